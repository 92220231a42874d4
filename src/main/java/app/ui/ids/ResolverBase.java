/*
 * Provides the default region by formatting the current locale through RegionFormatter.
 */
package app.ui.ids;

public abstract class ResolverBase implements ValueProvider {

    public static String getDefaultRegion() {
        return RegionFormatter.format(LocaleSource.current());
    }
}
