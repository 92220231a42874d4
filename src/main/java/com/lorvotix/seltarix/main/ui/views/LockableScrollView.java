/*
 * ScrollView whose scrolling can be switched off: while scrollable is false it neither intercepts
 * touches from its children nor accepts the down event that starts a drag. The starting value
 * comes from the ls_scrollable XML attribute, false when absent, and setScrollable changes it at
 * runtime.
 */
package com.lorvotix.seltarix.main.ui.views;

import kotlin.jvm.internal.Intrinsics;
import com.lorvotix.seltarix.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LockableScrollView extends ScrollView {
    public boolean scrollable;

    public LockableScrollView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LockableScrollView, 0, 0);

        try {
            scrollable = array.getBoolean(R.styleable.LockableScrollView_ls_scrollable, false);
        } finally {
            // In finally so the TypedArray is recycled even when reading the attribute throws.
            array.recycle();
        }
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        boolean handled;
        // While locked, a down event is not handled, so no scroll starts
        if (ev.getAction() == 0) {
            handled = scrollable && super.onTouchEvent(ev);
        } else {
            // Later events still go to ScrollView, so a gesture that began while scrollable was
            // true continues after it is switched off.
            handled = super.onTouchEvent(ev);
        }

        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches with the children instead of letting the scroll view take
        // over a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
