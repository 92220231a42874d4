/*
 * Lookup table for switching on AppTheme, indexed by ordinal: Light maps to case 1, Dark to case
 * 2, and any other theme stays 0.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class ThemeSwitchMap2 {
    public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

    static {
        // Sized from values() so that every ordinal is a valid index.
        int[] map = new int[SeltarixThemeManager.AppTheme.values().length];
        map[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
        map[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
        $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = map;
    }
}
