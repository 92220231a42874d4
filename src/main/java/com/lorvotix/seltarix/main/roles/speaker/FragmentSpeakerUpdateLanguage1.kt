/*
 * Dialog builder block that sets the language name captured at construction on the builder it
 * receives.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.DialogBuilder

internal class FragmentSpeakerUpdateLanguage1(private final val language: String) : (DialogBuilder) -> Unit {
   public override operator fun invoke(
      builder: DialogBuilder,
   ): Unit {
      builder.setLanguageName(this.language);
   }
}
