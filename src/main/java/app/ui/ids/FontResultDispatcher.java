/*
 * Delivers a font request's outcome to a callback on the Handler's thread. dispatchResult sends a
 * successful result's typeface to notifySuccess and otherwise sends its result code to
 * notifyError. Each of these posts a Runnable, so the callback runs later from the handler's queue
 * rather than inside the caller.
 */
package app.ui.ids;

import android.graphics.Typeface;
import android.os.Handler;

public class FontResultDispatcher {
   public final FontProviderContract.Callback callback;
   public final Handler handler;

   public FontResultDispatcher(FontProviderContract.Callback callback, Handler handler) {
      this.callback = callback;
      this.handler = handler;
   }

   public final void notifyError(int reason) {
      final FontProviderContract.Callback target = this.callback;
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            target.onTypefaceRequestFailed(reason);
         }
      });
   }

   public final void notifySuccess(Typeface typeface) {
      final FontProviderContract.Callback target = this.callback;
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            target.onTypefaceRetrieved(typeface);
         }
      });
   }

   public void dispatchResult(FontRequestLoader.Result result) {
      if (result.isSuccess()) {
         this.notifySuccess(result.typeface);
      } else {
         this.notifyError(result.resultCode);
      }

   }
}
