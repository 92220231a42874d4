/*
 * Applies one of three ConstraintSet layouts to the caption fragment's content layout. The
 * constructor clones a default, a portrait and a landscape set from layout resources through
 * fragment.requireContext(), so it must run while the fragment is attached. applyState picks the
 * landscape or portrait path from the base class's isLandscapeOrientation, while applyLayout takes
 * the choice as an argument. Each path passes its set through a hook and then calls applyTo on
 * binding.contentLayout.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;

import com.lorvotix.seltarix.main.ui.BaseViewStateDelegate;
import com.lorvotix.seltarix.main.ui.fragments.captions.CloseCaptionFragment;

public final class CloseCaptionViewState extends BaseViewStateDelegate {
   public final CloseCaptionBinding binding;
   public final CloseCaptionFragment fragment;

   public CloseCaptionViewState(CloseCaptionFragment fragment, CloseCaptionBinding binding) {
      super();
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.fragment = fragment;
      this.binding = binding;
      this.getDefaultConstraints().clone(fragment.requireContext(), Layouts.fragment_close_caption);
      this.getPortraitConstraints().clone(fragment.requireContext(), Layouts.fragment_closecaption_fullscreen_portrait);
      this.getLandscapeConstraints().clone(fragment.requireContext(), Layouts.fragment_closecaption_fullscreen_landscape);
   }

   public final void applyDefaultConstraints(ConstraintSet constraints) {
   }

   public final void applyFullscreenConstraints(ConstraintSet constraints) {
   }

   /**
    * The hook is chosen by isLandscape, which reports whether the fragment's controls are visible,
    * yet the landscape set is applied either way. Both hooks have empty bodies, so the set reaches
    * applyTo exactly as cloned.
    */
   public final void applyLandscapeLayout() {
      if (this.isLandscape()) {
         this.applyFullscreenConstraints(this.getLandscapeConstraints());
      } else {
         this.applyDefaultConstraints(this.getLandscapeConstraints());
      }

      ConstraintSet constraints = this.getLandscapeConstraints();
      constraints.applyTo(this.binding.contentLayout);
   }

   public final void applyPortraitLayout() {
      if (this.isLandscape()) {
         this.applyFullscreenConstraints(this.getPortraitConstraints());
      } else {
         this.applyDefaultConstraints(this.getPortraitConstraints());
      }

      ConstraintSet constraints = this.getPortraitConstraints();
      constraints.applyTo(this.binding.contentLayout);
   }

   /**
    * Reads the base class orientation check, not the controls-visible test behind isLandscape.
    */
   public final boolean isFullscreen() {
      return this.isLandscapeOrientation();
   }

   public final boolean isLandscape() {
      return this.fragment.isControlsVisible();
   }

   @Override
   public void applyState() {
      if (this.isLandscapeOrientation()) {
         this.applyLandscapeLayout();
      } else {
         this.applyPortraitLayout();
      }

   }

   public final void applyLayout(boolean landscape) {
      if (landscape) {
         this.applyLandscapeLayout();
      } else {
         this.applyPortraitLayout();
      }

   }
}
