/*
 * Value type for one selectable language: a code, a display name and an aiLanguage flag, with
 * equals and hashCode over all three. It is Parcelable, so it can travel in Bundles or Intents;
 * writeToParcel and LanguageInfoCreator must keep the same field order (code, name, flag as an
 * int) for a round trip to give back an equal object.
 */
package com.lorvotix.seltarix.main.ui.languages;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class LanguageInfo implements Parcelable {
    public final String langCode;
    public final String langName;
    public final boolean aiLanguage;
    @NotNull
    public static final Parcelable.Creator<LanguageInfo> CREATOR = new LanguageInfoCreator();

    /**
     * Defaults constructor: when mask has its 4 bit set, aiLanguage counts as omitted and becomes
     * false. For example mask 4 gives false whatever the argument, while mask 0 keeps it; the
     * marker is not used.
     */
    public LanguageInfo(String langCode, String langName, boolean aiLanguage, int mask, DefaultConstructorMarker marker) {
        this(langCode, langName, (mask & 4) != 0 ? false : aiLanguage);
    }

    public final String getLangCode() {
        return langCode;
    }

    public final String getLangName() {
        return langName;
    }

    public final boolean getAiLanguage() {
        return aiLanguage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LanguageInfo(String langCode, String langName) {
        this(langCode, langName, false);
    }

    public LanguageInfo(String langCode, String langName, boolean aiLanguage) {
        super();
        // createFromParcel passes the parcel's strings straight in, so it fails here if either
        // reads back as null.
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        Intrinsics.checkNotNullParameter(langName, "langName");
        this.langCode = langCode;
        this.langName = langName;
        this.aiLanguage = aiLanguage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LanguageInfo)) {
            return false;
        } else {
            LanguageInfo info = (LanguageInfo) other;
            if (!Intrinsics.areEqual(this.langCode, info.langCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.langName, info.langName)) {
                return false;
            } else {
                return this.aiLanguage == info.aiLanguage;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal entries hash alike; the
        // flag adds 1 in the last step when true and 0 when false.
        int result = this.langCode.hashCode();
        result = result * 31 + this.langName.hashCode();
        int aiFlag = this.aiLanguage ? 1 : 0;
        result = result * 31 + aiFlag;
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "LanguageInfo(langCode=" + this.langCode + ", langName=" + this.langName + ", AILanguage=" + this.aiLanguage + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.langCode);
        out.writeString(this.langName);
        // The flag goes out as 1 or 0, and the creator reads any non-zero int as true.
        out.writeInt(this.aiLanguage ? 1 : 0);
    }

    public static final class LanguageInfoCreator implements Parcelable.Creator<LanguageInfo> {
        @Override
        @NotNull
        public final LanguageInfo createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads take code, name and then flag
            // in the order writeToParcel wrote them.
            return new LanguageInfo(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        @NotNull
        public final LanguageInfo[] newArray(int size) {
            return new LanguageInfo[size];
        }
    }
}
