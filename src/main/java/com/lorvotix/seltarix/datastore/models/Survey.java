/*
 * Immutable value pairing a role string with a link string, with value equality and Parcelable
 * support so it can be placed in a Bundle or Intent. Both strings are checked for null on
 * construction. writeToParcel writes role and then link, and the nested Creator reads them back in
 * that same order.
 */
package com.lorvotix.seltarix.datastore.models;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class Survey implements Parcelable {

    /** Роль, для которой предназначена анкета. */
    @NotNull
    public final String role;

    /** Ссылка на анкету. */
    @NotNull
    public final String link;

    public Survey(@NotNull String role, @NotNull String link) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(link, "link");
        this.role = role;
        this.link = link;
    }

    @NotNull
    public final String getLink() {
        return link;
    }

    @NotNull
    public final String getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Survey)) {
            return false;
        }
        Survey survey = (Survey) other;
        if (!Intrinsics.areEqual(role, survey.role)) {
            return false;
        }
        if (!Intrinsics.areEqual(link, survey.link)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash with the usual 31 multiplier, so surveys that are equal by
        // role and link hash alike; for example, role hash 1 and link hash 2 give 1*31+2 = 33.
        int result = role.hashCode();
        result = result * 31 + link.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "Survey(role=" + role + ", link=" + link + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order of role then link must match the read order in createFromParcel, or the
        // two fields would come back swapped.
        out.writeString(role);
        out.writeString(link);
    }

    @NotNull
    public static final Parcelable.Creator<Survey> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<Survey> {
        @Override
        public final Survey createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString may return null, and in that case the constructor's non-null check throws
            // instead of building a Survey with a null field.
            return new Survey(
                parcel.readString(),
                parcel.readString()
            );
        }

        @Override
        public final Survey[] newArray(int size) {
            return new Survey[size];
        }
    }
}
