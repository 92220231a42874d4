/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.lorvotix.seltarix.main.roles.speaker

import androidx.fragment.app.Fragment

public class FragmentSpeakerSpecialViewModelsDefault6(
   private val fragment: Fragment
) : () -> Fragment  {
   public override operator fun invoke(): Fragment {
      return fragment;
   }
}
