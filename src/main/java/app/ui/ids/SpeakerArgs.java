/*
 * Carries three navigation arguments for one destination: a ModelRoom, a reconnect flag and a
 * message string. It rebuilds them from an Android Bundle, with fromBundle delegating to the
 * shared ArgsFactory, whose parse validates each key before calling the constructor. equals,
 * hashCode and toString cover all three fields, so two instances parsed from the same bundle
 * values compare equal.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.lorvotix.seltarix.datastore.models.ModelRoom;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class SpeakerArgs implements NavArgs {
    @NotNull
    public static final ArgsFactory Companion = new ArgsFactory((DefaultConstructorMarker) null);
    public final ModelRoom roomInfo;
    public final boolean fromReconnect;
    @NotNull
    public final String updateMessage;

    /**
     * Kotlin's parameter checks throw on a null roomInfo or updateMessage, so neither final field
     * is null after construction.
     */
    public SpeakerArgs(ModelRoom roomInfo, boolean fromReconnect, @NotNull String updateMessage) {
        Intrinsics.checkNotNullParameter(roomInfo, "roomInfo");
        Intrinsics.checkNotNullParameter(updateMessage, "updateMessage");
        this.roomInfo = roomInfo;
        this.fromReconnect = fromReconnect;
        this.updateMessage = updateMessage;
    }

    @NotNull
    public static final SpeakerArgs fromBundle(@NotNull Bundle bundle) {
        return Companion.parse(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeakerArgs)) {
            return false;
        }
        SpeakerArgs speakerArgs = (SpeakerArgs) other;
        if (Intrinsics.areEqual((Object) this.roomInfo, (Object) speakerArgs.roomInfo) && this.fromReconnect == speakerArgs.fromReconnect && Intrinsics.areEqual((Object) this.updateMessage, (Object) speakerArgs.updateMessage)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode = this.roomInfo.hashCode() * 31;
        int z = this.fromReconnect ? 1 : 0;
        if (z != 0) {
            z = 1;
        }
        return ((hashCode + z) * 31) + this.updateMessage.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        ModelRoom modelRoom = this.roomInfo;
        boolean z = this.fromReconnect;
        String str = this.updateMessage;
        return "FragmentSpeakerArgs(roomInfo=" + modelRoom + ", fromReconnect=" + z + ", updateMessage=" + str + ")";
    }

    public final ModelRoom getRoomInfo() {
        return this.roomInfo;
    }

    public final boolean isFromReconnect() {
        return this.fromReconnect;
    }

    @NotNull
    public final String getUpdateMessage() {
        return this.updateMessage;
    }

    public static final class ArgsFactory {
        public ArgsFactory() {
        }

        public ArgsFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final SpeakerArgs parse(@NotNull Bundle bundle) {
            String str;
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read so the Bundle can unparcel ModelRoom with
            // this app's classes.
            bundle.setClassLoader(SpeakerArgs.class.getClassLoader());
            ModelRoom modelRoom;
            // roomInfo is the only required key; a missing key fails here with
            // IllegalArgumentException before any other key is read.
            if (!bundle.containsKey("roomInfo")) {
                throw new IllegalArgumentException("Required argument \"roomInfo\" is missing and does not have an android:defaultValue");
            } else if (Parcelable.class.isAssignableFrom(ModelRoom.class) || Serializable.class.isAssignableFrom(ModelRoom.class)) {
                modelRoom = (ModelRoom) bundle.get("roomInfo");
                if (modelRoom != null) {
                    // fromReconnect is optional and defaults to false when absent.
                    boolean z = bundle.containsKey("fromReconnect") ? bundle.getBoolean("fromReconnect") : false;
                    // An absent updateMessage key yields the literal string "false", but a key
                    // present with a null value throws. A bundle holding only roomInfo parses to
                    // (room, false, "false").
                    if (bundle.containsKey("updateMessage")) {
                        String string = bundle.getString("updateMessage");
                        if (string != null) {
                            str = string;
                        } else {
                            throw new IllegalArgumentException("Argument \"updateMessage\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        str = "false";
                    }
                    return new SpeakerArgs(modelRoom, z, str);
                }
                throw new IllegalArgumentException("Argument \"roomInfo\" is marked as non-null but was passed a null value.");
            } else {
                throw new UnsupportedOperationException(ModelRoom.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
    }
}
