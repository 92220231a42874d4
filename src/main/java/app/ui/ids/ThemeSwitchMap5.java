/*
 * Table from AppTheme ordinal to case number: Light gives 1, Dark gives 2, and every other
 * constant gives 0.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class ThemeSwitchMap5 {
    public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

    static {
        // The array is sized by values().length, so every ordinal is a valid index.
        int[] is = new int[SeltarixThemeManager.AppTheme.values().length];
        is[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
        is[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
        $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = is;
    }
}
