/*
 * Iterates longs from first toward last by step in either direction, stopping once the value equal
 * to last has been returned.
 */
package app.ui.ids;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
   public final long end;
   public boolean remaining;
   public long next;
   public final long step;

   public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.end = last;
      boolean isEmpty;
      if(step > 0L) {
         isEmpty = first > last;
      } else {
         isEmpty = first < last;
      }

      // For an empty range remaining starts false and next holds last, so the first nextLong
      // matches end and throws.
      this.remaining = isEmpty ^ true;
      this.next = this.remaining?first:last;
   }

   @Override
   public boolean hasNext() {
      return this.remaining;
   }

   @Override
   public long nextLong() {
      long value = this.next;
      // Only an exact match with end stops iteration, so last must be first plus a whole number of
      // steps.
      if(value == this.end) {
         if(!this.remaining) {
            throw new NoSuchElementException();
         }

         this.remaining = false;
      } else {
         this.next += this.step;
      }

      return value;
   }
}
