/*
 * Immutable pair of an update type and an asset-pack-deletion flag, exposed through the Play Core
 * AppUpdateOptions accessors, with value-based equals, hashCode and toString over both fields.
 */
package app.ui.ids;

public final class AppUpdateOptions extends com.google.android.play.core.appupdate.AppUpdateOptions {
    public final int appUpdateType;
    public final boolean allowAssetPackDeletion;

    public AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
        // No range check is made; any int type is kept as given.
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public final boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }

    @Override
    public final int appUpdateType() {
        return appUpdateType;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any AppUpdateOptions, so another implementation with the same
        // type and flag compares equal to this one.
        if (o instanceof com.google.android.play.core.appupdate.AppUpdateOptions) {
            com.google.android.play.core.appupdate.AppUpdateOptions that = (com.google.android.play.core.appupdate.AppUpdateOptions)o;
            return this.appUpdateType == that.appUpdateType() && this.allowAssetPackDeletion == that.allowAssetPackDeletion();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-and-xor mix over both fields, with int overflow wrapping silently; 1231 and
        // 1237 are the values Boolean.hashCode gives for true and false.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.appUpdateType;
        h$ *= 1000003;
        h$ ^= (this.allowAssetPackDeletion ? 1231 : 1237);
        return h$;
    }

    @Override
    public final String toString() {
        int type = this.appUpdateType;
        boolean allowDeletion = this.allowAssetPackDeletion;
        // 73 is only the builder's starting capacity; longer output still grows the buffer.
        return (new StringBuilder(73)).append("AppUpdateOptions{appUpdateType=").append(type).append(", allowAssetPackDeletion=").append(allowDeletion).append("}").toString();
    }
}
