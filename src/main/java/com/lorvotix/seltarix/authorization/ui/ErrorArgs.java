/*
 * Carries one error string between screens through a Bundle under the key "error". The static
 * fromBundle and clearArgs forward to the shared Companion, which builds an ErrorArgs from the
 * Bundle or removes the key.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class ErrorArgs {
   public final String error;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as ErrorArgs.fromBundle(args) and ErrorArgs.clearArgs(args)
   public static ErrorArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public ErrorArgs(String error) {
      this.error = error;
   }

   // Overload taking an unused default-constructor marker
   public ErrorArgs(String error, DefaultConstructorMarker marker) {
      this(error);
   }

   public final String getError() {
      return this.error;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final ErrorArgs fromBundle(Bundle args) {
         // An absent key gives a null error, and a null Bundle throws NullPointerException.
         return new ErrorArgs(args.getString("error"), null);
      }

      public final void clearArgs(Bundle args) {
         // Removing the key when it is absent does nothing.
         args.remove("error");
      }
   }
}
