package com.lorvotix.seltarix.main.ui.buttons;

import shared.Callback;
import kotlin.Unit;
import shared.Strings;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control button that switches fullscreen on or off. The click handler picks the callback from the
 * current state.
 */
public final class ButtonFullscreenMode extends BaseControlButton {
   @Nullable
   public Callback<Unit> onToggleFullscreenModeOn;
   @Nullable
   public Callback<Unit> onToggleFullscreenModeOff;

   @Nullable
   public final Callback<Unit> getOnToggleFullscreenModeOn() {
      return this.onToggleFullscreenModeOn;
   }

   public final void setOnToggleFullscreenModeOn(@Nullable Callback<Unit> onToggleFullscreenModeOn) {
      this.onToggleFullscreenModeOn = onToggleFullscreenModeOn;
   }

   @Nullable
   public final Callback<Unit> getOnToggleFullscreenModeOff() {
      return this.onToggleFullscreenModeOff;
   }

   public final void setOnToggleFullscreenModeOff(@Nullable Callback<Unit> onToggleFullscreenModeOff) {
      this.onToggleFullscreenModeOff = onToggleFullscreenModeOff;
   }

   /**
    * The content description tells accessibility users what the next tap will do: open fullscreen
    * from the default state.
    */
   @Override
   public void applyDefaultState() {
      super.applyDefaultState();
      this.setContentDescription(this.getContext().getString(Strings.cd_btn_open_fullscreen));
   }

   /**
    * In fullscreen the description changes to cancel, to match the action the click handler will
    * run.
    */
   @Override
   public void applyFullscreenState() {
      super.applyFullscreenState();
      this.setContentDescription(this.getContext().getString(Strings.cd_btn_cancel_fullscreen));
   }

   public ButtonFullscreenMode(@NotNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.setOnClickListener(view -> {
         // Any state other than Default is treated as fullscreen, so the off callback runs.
         // Callbacks that are not set are ignored.
         if (this.getCurrentState() == BaseControlButton.FullscreenState.Default) {
            Callback<Unit> onCallback = this.onToggleFullscreenModeOn;
            if (onCallback != null) {
               onCallback.invoke();
            }
         } else {
            Callback<Unit> offCallback = this.onToggleFullscreenModeOff;
            if (offCallback != null) {
               offCallback.invoke();
            }
         }
      });
   }
}
