/*
 * The three possible outcomes of sending a signal. getEntries returns an EnumEntries list built
 * once from values() when the enum is initialized.
 */
package com.lorvotix.seltarix.rtc.integration.models;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SignalSendingResult {
   SUCCESS,
   NO_CONNECTION,
   NON_SRC_SESSION;

   @NotNull
   private static final EnumEntries<SignalSendingResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<SignalSendingResult> getEntries() {
      return $ENTRIES;
   }
}
