/*
 * Immutable pair of a lobby name and an optional message that can pass between Android components
 * as a Parcelable. Equality, hashing and toString use both fields. The nested creator rebuilds an
 * instance by reading the two strings in the order writeToParcel wrote them.
 */
package com.lorvotix.seltarix.authorization.data;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class LobbyData implements Parcelable {

    @NotNull
    public static final Parcelable.Creator<LobbyData> CREATOR = new LobbyDataCreator();

    public final String name;

    public final String lobbyMessage;

    public LobbyData(@NotNull String name, String lobbyMessage) {
        this.name = name;
        this.lobbyMessage = lobbyMessage;
    }

    public final String getLobbyMessage() {
        return lobbyMessage;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LobbyData)) {
            return false;
        }
        LobbyData lobbyData = (LobbyData)obj;
        if (!Intrinsics.areEqual(this.name, lobbyData.name)) {
            return false;
        }
        // Intrinsics.areEqual compares null-safely, so two null messages count as equal.
        if (!Intrinsics.areEqual(this.lobbyMessage, lobbyData.lobbyMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is name*31 plus the message hash, and a null message adds 0, so objects that
        // are equal by equals hash alike.
        return this.name.hashCode() * 31 + ((this.lobbyMessage == null) ? 0 : this.lobbyMessage.hashCode());
    }

    @Override
    public String toString() {
        return "LobbyData(name=" + this.name + ", lobbyMessage=" + this.lobbyMessage + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Field order here must match createFromParcel: name first, then message.
        out.writeString(this.name);
        out.writeString(this.lobbyMessage);
    }

    public static final class LobbyDataCreator implements Parcelable.Creator<LobbyData> {

        @NotNull
        @Override
        public final LobbyData[] newArray(int size) {
            return new LobbyData[size];
        }

        @NotNull
        @Override
        public final LobbyData createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the first string read becomes name and the
            // second becomes lobbyMessage.
            return new LobbyData(parcel.readString(), parcel.readString());
        }
    }
}
