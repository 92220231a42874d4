package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.CameraState

// Forwards each collected event to the fragment while its lifecycle allows it
public class FragmentSpeakerSubscribeStreamEvent(
   private val speaker: FragmentSpeaker
) : suspend (CameraState) -> Unit {
   /**
    * Suspend function type, so it can serve directly as a flow collector for CameraState values.
    */
   public override suspend fun invoke(event: CameraState) {
      FragmentSpeaker.`access$onStreamEvent`(speaker, event);
   }
}
