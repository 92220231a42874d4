/*
 * Sets a view's tooltip text by going through the nested Api26 class.
 */
package app.ui.ids;

import android.view.View;

public abstract class TooltipHelper {

    public static void setTooltip(View view, CharSequence tooltipText) {
        Api26.setTooltip(view, tooltipText);
    }

    public abstract static class Api26 {

        public static void setTooltip(View view, CharSequence tooltipText) {
            // View.setTooltipText exists only from API level 26, and nothing here checks the
            // running version.
            view.setTooltipText(tooltipText);
        }
    }
}
