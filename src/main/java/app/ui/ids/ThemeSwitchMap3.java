/*
 * Lookup from AppTheme ordinal to a small int: Light gives 1, Dark gives 2, and every other theme
 * 0 by array default.
 */
package app.ui.ids;

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager;

public abstract class ThemeSwitchMap3 {
   public static final int[] $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme;

   static {
      // Sized from values(), so every ordinal is a valid index.
      int[] mapping = new int[SeltarixThemeManager.AppTheme.values().length];
      mapping[SeltarixThemeManager.AppTheme.Light.ordinal()] = 1;
      mapping[SeltarixThemeManager.AppTheme.Dark.ordinal()] = 2;
      $SwitchMap$com$lorvotix$seltarix$core$themes$SeltarixThemeManager$AppTheme = mapping;
   }
}
