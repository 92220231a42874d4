/*
 * Keeps a row of indicator views in step with a ViewPager2. setViewPager stores the pager and,
 * only if it has an adapter, resets the selection, rebuilds the indicators and hooks page changes.
 * The adapter observer rebuilds the indicators when the item count no longer matches the child
 * count, and the page callback moves the selection. The observer is exposed through
 * getAdapterDataObserver but never registered by this class.
 */
package app.ui.ids;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerIndicator extends BaseIndicator {
   public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
         super.onChanged();
         // Without a pager there is nothing to compare against, so the change is ignored.
         if (ViewPagerIndicator.viewPagerOf(ViewPagerIndicator.this) == null) {
            return;
         }

         RecyclerView.Adapter adapter = ViewPagerIndicator.viewPagerOf(ViewPagerIndicator.this).getAdapter();
         int value;
         if (adapter != null) {
            value = adapter.getItemCount();
         } else {
            value = 0;
         }

         // A change that keeps the count equal to the number of child views leaves the indicators
         // untouched.
         if (value == ViewPagerIndicator.this.getChildCount()) {
            return;
         }

         ViewPagerIndicator indicator = ViewPagerIndicator.this;
         // The selection survives only if it is still inside the new count. Example: selected 4
         // with the count shrinking to 3 resets it to -1; selected 1 takes the pager's current
         // item.
         if (indicator.selectedPosition < value) {
            value = ViewPagerIndicator.viewPagerOf(indicator).getCurrentItem();
         } else {
            value = -1;
         }

         indicator.selectedPosition = value;
         ViewPagerIndicator.refresh(ViewPagerIndicator.this);
      }

      @Override
      public void b(int positionStart, int itemCount) {
         super.b(positionStart, itemCount);
         this.onChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
         super.onItemRangeChanged(positionStart, itemCount, payload);
         this.onChanged();
      }

      @Override
      public void d(int positionStart, int itemCount) {
         super.d(positionStart, itemCount);
         this.onChanged();
      }

      @Override
      public void e(int positionStart, int itemCount) {
         super.e(positionStart, itemCount);
         this.onChanged();
      }
   };
   public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void c(int position) {
         // Selects only a new position on a non-empty adapter. The pager is read without a null
         // check, which relies on the callback being handed to the pager only after one is set.
         if (position != ViewPagerIndicator.this.selectedPosition && ViewPagerIndicator.viewPagerOf(ViewPagerIndicator.this).getAdapter() != null && ViewPagerIndicator.viewPagerOf(ViewPagerIndicator.this).getAdapter().getItemCount() > 0) {
            ViewPagerIndicator.this.selectIndicator(position);
         }

      }
   };
   public ViewPager2 viewPager;

   public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public static ViewPager2 viewPagerOf(ViewPagerIndicator indicator) {
      return indicator.viewPager;
   }

   public static void refresh(ViewPagerIndicator indicator) {
      indicator.refreshIndicator();
   }

   /**
    * Needs a non-null viewPager; both callers check this first. An adapter-less pager yields zero
    * indicators.
    */
   public final void refreshIndicator() {
      ViewPager2 pager = this.viewPager;
      RecyclerView.Adapter adapter = pager.getAdapter();
      int count;
      if (adapter == null) {
         count = 0;
      } else {
         count = adapter.getItemCount();
      }

      this.createIndicators(count, pager.getCurrentItem());
   }

   public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
      return this.adapterDataObserver;
   }

   /**
    * Passing null, or a pager without an adapter, only stores the reference: no rebuild happens
    * and the page callback is not hooked.
    */
   public void setViewPager(ViewPager2 pager) {
      this.viewPager = pager;
      if (pager != null && pager.getAdapter() != null) {
         // Resetting to -1 makes the following callback call see a different position, since
         // current items are never negative, so selectIndicator runs whenever the adapter has
         // items.
         this.selectedPosition = -1;
         this.refreshIndicator();
         this.viewPager.s(this.pageChangeListener);
         this.viewPager.k(this.pageChangeListener);
         this.pageChangeListener.c(this.viewPager.getCurrentItem());
      }

   }
}
