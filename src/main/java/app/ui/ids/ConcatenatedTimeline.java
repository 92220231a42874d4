/*
 * Joins several child timelines into one media timeline. Subclasses map global indices and uids to
 * a child and supply each child's window and period offsets. The methods here turn a global index
 * into a child-local one by subtracting the offset, ask the child, and add the offset back to the
 * child's answer. Period uids become Pairs of the child uid and the child's own period uid, which
 * getIndexOfPeriod and getPeriodByUid unpack to find the child again. Window navigation moves
 * across children in index or shuffle order and skips empty ones.
 */
package app.ui.ids;

import androidx.media2.exoplayer.external.Timeline;

import android.util.Pair;

import androidx.media2.exoplayer.external.source.ShuffleOrder;

public abstract class ConcatenatedTimeline extends Timeline {
    /**
     * When true, the window navigation methods override their shuffle argument with false and walk
     * the children in index order.
     */
    public final boolean shuffleModeEnabled;
    public final ShuffleOrder shuffleOrder;
    /**
     * Equals shuffleOrder's length and serves as the child count in the unshuffled walks.
     */
    public final int windowCount;

    public abstract int getChildIndexByUid(Object uid);

    public abstract int getChildIndexForPeriod(int index);

    public abstract int getChildIndexForWindow(int index);

    public abstract int getChildPeriodOffset(int childIndex);

    public abstract Timeline getChildTimeline(int childIndex);

    public abstract Object getChildUidAt(int childIndex);

    public abstract int getChildWindowOffset(int childIndex);

    /**
     * The uid must be a Pair made by pairUids; any other object throws ClassCastException here.
     */
    public static Object getChildUid(Object uid) {
        return ((Pair) uid).first;
    }

    public static Object getPeriodObject(Object uid) {
        return ((Pair) uid).second;
    }

    public static Object pairUids(Object childUid, Object periodUid) {
        return Pair.create(childUid, periodUid);
    }

