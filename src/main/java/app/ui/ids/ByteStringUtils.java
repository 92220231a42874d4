/*
 * Helpers for okio byte strings: a UTF-8 scanner that counts UTF-16 chars up to a code point index
 * while rejecting malformed or control input, hex digit parsing in either letter case, a lowercase
 * hex table, and a raw copy of a ByteString's bytes into a Buffer. The scanner classifies lead
 * bytes with signed right-shift tests and rebuilds code points with XOR masks that cancel the
 * UTF-8 marker bits.
 */
package app.ui.ids;

import okio.Buffer;

import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

public abstract class ByteStringUtils {
   /**
    * Lowercase only; index n holds the digit for value n, so 11 maps to b.
    */
   public static final char[]HEX_DIGITS={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

   // Walks UTF-8 bytes and returns the UTF-16 char count before code point index start,
   // or -1 when a malformed sequence or a control character is met first.
   public static final int countValidChars(byte bytes[],int start){
      int length=bytes.length;
      int byteIndex=0;
      int charCount=0;
      int codePointCount=0;
      // Each pass of outer decodes one code point; codePointCount counts decoded code points,
      // while charCount counts the UTF-16 units they need.
      outer:
      while(byteIndex<length){
         byte byteValue=bytes[byteIndex];
         // A non-negative byte is ASCII: one byte, one char.
         if(byteValue>=0){
            int nextCount=codePointCount + 1;
            if(codePointCount==start){
               return charCount;
            }

            // LF and CR pass; any other code point below 32, or from 127 to 159, makes the scan
            // return -1, and the same test recurs for every sequence width.
            if(byteValue!=10 && byteValue!=13
                  && ((byteValue>=0 && byteValue<32) || (127<=byteValue && byteValue<160))
                  || byteValue==65533){
               return -1;
            }

            charCount+=byteValue<65536 ? 1 : 2;
            ++byteIndex;

            // Consume the following run of single-byte characters.
            while(true){
               // nextCount was computed for the byte just consumed, so committing it here keeps
               // codePointCount in step before the next byte is examined.
               codePointCount=nextCount;
               // A negative byte starts a multibyte sequence, so control returns to outer to
               // decode it.
               if(byteIndex>=length || bytes[byteIndex]<0){
                  continue outer;
               }

               int end=byteIndex + 1;
               byte b1=bytes[byteIndex];
               nextCount=codePointCount + 1;
               if(codePointCount==start){
                  return charCount;
               }

               if(b1!=10 && b1!=13
                     && ((b1>=0 && b1<32) || (127<=b1 && b1<160))
                     || b1==65533){
                  return -1;
               }

               charCount+=b1<65536 ? 1 : 2;
               byteIndex=end;
            }
         }

         int nextCount;
         // Shifting the signed lead byte right by 5 gives -2 only for 110xxxxx, the start of a
         // two-byte sequence.
         if(byteValue>>5==-2){
            int end=byteIndex + 1;
            // A truncated or malformed sequence still returns charCount when it sits exactly at
            // index start, because everything before it was valid.
            if(length<=end){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b1=bytes[byteIndex];
            byte b2=bytes[end];
            if(((b2 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            // XOR with 3968 (0xF80) cancels the 110 and 10 marker bits along with sign extension;
            // for bytes C3 A9 the result is 233, é.
            int codePoint=b2 ^ 3968 ^ b1 << 6;
            // Values under 128 fit in one byte, so this overlong two-byte form is rejected.
            if(codePoint<128){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            nextCount=codePointCount + 1;
            if(codePointCount==start){
               return charCount;
            }

            if(codePoint!=10 && codePoint!=13
                  && ((codePoint>=0 && codePoint<32) || (127<=codePoint && codePoint<160))
                  || codePoint==65533){
               return -1;
            }

            charCount+=codePoint<65536 ? 1 : 2;
            byteIndex+=2;
         } else if(byteValue>>4==-2){
            // Lead byte 1110xxxx starts a three-byte sequence, which needs two continuation bytes
            // of the form 10xxxxxx.
            int end=byteIndex + 2;
            if(length<=end){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b1=bytes[byteIndex];
            byte b2=bytes[byteIndex + 1];
            if(((b2 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b3=bytes[end];
            if(((b3 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            int codePoint=b3 ^ 0xfffe1f80 ^ b2 << 6 ^ b1 << 12;
            if(codePoint<2048){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            // UTF-16 surrogate values 0xD800 to 0xDFFF may not be encoded directly.
            if(55296<=codePoint && codePoint<57344){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            nextCount=codePointCount + 1;
            if(codePointCount==start){
               return charCount;
            }

            // U+FFFD, the replacement character, is rejected here as well.
            if(codePoint!=10 && codePoint!=13
                  && ((codePoint>=0 && codePoint<32) || (127<=codePoint && codePoint<160))
                  || codePoint==65533){
               return -1;
            }

            charCount+=codePoint<65536 ? 1 : 2;
            byteIndex+=3;
         } else{
            // Only 11110xxx may start a four-byte sequence; a stray continuation byte or an
            // 11111xxx lead stops the scan here.
            if(byteValue>>3!=-2){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            int end=byteIndex + 3;
            if(length<=end){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b1=bytes[byteIndex];
            byte b2=bytes[byteIndex + 1];
            if(((b2 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b3=bytes[byteIndex + 2];
            if(((b3 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            byte b4=bytes[end];
            if(((b4 & 192)==128 ? 1 : 0)==0){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }

            int codePoint=b4 ^ 0x381f80 ^ b3 << 6 ^ b2 << 12 ^ b1 << 18;
            // Values above 0x10FFFF lie outside Unicode, and the check below rejects anything
            // under 0x10000 as overlong.
            if(codePoint>1114111){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            if(55296<=codePoint && codePoint<57344){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            if(codePoint<65536){
               if(codePointCount==start){
                  return charCount;
               }
               return -1;
            }
            nextCount=codePointCount + 1;
            if(codePointCount==start){
               return charCount;
            }

            if(codePoint!=10 && codePoint!=13
                  && ((codePoint>=0 && codePoint<32) || (127<=codePoint && codePoint<160))
                  || codePoint==65533){
               return -1;
            }

            // Four-byte code points are at least 0x10000, so each one adds 2 chars for a surrogate
            // pair.
            charCount+=codePoint<65536 ? 1 : 2;
            byteIndex+=4;
         }
         codePointCount=nextCount;
      }
      // A start at or past the number of code points yields the char count of the whole array.
      return charCount;
   }

   public static final int countValidCharsAt(byte bytes[],int start){
      return countValidChars(bytes, start);
   }

   public static final int hexDigitValue(char digit){
      return parseHexDigit(digit);
   }

   /**
    * Copies byteCount bytes, beginning at offset, from the ByteString's backing array straight
    * into buffer; a null receiver or buffer makes the Intrinsics checks throw first.
    */
   public static final void writeTo(ByteString string,Buffer buffer,int offset,int byteCount){
      Intrinsics.checkNotNullParameter(string,"<this>");
      Intrinsics.checkNotNullParameter(buffer,"buffer");
      buffer.write(string.getData$okio(),offset,byteCount);
   }

   public static final int parseHexDigit(char digit){
      boolean condC;
      boolean condL;
      boolean condU;
      // compareTo on one-char strings orders by char value, so the accepted ranges are '0' to '9'
      // (':' follows '9'), 'a' to 'f' and 'A' to 'F'.
      condC=((String.valueOf(digit).compareTo("0") >= 0 && String.valueOf(digit).compareTo(":") < 0)) ? true : false;
      condL=((String.valueOf(digit).compareTo("a") >= 0 && String.valueOf(digit).compareTo("g") < 0)) ? true : false;
      condU=((String.valueOf(digit).compareTo("A") >= 0 && String.valueOf(digit).compareTo("G") < 0)) ? true : false;
      if(condC){
         return digit - '0';
      } else if(condL){
         // Example: 'c' - 'a' + 10 = 12.
         return digit - 'a' + 10;
      } else if(condU){
         return digit - 'A' + 10;
      } else{
         throw new IllegalArgumentException("Unexpected hex digit: " + digit);
      }
   }

   /**
    * Returns the HEX_DIGITS array itself, not a copy.
    */
   public static final char[]getHexDigits(){
      return HEX_DIGITS;
   }
}
