/*
 * Fronts an UpdateService for the app's own package. Update-info and completion requests go to the
 * service keyed by the context's package name, and listener calls go to the
 * InstallStateListenerRegistry. startUpdateFlow turns an int type into UpdateOptions and wraps the
 * Activity in a launcher, then hands both to launchUpdateFlow, which checks that the info allows
 * that type before firing its intent.
 */
package app.ui.ids;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppUpdateController implements UpdateManager {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final UpdateService updateManager;

    public final InstallStateListenerRegistry installStateListener;

    public final Context context;

    public AppUpdateController(UpdateService appUpdateManager, InstallStateListenerRegistry stateUpdatedListener, Context context) {
        this.updateManager = appUpdateManager;
        this.installStateListener = stateUpdatedListener;
        this.context = context;
    }

    /**
     * Register and unregister are synchronized on this controller, so concurrent calls through it
     * reach the registry one at a time.
     */
    @Override
    public final synchronized void registerListener(InstallStateListener listener) {
        this.installStateListener.register(listener);
    }

    @Override
    public final synchronized void unregisterListener(InstallStateListener listener) {
        this.installStateListener.unregister(listener);
    }

    @Override
    public final PendingResult<Void> completeUpdate() {
        return this.updateManager.completeUpdate(context.getPackageName());
    }

    @Override
    public final boolean startUpdateFlow(UpdateInfo appUpdateInfo, int type, Activity activity, int requestCode) {
        UpdateOptions appUpdateType = UpdateOptions.forType(type);
        return launchUpdateFlow(appUpdateInfo, new ActivityIntentSenderLauncher(activity), appUpdateType, requestCode);
    }

    @Override
    public final PendingResult<UpdateInfo> getAppUpdateInfo() {
        return this.updateManager.requestUpdateInfo(context.getPackageName());
    }

    public final boolean launchUpdateFlow(UpdateInfo appUpdateInfo, IntentSenderLauncher launcher, UpdateOptions appUpdateType, int requestCode) {
        // Nothing is launched for a type the info does not allow, and the caller learns this only
        // from the false result.
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        // The request code is passed through to the activity result; the fill-in intent and
        // options are null and all three flag values are zero.
        launcher.startIntentSenderForResult(appUpdateInfo.getUpdateIntent(appUpdateType).getIntentSender(), requestCode, null, 0, 0, 0,
                null);
        return true;
    }
}
