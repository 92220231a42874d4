/*
 * Turns a tap on a ViewPager2 into an onClick callback by adding an item touch listener. The
 * listener only watches events and never intercepts them, so swipes and item clicks keep working.
 * On ACTION_UP it calls onClick; when checkAdapter is set, it does so only if the pager has no
 * adapter or its adapter has zero items.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerScrollHelper {
    public final ViewPager2 viewPager;
    public final Function0<Unit> onClick;

    /**
     * checkAdapter is captured by the anonymous listener and picks its branch on every event.
     */
    public ViewPagerScrollHelper(ViewPager2 viewPager2, Function0<Unit> onClick, boolean checkAdapter) {
        Intrinsics.checkNotNullParameter(viewPager2, "viewPager2");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.viewPager = viewPager2;
        this.onClick = onClick;
        RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
            // Left empty, so requests to stop interception do not affect this listener.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            // Only null-checks its arguments. It would run only after onInterceptTouchEvent
            // returned true, which never happens here.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                if(checkAdapter) {
                    // 1 is MotionEvent.ACTION_UP, so onClick fires when a finger lifts, including
                    // at the end of a drag.
                    if(motionEvent.getAction() == 1) {
                        // With an adapter set, a tap only counts while it has no items.
                        if(access$getViewPager$p(ViewPagerScrollHelper.this).getAdapter() != null) {
                            RecyclerView.Adapter adapter = access$getViewPager$p(ViewPagerScrollHelper.this).getAdapter();
                            boolean isEmpty = adapter != null && adapter.getItemCount() == 0;
                            // Example: an adapter with 3 items gives isEmpty false, so the tap is
                            // dropped; with 0 items, control falls through to onClick.
                            if(!isEmpty) {
                                return false;
                            }
                        }

                        access$getOnClick$p(ViewPagerScrollHelper.this).invoke();
                    }

                    // Returning false leaves every event to the RecyclerView's own handling.
                    return false;
                }

                if(motionEvent.getAction() == 1) {
                    access$getOnClick$p(ViewPagerScrollHelper.this).invoke();
                }

                return false;
            }
        };
        viewPager2.w.addOnItemTouchListener(touchListener);
    }

    /**
     * Static accessors through which the anonymous listener reads the outer instance's fields.
     */
    public static final ViewPager2 access$getViewPager$p(ViewPagerScrollHelper viewPagerScrollHelper) {
        return viewPagerScrollHelper.viewPager;
    }


    public static final Function0 access$getOnClick$p(ViewPagerScrollHelper viewPagerScrollHelper) {
        return viewPagerScrollHelper.onClick;
    }
}
