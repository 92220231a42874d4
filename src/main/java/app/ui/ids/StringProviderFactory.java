/*
 * Supplies a String from ProviderModule through a single shared factory instance, passing each
 * result through a null check.
 */
package app.ui.ids;

public final class StringProviderFactory implements ValueFactory<String> {
    public static StringProviderFactory getInstance() {
        // The instance is created when InstanceHolder is first initialized, under Java's class
        // initialization rules, and the same one is returned afterwards.
        return InstanceHolder.getInstance();
    }

    public static String provideString() {
        return NullChecks.checkNotNull(ProviderModule.getString(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // Nothing is cached: every call asks ProviderModule again.
        return provideString();
    }

    public abstract static class InstanceHolder {
        public static final StringProviderFactory INSTANCE = new StringProviderFactory();

        public static StringProviderFactory getInstance() {
            return INSTANCE;
        }
    }
}
