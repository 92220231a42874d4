/*
 * Container for attributes keyed by typed Key objects; subclasses decide how get resolves a key.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AttributeHolder {
    /**
     * This map is public and is also returned by getAttributes, so all callers share one mutable
     * map.
     */
    public final Map<AttributeHolder.Key<?>, Object> attributes = new LinkedHashMap();

    public final Map<AttributeHolder.Key<?>, Object> getAttributes() {
        return this.attributes;
    }

    public abstract <T> T get(AttributeHolder.Key<T> key);

    public static final class EmptyAttributeHolder extends AttributeHolder {
        public static final EmptyAttributeHolder INSTANCE = new EmptyAttributeHolder();

        @Override
        public <T> T get(AttributeHolder.Key<T> key) {
            // A null key throws NullPointerException, and any other key yields null.
            Intrinsics.checkNotNull(key, "key");
            return null;
        }
    }

    public interface Key<T> {
    }
}
