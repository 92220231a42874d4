/*
 * Reaches dalvik.system.CloseGuard through reflection to mark a resource as opened and later warn
 * if it was never closed. The Factory looks the methods up once. If any lookup fails, all three
 * stay null: open then returns null, and warnIfOpen of that null returns false. Reflection errors
 * are swallowed and show only as a null or false result.
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class CloseGuardWrapper {
    public static final Factory factory = new Factory(null);

    public final Method getMethod;
    public final Method openMethod;
    public final Method warnIfOpenMethod;

    public CloseGuardWrapper(Method getMethod, Method openMethod, Method warnIfOpenMethod) {
        this.getMethod = getMethod;
        this.openMethod = openMethod;
        this.warnIfOpenMethod = warnIfOpenMethod;
    }

    /**
     * Returns the guard object that the caller keeps and later passes to warnIfOpen.
     */
    public final Object open(String str) {
        Intrinsics.checkNotNullParameter(str, "closer");
        // getMethod is non-null only when the Factory found all three methods, so openMethod is
        // set as well.
        if (getMethod != null) {
            try {
                // get is static, hence the null receiver.
                Object obj = getMethod.invoke(null);
                Method method = openMethod;
                Intrinsics.checkNotNull(method);
                method.invoke(obj, str);
                return obj;
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    public final boolean warnIfOpen(Object obj) {
        // A null guard, such as a failed open returns, yields false without any reflection.
        if (obj != null) {
            try {
                Method method = warnIfOpenMethod;
                Intrinsics.checkNotNull(method);
                method.invoke(obj);
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final CloseGuardWrapper create() {
            Method method;
            Method method2;
            Method method3 = null;
            try {
                Class<?> cls = Class.forName("dalvik.system.CloseGuard");
                Method method4 = cls.getMethod("get", new Class[0]);
                method2 = cls.getMethod("open", String.class);
                method3 = cls.getMethod("warnIfOpen", new Class[0]);
                // method3 first holds warnIfOpen and is then swapped to hold get. If any lookup
                // throws, it is still null, and the constructor receives three nulls.
                method = method3;
                method3 = method4;
            } catch (Exception unused) {
                method = null;
                method2 = null;
            }
            return new CloseGuardWrapper(method3, method2, method);
        }
    }
}
