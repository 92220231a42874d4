/*
 * Decides whether the running process is the one WorkManager's Configuration treats as the main
 * process, comparing the current process name with the expected one.
 */
package app.ui.ids;

import androidx.work.Logger;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.work.Configuration;

public abstract class ProcessUtils {
   public static final String TAG;

   public static final boolean isMainProcess(Context context, Configuration configuration) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(configuration, "configuration");
      String processName = getProcessName(context);
      boolean result;
      CharSequence defaultProcessName = configuration.getDefaultProcessName();
      // A null or empty default process name means none was configured, so the application's own
      // processName from ApplicationInfo is expected. Otherwise the configured name must match,
      // for example ":worker" against ":worker".
      if (defaultProcessName != null && defaultProcessName.length() != 0) {
         result = false;
      } else {
         result = true;
      }

      if (result) {
         result = Intrinsics.areEqual(processName, context.getApplicationInfo().processName);
      } else {
         result = Intrinsics.areEqual(processName, configuration.getDefaultProcessName());
      }

      return result;
   }

   public static final String getProcessName(Context context) {
      // The context argument is unused; the name comes from the ProcessNameProvider singleton.
      return ProcessNameProvider.INSTANCE.getCurrentProcessName();
   }

   static {
      // The log tag gets WorkManager's standard prefix through Logger.tagWithPrefix.
      String tag = Logger.tagWithPrefix("ProcessUtils");
      Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"ProcessUtils\")");
      TAG = tag;
   }
}
