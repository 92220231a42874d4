/*
 * Base ConstraintLayout for bindable views, built from a context only, with no XML attributes
 * passed on.
 */
package app.ui.ids;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements BindableView {

    /**
     * Static, so one flag is shared by every instance and subclass.
     */
    public static boolean sDebugEnabled;

    protected BaseConstraintLayout(Context context) {
        super(context, null);
    }

}
