/*
 * A BaseControlButton subtype that only forwards the context and XML attributes to its base
 * constructor.
 */
package com.lorvotix.seltarix.main.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonSwitchCamera extends BaseControlButton {
   public ButtonSwitchCamera(@NotNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }
}
