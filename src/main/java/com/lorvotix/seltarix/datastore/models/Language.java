/*
 * Pairs a display name with a code, both required non-null, for parceling, value equality and
 * sorting. It parcels as two strings, name first, and LanguageCreator reads them back in that
 * order.
 */
package com.lorvotix.seltarix.datastore.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class Language implements Parcelable, Comparable<Language> {
    public final String name;
    public final String code;

    @NotNull
    public static final Language.Companion Companion = new Language.Companion((DefaultConstructorMarker)null);
    @NotNull
    public static final Parcelable.Creator<Language> CREATOR = new Language.LanguageCreator();

    /**
     * Throws on a null name or code, which is also how a parcel that yields a null string is
     * rejected at decode time.
     */
    public Language(String name, String code) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        this.name = name;
        this.code = code;
    }

    @Override
    public int compareTo(Language other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return StringsKt.compareTo(this.name, other.name, true);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Language)) {
            return false;
        } else {
            Language language = (Language)other;
            if (!Intrinsics.areEqual(this.name, language.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.code, language.code)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // No null handling is needed because the constructor forbids nulls; name "a" with code "b"
        // gives 97 * 31 + 98 = 3105.
        return this.name.hashCode() * 31 + this.code.hashCode();
    }

    @Override
    public String toString() {
        return "Language(name=" + this.name + ", code=" + this.code + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeString(this.code);
    }
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final class LanguageCreator implements Creator<Language> {
        @Override
        public final Language createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the first readString is the name, matching
            // the write order.
            return new Language(parcel.readString(), parcel.readString());
        }

        @Override
        public final Language[] newArray(int size) {
            return new Language[size];
        }
    }
}
