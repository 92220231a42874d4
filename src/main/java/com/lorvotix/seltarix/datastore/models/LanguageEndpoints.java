/*
 * Holds one language's endpoint settings: required languageCode and mode, optional url and
 * maxDelay, and a ttsEnabled flag. It moves them through a Parcel in declaration order, with
 * maxDelay behind a 0/1 presence marker and ttsEnabled as an int. LanguageEndpointsCreator reads
 * them in that same order within a single constructor call. Sorting uses languageCode alone,
 * ignoring case, while equals compares all five fields.
 */
package com.lorvotix.seltarix.datastore.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class LanguageEndpoints implements Parcelable, Comparable<LanguageEndpoints> {
    public final String languageCode;
    public final String url;
    public final String mode;
    public final Double maxDelay;
    public final boolean ttsEnabled;

    @NotNull
    public static final LanguageEndpoints.Companion Companion = new LanguageEndpoints.Companion((DefaultConstructorMarker)null);
    @NotNull
    public static final Parcelable.Creator<LanguageEndpoints> CREATOR = new LanguageEndpoints.LanguageEndpointsCreator();

    /**
     * Only languageCode and mode are checked for null; url and maxDelay may be null.
     */
    public LanguageEndpoints(String languageCode, String url, String mode, Double maxDelay, boolean ttsEnabled) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.languageCode = languageCode;
        this.url = url;
        this.mode = mode;
        this.maxDelay = maxDelay;
        this.ttsEnabled = ttsEnabled;
    }

    @Override
    public int compareTo(LanguageEndpoints other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return StringsKt.compareTo(this.languageCode, other.languageCode, true);
    }

    /**
     * languageCode() and getLanguageCode(), like mode() and getMode(), return the same field.
     */
    public final String languageCode() {
        return languageCode;
    }

    public final String mode() {
        return mode;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getMode() {
        return this.mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean getTtsEnabled() {
        return this.ttsEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LanguageEndpoints)) {
            return false;
        } else {
            LanguageEndpoints endpoints = (LanguageEndpoints)other;
            if (!Intrinsics.areEqual(this.languageCode, endpoints.languageCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, endpoints.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mode, endpoints.mode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxDelay, endpoints.maxDelay)) {
                return false;
            } else {
                return this.ttsEnabled == endpoints.ttsEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        byte zero = 0;
        int result = this.languageCode.hashCode();
        result *= 31;
        String url = this.url;
        int part;
        if (url == null) {
            part = 0;
        } else {
            part = url.hashCode();
        }

        result = (result + part) * 31 + this.mode.hashCode();
        Double maxDelay = this.maxDelay;
        if (maxDelay == null) {
            part = zero;
        } else {
            part = maxDelay.hashCode();
        }

        result = (result * 31 + part) * 31;
        boolean ttsEnabled = this.ttsEnabled;
        // true adds 1 and false adds 0 to the final hash.
        byte ttsHash = (byte) (ttsEnabled ? 1 : 0);
        if (ttsEnabled) {
            ttsHash = 1;
        }

        return result + ttsHash;
    }

    @Override
    public String toString() {
        String languageCode = this.languageCode;
        String url = this.url;
        String mode = this.mode;
        Double maxDelay = this.maxDelay;
        boolean ttsEnabled = this.ttsEnabled;
        return "LanguageEndpoints(languageCode=" + languageCode + ", url=" + url + ", mode=" + mode + ", maxDelay=" + maxDelay + ", ttsEnabled=" + ttsEnabled + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.languageCode);
        out.writeString(this.url);
        out.writeString(this.mode);
        Double maxDelay = this.maxDelay;
        // The marker lets the reader tell a null maxDelay apart from a real value; 0 alone means
        // null, while 1 is followed by the double.
        if (maxDelay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(maxDelay);
        }

        out.writeInt(this.ttsEnabled ? 1 : 0);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final class LanguageEndpointsCreator implements Creator<LanguageEndpoints> {
        @Override
        public final LanguageEndpoints createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments run left to right, so the reads follow the write order: three strings, the
            // marker, the double only when the marker is non-zero, then the tts int. A null
            // languageCode or mode read back makes the constructor throw.
            return new LanguageEndpoints(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readDouble(), parcel.readInt() != 0);
        }

        @Override
        public final LanguageEndpoints[] newArray(int size) {
            return new LanguageEndpoints[size];
        }
    }
}
