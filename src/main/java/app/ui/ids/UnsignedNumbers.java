/*
 * Helpers that treat int and long bit patterns as unsigned. Comparisons flip the sign bit so that
 * signed comparison gives unsigned order. String conversion splits off the last digit when the
 * value would read as negative.
 */
package app.ui.ids;

import kotlin.text.CharsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class UnsignedNumbers {
   /**
    * XOR with MIN_VALUE maps 0 to the smallest signed value and -1 to the largest; for example, -1
    * (all bits set) compares greater than 1.
    */
   public static final int compareUnsignedInts(int value, int other) {
      return Intrinsics.compare(value ^ Integer.MIN_VALUE, other ^ Integer.MIN_VALUE);
   }

   public static final int compareUnsignedLongs(long value, long other) {
      return Intrinsics.compare(value ^ Long.MIN_VALUE, other ^ Long.MIN_VALUE);
   }

   public static final String toUnsignedString(long value) {
      return toUnsignedStringWithRadix(value, 10);
   }

   public static final String toUnsignedStringWithRadix(long value, int radix) {
      // Non-negative values go straight to Long.toString; checkRadix throws for a radix outside
      // the supported range.
      if (Long.compare(value, 0L) >= 0) {
         String text = Long.toString(value, CharsKt.checkRadix(radix));
         Intrinsics.checkNotNullExpressionValue(text, "toString(this, checkRadix(radix))");
         return text;
      } else {
         // For values with the top bit set, shifting right by one makes the division unsigned.
         // Doubling gives an estimate of value / radix that may be one too small, and the
         // remainder check corrects it. For example, -1 in radix 10 (2^64 - 1) gives quotient
         // 1844674407370955160 and remainder 15, so leading becomes 1844674407370955161 and
         // lastDigit 5.
         long divisor = (long)radix;
         long quotient = (value >>> 1) / divisor << 1;
         long remainder = value - quotient * divisor;
         long lastDigit = remainder;
         long leading = quotient;
         if (Long.compare(remainder, divisor) >= 0) {
            lastDigit = remainder - divisor;
            leading = quotient + 1L;
         }

         StringBuilder builder = new StringBuilder();
         String part = Long.toString(leading, CharsKt.checkRadix(radix));
         Intrinsics.checkNotNullExpressionValue(part, "toString(this, checkRadix(radix))");
         StringBuilder result = builder.append(part);
         part = Long.toString(lastDigit, CharsKt.checkRadix(radix));
         Intrinsics.checkNotNullExpressionValue(part, "toString(this, checkRadix(radix))");
         result = result.append(part);
         return result.toString();
      }
   }
}