    /**
     * Unshuffled, the walk steps to the next index and ends with -1: with windowCount 3, child 1
     * gives 2 and child 2 gives -1.
     */
    public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled ? this.shuffleOrder.getNextIndex(childIndex) : (childIndex < this.windowCount - 1 ? childIndex + 1 : -1);
    }

    /**
     * Unshuffled, child 0 has no predecessor and gives -1.
     */
    public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled ? this.shuffleOrder.getPreviousIndex(childIndex) : (childIndex > 0 ? childIndex - 1 : -1);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // When the flag is set, shuffling is ignored and repeat mode 1 is treated as 2.
        if (this.shuffleModeEnabled) {
            if (repeatMode == 1) {
                repeatMode = 2;
            }

            shuffleModeEnabled = false;
        }

        int childIndex = this.getChildIndexForPeriod(windowIndex);
        int firstWindowInChild = this.getChildWindowOffset(childIndex);
        // Repeat mode 2 reaches the child as 0, so the child stops at its own end; wrapping is
        // decided for the whole timeline below. Example: with offset 5, index 7 asks the child
        // about local index 2, and a child answer of 3 returns 8.
        int nextIndexInChild = this.getChildTimeline(childIndex).getNextWindowIndex(windowIndex - firstWindowInChild, repeatMode == 2 ? 0 : repeatMode, shuffleModeEnabled);
        if (nextIndexInChild != -1) {
            return firstWindowInChild + nextIndexInChild;
        } else {
            int nextChildIndex = this.getNextChildIndex(childIndex, shuffleModeEnabled);

            // Empty children hold no windows, so they are skipped until a non-empty child is found
            // or the walk ends with -1.
            while (nextChildIndex != -1 && this.getChildTimeline(nextChildIndex).isEmpty()) {
                nextChildIndex = this.getNextChildIndex(nextChildIndex, shuffleModeEnabled);
            }

            // Past the last child, mode 2 wraps to the first window of the whole timeline; other
            // modes return -1.
            return nextChildIndex != -1 ? this.getChildWindowOffset(nextChildIndex) + this.getChildTimeline(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled) : (repeatMode == 2 ? this.getFirstWindowIndex(shuffleModeEnabled) : -1);
        }
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (this.windowCount == 0) {
            return -1;
        } else {
            if (this.shuffleModeEnabled) {
                shuffleModeEnabled = false;
            }

            int firstChildIndex = shuffleModeEnabled ? this.shuffleOrder.getFirstIndex() : 0;

            // If the starting child is empty, later children are tried in turn; when every child
            // is empty the result is -1.
            while (this.getChildTimeline(firstChildIndex).isEmpty()) {
                firstChildIndex = this.getNextChildIndex(firstChildIndex, shuffleModeEnabled);
                if (firstChildIndex == -1) {
                    return -1;
                }
            }

            return this.getChildWindowOffset(firstChildIndex) + this.getChildTimeline(firstChildIndex).getFirstWindowIndex(shuffleModeEnabled);
        }
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (this.windowCount == 0) {
            return -1;
        } else {
            if (this.shuffleModeEnabled) {
                shuffleModeEnabled = false;
            }

            int lastChildIndex = shuffleModeEnabled ? this.shuffleOrder.getLastIndex() : this.windowCount - 1;

            while (this.getChildTimeline(lastChildIndex).isEmpty()) {
                lastChildIndex = this.getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
                if (lastChildIndex == -1) {
                    return -1;
                }
            }

            return this.getChildWindowOffset(lastChildIndex) + this.getChildTimeline(lastChildIndex).getLastWindowIndex(shuffleModeEnabled);
        }
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, boolean setTag, long defaultPositionUs) {
        int childIndex = this.getChildIndexForPeriod(windowIndex);
        int firstWindowIndexInChild = this.getChildWindowOffset(childIndex);
        int firstPeriodIndexInChild = this.getChildPeriodOffset(childIndex);
        this.getChildTimeline(childIndex).getWindow(windowIndex - firstWindowIndexInChild, window, setTag, defaultPositionUs);
        // The child reports period indices local to itself, and adding its period offset makes
        // them global: offset 4 turns periods 0..1 into 4..5.
        window.firstPeriodIndex += firstPeriodIndexInChild;
        window.lastPeriodIndex += firstPeriodIndexInChild;
        return window;
    }

    @Override
    public final Timeline.Period getPeriod(int windowIndex, Timeline.Period period, boolean setIds) {
        int childIndex = this.getChildIndexForWindow(windowIndex);
        int firstWindowIndexInChild = this.getChildWindowOffset(childIndex);
        int firstPeriodIndexInChild = this.getChildPeriodOffset(childIndex);
        // The index is made child-local with the period offset, while the returned period's window
        // index is made global with the window offset.
        this.getChildTimeline(childIndex).getPeriod(windowIndex - firstPeriodIndexInChild, period, setIds);
        period.windowIndex += firstWindowIndexInChild;
        if (setIds) {
            // With ids requested, the child's period uid is wrapped with the child uid so that it
            // can be routed back to this child later.
            period.uid = pairUids(this.getChildUidAt(childIndex), Preconditions2.checkNotNull(period.uid));
        }

        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // A non-Pair uid, an unknown child uid or a period uid the child does not know each yield
        // -1. Otherwise the result is the child's period offset plus its local index, e.g. 3 + 1 =
        // 4.
        if (!(uid instanceof Pair)) {
            return -1;
        } else {
            Object childUid = getChildUid(uid);
            Object periodUid = getPeriodObject(uid);
            int childIndex = this.getChildIndexByUid(childUid);
            if (childIndex == -1) {
                return -1;
            } else {
                int periodIndexInChild = this.getChildTimeline(childIndex).getIndexOfPeriod(periodUid);
                return periodIndexInChild == -1 ? -1 : this.getChildPeriodOffset(childIndex) + periodIndexInChild;
            }
        }
    }

    @Override
    public final Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period) {
        Object childUid = getChildUid(periodUid);
        Object childPeriodUid = getPeriodObject(periodUid);
        int childIndex = this.getChildIndexByUid(childUid);
        int firstWindowIndexInChild = this.getChildWindowOffset(childIndex);
        this.getChildTimeline(childIndex).getPeriodByUid(childPeriodUid, period);
        period.windowIndex += firstWindowIndexInChild;
        // The caller's Pair uid is written back in place of the child's uid, matching the form
        // getPeriod produces with ids.
        period.uid = periodUid;
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int windowIndex) {
        int childIndex = this.getChildIndexForWindow(windowIndex);
        int firstPeriodIndexInChild = this.getChildPeriodOffset(childIndex);
        Object periodUidInChild = this.getChildTimeline(childIndex).getUidOfPeriod(windowIndex - firstPeriodIndexInChild);
        return pairUids(this.getChildUidAt(childIndex), periodUidInChild);
    }

    public ConcatenatedTimeline(boolean shuffleModeEnabled, ShuffleOrder shuffleOrder) {
        super();
        this.shuffleModeEnabled = shuffleModeEnabled;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = this.shuffleOrder.getLength();
    }
}
