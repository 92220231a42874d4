/*
 * Carries samlId, name, token and adProvider between screens through a Bundle, with one string per
 * key named like its field. The static fromBundle and clearArgs forward to the shared Companion,
 * which builds a SignInArgs from the Bundle or removes the four keys.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class SignInArgs {
   public final String samlId;
   public final String name;
   public final String token;
   public final String adProvider;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as SignInArgs.fromBundle(args) and SignInArgs.clearArgs(args)
   public static SignInArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public SignInArgs(String samlId, String name, String token, String adProvider) {
      this.samlId = samlId;
      this.name = name;
      this.token = token;
      this.adProvider = adProvider;
   }

   // Overload taking an unused default-constructor marker
   public SignInArgs(String samlId, String name, String token, String adProvider, DefaultConstructorMarker marker) {
      this(samlId, name, token, adProvider);
   }

   public final String getAdProvider() {
      return this.adProvider;
   }

   public final String getName() {
      return this.name;
   }

   public final String getSamlId() {
      return this.samlId;
   }

   public final String getToken() {
      return this.token;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final SignInArgs fromBundle(Bundle args) {
         // Each field is null when its key is absent, so callers must handle a partly filled
         // Bundle; a null Bundle throws NullPointerException.
         return new SignInArgs(args.getString("samlId"), args.getString("name"), args.getString("token"), args.getString("adProvider"), null);
      }

      public final void clearArgs(Bundle args) {
         // Removes exactly the keys that fromBundle reads, so a later fromBundle on the same
         // Bundle yields all-null fields.
         args.remove("samlId");
         args.remove("name");
         args.remove("token");
         args.remove("adProvider");
      }
   }
}
