/*
 * Carries one required navigation argument, a ModelRoom stored under the bundle key "roomInfo".
 * The static fromBundle hands the bundle to the shared ArgsFactory in Companion, which checks the
 * bundle and builds the object. The constructor rejects a null room, so every instance holds a
 * room. Equality and hash code depend on the room alone.
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorvotix.seltarix.datastore.models.ModelRoom;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class AudienceSessionArgs implements androidx.navigation.NavArgs {

    /**
     * This is the single shared factory. The marker argument is ignored and only selects the
     * no-argument constructor.
     */
    @NotNull
    public static final ArgsFactory Companion = new ArgsFactory(null);
    public final ModelRoom roomInfo;

    @NotNull
    public static final AudienceSessionArgs fromBundle(@NotNull Bundle bundle) {
        return AudienceSessionArgs.Companion.fromBundle2(bundle);
    }

    public AudienceSessionArgs(ModelRoom roomInfo) {
        super();
        // Throws when roomInfo is null, which is why hashCode can call roomInfo.hashCode without a
        // check.
        Intrinsics.checkNotNull(roomInfo, "roomInfo");
        this.roomInfo = roomInfo;
    }

    public final ModelRoom getRoomInfo() {
        return this.roomInfo;
    }

    /** The room, as the screens read it. */
    public final ModelRoom getSessionData() {
        return this.roomInfo;
    }

    @Override
    public boolean equals(Object args) {
        if (this == args) {
            return true;
        }
        if (!(args instanceof AudienceSessionArgs)) {
            return false;
        }
        final AudienceSessionArgs audienceSessionArgs = (AudienceSessionArgs) args;
        // areEqual is an equals that tolerates null, so two args are equal when their rooms are
        // equal by ModelRoom.equals.
        return Intrinsics.areEqual(roomInfo, audienceSessionArgs.roomInfo);
    }

    @Override
    public int hashCode() {
        return roomInfo.hashCode();
    }

    @Override
    public String toString() {
        return "FragmentAudienceAudioVideoSessionArgs(roomInfo=" + roomInfo + ')';
    }

    public static final class ArgsFactory {

        public final AudienceSessionArgs fromBundle2(final Bundle bundle) {
            Intrinsics.checkNotNull(bundle, "bundle");
            // Without the app's class loader, the bundle could not rebuild a ModelRoom that was
            // written as a Parcelable or Serializable.
            bundle.setClassLoader(AudienceSessionArgs.class.getClassLoader());
            // Checks run in this order: absent key, then unsupported type, then a key present with
            // a null value. Each case throws its own exception.
            if (!bundle.containsKey("roomInfo")) {
                throw new IllegalArgumentException("Required argument \"roomInfo\" is missing and does not have an android:defaultValue");
            }

            // Depends only on the ModelRoom class, so for a given build this either always throws
            // or never throws.
            if (!Parcelable.class.isAssignableFrom(ModelRoom.class)
                    && !Serializable.class.isAssignableFrom(ModelRoom.class)) {
                throw new UnsupportedOperationException(ModelRoom.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }

            final ModelRoom roomInfo = (ModelRoom) bundle.get("roomInfo");
            if (roomInfo != null) {
                return new AudienceSessionArgs(roomInfo);
            }

            // Reached when the key exists but maps to null.
            throw new IllegalArgumentException("Argument \"roomInfo\" is marked as non-null but was passed a null value.");
        }

        public ArgsFactory() {}

        public ArgsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
