/*
 * Wraps a Context and reads the local_testing_dir value from the application's manifest meta-data.
 */
package app.ui.ids;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LocalTestingConfig {
    public final Context context;

    public LocalTestingConfig(final Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public static String readLocalTestingDir(Context context) {
        ApplicationInfo ai;
        try {
            // GET_META_DATA is needed for metaData to be filled; a failed package lookup returns
            // null.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Null when the manifest declares no meta-data; getString then returns null for a missing
        // key.
        final Bundle bundle = ai.metaData;
        if (null == bundle) {
            return null;
        }
        return bundle.getString("local_testing_dir");
    }


}
