package app.ui.ids;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements BindableView {

    public static boolean sDebugEnabled;

    protected BaseConstraintLayout() {
        // Passes a null context to the superclass constructor.
        super(null, null);
    }

}
