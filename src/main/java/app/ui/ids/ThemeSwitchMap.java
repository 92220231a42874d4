/*
 * A lookup table built once at class load, so that switches over AppTheme can use small fixed case
 * numbers.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class ThemeSwitchMap {

    // Maps theme ordinals to switch case indices.
    public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

    static {
        // One slot per AppTheme constant, indexed by ordinal. Light gets 1 and Dark gets 2. Any
        // other constant keeps 0, which sends a switch to its default branch.
        int[] is = new int[SeltarixThemeManager.AppTheme.values().length];
        is[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
        is[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
        $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = is;
    }
}
