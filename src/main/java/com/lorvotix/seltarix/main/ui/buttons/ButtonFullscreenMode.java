/*
 * A BaseControlButton whose click runs one of two optional callbacks, chosen by the base class's
 * current FullscreenState. Its accessibility description follows whichever state the base class
 * applies. The click only reports the request; the description changes when applyDefaultState or
 * applyFullscreenState runs.
 */
package com.lorvotix.seltarix.main.ui.buttons;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.lorvotix.seltarix.R;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonFullscreenMode extends BaseControlButton {
   @Nullable
   public Function0<Unit> onToggleFullscreenModeOn;
   @Nullable
   public Function0<Unit> onToggleFullscreenModeOff;

   @Nullable
   public final Function0<Unit> getOnToggleFullscreenModeOn() {
      return this.onToggleFullscreenModeOn;
   }

   public final void setOnToggleFullscreenModeOn(@Nullable Function0<Unit> onToggleFullscreenModeOn) {
      this.onToggleFullscreenModeOn = onToggleFullscreenModeOn;
   }

   @Nullable
   public final Function0<Unit> getOnToggleFullscreenModeOff() {
      return this.onToggleFullscreenModeOff;
   }

   public final void setOnToggleFullscreenModeOff(@Nullable Function0<Unit> onToggleFullscreenModeOff) {
      this.onToggleFullscreenModeOff = onToggleFullscreenModeOff;
   }

   @Override
   public void applyDefaultState() {
      // Runs the base handling first, then describes the button as opening fullscreen.
      super.applyDefaultState();
      this.setContentDescription(this.getContext().getString(R.string.cd_btn_open_fullscreen));
   }

   @Override
   public void applyFullscreenState() {
      // Runs the base handling first, then describes the button as cancelling fullscreen.
      super.applyFullscreenState();
      this.setContentDescription(this.getContext().getString(R.string.cd_btn_cancel_fullscreen));
   }

   public ButtonFullscreenMode(@NotNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      // The callback fields are read at click time, so the setters can replace them after
      // construction.
      this.setOnClickListener(view -> {
         if (this.getCurrentState() == BaseControlButton.FullscreenState.Default) {
            Function0<Unit> onCallback = this.onToggleFullscreenModeOn;
            if (onCallback != null) {
               onCallback.invoke();
            }
         } else {
            Function0<Unit> offCallback = this.onToggleFullscreenModeOff;
            if (offCallback != null) {
               offCallback.invoke();
            }
         }
      });
   }
}
