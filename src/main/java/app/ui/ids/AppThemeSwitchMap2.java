/*
 * Maps each AppTheme constant's ordinal to a small case number: 1 for Light, 2 for Dark, and 0 for
 * any other theme.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class AppThemeSwitchMap2 {
    public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

    static {
        int[] mapping = new int[SeltarixThemeManager.AppTheme.values().length];
        mapping[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
        mapping[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
        $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = mapping;
    }
}
