/*
 * Decoder contract for reading a structure element by element against a SerialDescriptor. Typed
 * methods read the element at a given index, decodeElementIndex reports which index to read next,
 * and endStructure closes the structure. Defaults provides fallback bodies that take the decoder
 * as an explicit first argument.
 */
package app.ui.ids;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.modules.SerializersModule;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface StructuredDecoder {
   boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

   byte decodeByteElement(SerialDescriptor descriptor, int index);

   char decodeCharElement(SerialDescriptor descriptor, int index);

   double decodeDoubleElement(SerialDescriptor descriptor, int index);

   /**
    * The fallback body returns -1, which equals kotlinx's CompositeDecoder.DECODE_DONE.
    */
   int decodeElementIndex(SerialDescriptor descriptor);

   <T> T decodeElementValue(SerialDescriptor descriptor, int index, DeserializationStrategy<T> loader, T previousValue);

   float decodeFloatElement(SerialDescriptor descriptor, int index);

   Decoder decodeInlineElement(SerialDescriptor descriptor, int index);

   int decodeIntElement(SerialDescriptor descriptor, int index);

   <T> T decodeNullableElementValue(SerialDescriptor descriptor, int index, DeserializationStrategy<T> loader, T previousValue);

   long decodeLongElement(SerialDescriptor descriptor, int index);

   short decodeShortElement(SerialDescriptor descriptor, int index);

   String decodeStringElement(SerialDescriptor descriptor, int index);

   void endStructure(SerialDescriptor descriptor);

   SerializersModule serializersModule();

   int decodeCollectionSize(SerialDescriptor descriptor);

   /**
    * When true, a caller may read elements in index order without calling decodeElementIndex; the
    * fallback answers false.
    */
   boolean decodeSequentially();

   abstract class Defaults {
      public static boolean decodeSequentiallyDefault(StructuredDecoder decoder) {
         return false;
      }

      public static int decodeElementIndexDefault(StructuredDecoder decoder, SerialDescriptor descriptor) {
         Intrinsics.checkNotNullParameter(descriptor, "descriptor");
         return -1;
      }

      /**
       * Follows Kotlin's $default bridge convention. A non-null handler marks a super call with
       * defaults, which is refused. Mask bit 8, the fourth parameter after descriptor, index and
       * loader, resets previousValue to null. For example, mask 8 with any previousValue decodes
       * with null. Otherwise the arguments pass through to decodeElementValue unchanged.
       */
      public static Object decodeSerializableElementDefault$default(StructuredDecoder decoder, SerialDescriptor descriptor, int index, DeserializationStrategy loader, Object previousValue, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
         } else {
            if ((mask & 8) != 0) {
               previousValue = null;
            }

            return decoder.decodeElementValue(descriptor, index, loader, previousValue);
         }
      }
   }
}
