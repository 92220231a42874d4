/*
 * Gives each AppTheme constant a small int for use in a switch: Light maps to 1 and Dark maps to
 * 2.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class AppThemeSwitchMap {
    public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

    static {
        // The array is sized from values(), so every constant has a slot, and any constant other
        // than Light or Dark keeps the default 0.
        int[] values = new int[SeltarixThemeManager.AppTheme.values().length];
        values[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
        values[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
        $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = values;
    }
}
