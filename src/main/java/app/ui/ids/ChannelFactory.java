/*
 * Builds a kotlinx coroutines Channel from a capacity and an overflow policy, choosing between a
 * BufferedChannel that suspends senders and a ConflatedBufferedChannel that applies a drop policy.
 * The special capacities match kotlinx's Channel constants: -2 is buffered with the default size,
 * -1 conflated, 0 rendezvous and Integer.MAX_VALUE unlimited. The $default variant fills omitted
 * arguments from a bit mask, then delegates.
 */
package app.ui.ids;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

public abstract class ChannelFactory {
   public static final <E> Channel<E> createChannel(int capacity, BufferOverflow onBufferOverflow, Function1<? super E, Unit> onUndeliveredElement) {
      Object channel;
      if (capacity != -2) {
         // Capacity -1 accepts only SUSPEND and turns it into a one-slot DROP_OLDEST channel; any
         // other policy, such as DROP_LATEST, throws IllegalArgumentException.
         if (capacity == -1) {
            boolean suspends = false;
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
               suspends = true;
            }

            if (suspends) {
               channel = (Channel)(new ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement));
            } else {
               StringBuilder message = new StringBuilder();
               message.append("CONFLATED capacity cannot be used with non-default onBufferOverflow");
               throw new IllegalArgumentException(message.toString().toString());
            }
         } else if (capacity == 0) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
               channel = (Channel)(new BufferedChannel(0, onUndeliveredElement));
            } else {
               channel = (Channel)(new ConflatedBufferedChannel<E>(1, onBufferOverflow, onUndeliveredElement));
            }
         } else if (capacity != Integer.MAX_VALUE) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
               channel = (Channel)(new BufferedChannel(capacity, onUndeliveredElement));
            } else {
               channel = (Channel)(new ConflatedBufferedChannel<E>(capacity, onBufferOverflow, onUndeliveredElement));
            }
         } else {
            // Integer.MAX_VALUE gives an unbounded BufferedChannel whatever the overflow policy.
            channel = (Channel)(new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement));
         }
      } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
         channel = (Channel)(new BufferedChannel(Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core(), onUndeliveredElement));
      } else {
         channel = (Channel)(new ConflatedBufferedChannel<E>(1, onBufferOverflow, onUndeliveredElement));
      }

      return (Channel<E>)channel;
   }

   /**
    * Bit 1 defaults capacity to 0, bit 2 the policy to SUSPEND, and bit 4 the callback to null;
    * for example, mask 6 keeps only the given capacity.
    */
   public static Channel createChannel$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object handler) {
      if ((mask & 1) != 0) {
         capacity = 0;
      }

      if ((mask & 2) != 0) {
         onBufferOverflow = BufferOverflow.SUSPEND;
      }

      if ((mask & 4) != 0) {
         onUndeliveredElement = null;
      }

      return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
   }
}
