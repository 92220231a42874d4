/*
 * An inclusive range of longs with step 1. A range counts as empty whenever first exceeds last.
 */
package app.ui.ids;

import kotlin.ranges.LongProgression;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LongRange extends LongProgression {
    public static final LongRange.Companion Companion = new LongRange.Companion(null);
    /**
     * 1..0 is empty because first exceeds last.
     */
    public static final LongRange EMPTY = new LongRange(1L, 0L);

    /**
     * Two empty ranges are always equal whatever their bounds, so 5..1 equals 1..0. An empty range
     * never equals a non-empty one, and two non-empty ranges must share both first and last.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            if (!this.isEmpty() || !((LongRange)obj).isEmpty()) {
                if (this.getFirst() != ((LongRange)obj).getFirst()) {
                    return false;
                }

                if (this.getLast() != ((LongRange)obj).getLast()) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals. Other ranges
     * fold the high and low halves of each bound together.
     */
    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : (int)(31 * (this.getFirst() ^ this.getFirst() >>> 32) + (this.getLast() ^ this.getLast() >>> 32));
    }

    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    /**
     * Both ends are inclusive: 1..3 contains 1 and 3. An empty range contains nothing.
     */
    public boolean contains(long value) {
        return this.getFirst() <= value && value <= this.getLast();
    }

    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    public LongRange(long rangeStart, long rangeEnd) {
        super(rangeStart, rangeEnd, 1L);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
