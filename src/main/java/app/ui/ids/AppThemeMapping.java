/*
 * Holds a lookup table that turns an app theme's ordinal into a small branch number for switch
 * statements over that enum; the table is filled once, when the class loads.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class AppThemeMapping {
  public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

  // Maps each app theme to its switch branch index.
  static {
    // The array is sized by the enum's value count, so any theme other than Light and Dark keeps
    // the value 0, which matches no branch.
    int[] mapping = new int[SeltarixThemeManager.AppTheme.values().length];
    mapping[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
    mapping[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
    $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = mapping;
  }
}
