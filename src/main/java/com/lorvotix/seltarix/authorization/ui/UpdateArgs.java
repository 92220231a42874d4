/*
 * Carries a restart flag and an update message between screens through a Bundle under the keys
 * "restart" and "updateMessage". The static fromBundle and clearArgs forward to the shared
 * Companion, which reads or removes both keys.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class UpdateArgs {
   /**
    * This is a boxed Boolean, so it can be null when the object is built directly, though
    * fromBundle always supplies a value.
    */
   public final Boolean restart;
   public final String updateMessage;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as UpdateArgs.fromBundle(args) and UpdateArgs.clearArgs(args)
   public static UpdateArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public UpdateArgs(Boolean restart, String updateMessage) {
      this.restart = restart;
      this.updateMessage = updateMessage;
   }

   // Overload taking an unused default-constructor marker
   public UpdateArgs(Boolean restart, String updateMessage, DefaultConstructorMarker marker) {
      this(restart, updateMessage);
   }

   public final String getUpdateMessage() {
      return this.updateMessage;
   }

   public final Boolean getRestart() {
      return this.restart;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final UpdateArgs fromBundle(Bundle args) {
         // getBoolean returns false for an absent "restart" key, so a Bundle without it reads as
         // no restart, while an absent message gives null.
         return new UpdateArgs(Boolean.valueOf(args.getBoolean("restart")), args.getString("updateMessage"), null);
      }

      public final void clearArgs(Bundle args) {
         args.remove("restart");
         args.remove("updateMessage");
      }
   }
}
