/*
 * Styleable attribute tables for the navigation fragments and host. Each int array lists attribute
 * ids, and each int constant is an index into its array; all of these are 0 because every array
 * has a single entry.
 */
package app.ui.ids;

public abstract class NavigationAttrs {
    public static final int DialogFragmentNavigator_android_name = 0;
    public static final int FragmentNavigator_android_name = 0;
    public static final int NavHostFragment_defaultNavHost = 0;

    public static final int[] DialogFragmentNavigator = {16842755};

    public static final int[] FragmentNavigator = {16842755};

    public static final int[] NavHostFragment = {2130969043};
}
