/*
 * Shows the soft keyboard for a view, choosing the approach once in the constructor: API 30 (R)
 * and above get the insets-based controller, older versions the focus-based one. The insets
 * controller asks a WindowInsetsController to show the IME and falls back to the focus path when
 * it has none. The focus path picks a target view and posts an InputMethodManager request for it.
 */
package app.ui.ids;

import com.lorvotix.seltarix.R;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardController {
  public final ImeController controller;

  public KeyboardController(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
      controller = new InsetsImeController(view);
    else
      controller = new FocusImeController(view);
  }

  /** Shows the soft keyboard. */
  public void showIme() {
    controller.show();
  }

  public static abstract class ImeController {
    public abstract void show();
  }

  public static class FocusImeController extends ImeController {
    public final View view;

    public FocusImeController(View view) {
      this.view=view;
    }

    public static void showKeyboard(View fv) {
      InputMethodManager imm = (InputMethodManager) fv.getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(fv, 0);
    }

    @Override public void show() {
      if (view == null) return;
      View fv;
      // Text editors, and views shown in the layout editor, take focus and are the target;
      // otherwise the window's currently focused view is used, then its content root.
      if (view.isInEditMode() || view.onCheckIsTextEditor()) {
        view.requestFocus();
        fv = view;
      } else fv = view.getRootView()
          .findFocus();
      if (fv == null) fv = view.getRootView()
          .findViewById(android.R.id.content);
      if (fv == null || !fv.hasWindowFocus()) return;
      View finalFv = fv;
      // Posting runs the request on a later turn of the view's message queue, after the focus
      // request above has been handled.
      fv.post(() -> showKeyboard(finalFv));
    }
  }

  public static class InsetsImeController extends FocusImeController {
    public WindowInsetsController insetsController;
    public View hostView;

    public InsetsImeController(View view) {
      super(view);
      this.hostView=view;
    }

    @Override public void show() {
      // On older versions the input method state is queried; the result is not used
      if (hostView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        ((InputMethodManager) hostView
            .getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE))
            .isActive();
      }
      // insetsController is never assigned in this class, so unless set from outside, the host
      // view's own controller is used; that call can return null while the view is not attached to
      // a window.
      WindowInsetsController controller =
          insetsController != null
              ? insetsController
              : hostView != null ? hostView.getWindowInsetsController() : null;
      if (controller != null) {
        controller.show(WindowInsets.Type.ime());
      } else {
        // Falls back to the focus-based implementation when no insets controller is available
        super.show();
      }
    }
  }
}
