/*
 * Looks up Throwable.addSuppressed and Throwable.getSuppressed by reflection once, when
 * SuppressedMethods loads, and leaves each one null if it is not found. addSuppressedSafely calls
 * the found method if there is one and otherwise does nothing, rethrowing any failure unchecked
 * through sneakyThrow. createRandom supplies a FallbackThreadLocalRandom.
 */
package app.ui.ids;

import kotlin.random.FallbackThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

public abstract class SuppressionSupport {

    public static final class SuppressedMethods {

        public static final Method addSuppressed;

        public static final Method getSuppressed;

        public static final SuppressedMethods INSTANCE = new SuppressedMethods();

        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int i = 0;
            Method method = null;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                Method it = throwableMethods[i];
                // Only an addSuppressed taking exactly one Throwable parameter matches;
                // singleOrNull yields null for any other parameter count.
                if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = it.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        method = it;
                        break;
                    }
                }
                i++;
            }
            addSuppressed = method;
            Method method2 = null;
            int length2 = throwableMethods.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                }
                Method it2 = throwableMethods[i2];
                // getSuppressed is matched by name alone, and the first such method found is
                // taken.
                if (Intrinsics.areEqual(it2.getName(), "getSuppressed")) {
                    method2 = it2;
                    break;
                }
                i2++;
            }
            getSuppressed = method2;
        }
    }

    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            // The null checks sit inside the try, so their exceptions also leave through
            // sneakyThrow.
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressedMethods.addSuppressed;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Failures propagate as they are, without being declared. An exception raised inside
            // addSuppressed itself arrives wrapped in InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    public Random createRandom() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the given throwable is
        // thrown as is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
