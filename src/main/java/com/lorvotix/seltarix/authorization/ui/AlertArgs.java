/*
 * Carries an alert's title and message between screens through a Bundle. The static fromBundle and
 * clearArgs forward to the shared Companion instance, which reads or removes the "title" and
 * "message" keys. A key missing from the Bundle leaves its field null.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class AlertArgs {
   public final String title;
   public final String message;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as AlertArgs.fromBundle(args) and AlertArgs.clearArgs(args)
   public static AlertArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public AlertArgs(String title, String message) {
      this.title = title;
      this.message = message;
   }

   // Overload taking an unused default-constructor marker
   public AlertArgs(String title, String message, DefaultConstructorMarker marker) {
      this(title, message);
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getTitle() {
      return this.title;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final AlertArgs fromBundle(Bundle args) {
         // Passing a null Bundle throws NullPointerException here.
         return new AlertArgs(args.getString("title"), args.getString("message"), null);
      }

      public final void clearArgs(Bundle args) {
         // Removing an absent key does nothing, so clearing twice is harmless.
         args.remove("title");
         args.remove("message");
      }
   }
}
