/*
 * Carries six strings for an external sign-in between screens through a Bundle: token, ad, source,
 * username, packageName and packageActivity. The static fromBundle and clearArgs forward to the
 * shared Companion, which reads each field from its own key or removes all six keys. No value is
 * checked or required.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class ExternalAuthArgs {
   public final String token;
   public final String ad;
   public final String source;
   public final String username;
   public final String packageName;
   public final String packageActivity;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as ExternalAuthArgs.fromBundle(args) and ExternalAuthArgs.clearArgs(args)
   public static ExternalAuthArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public ExternalAuthArgs(String token, String ad, String source, String username, String packageName, String packageActivity) {
      this.token = token;
      this.ad = ad;
      this.source = source;
      this.username = username;
      this.packageName = packageName;
      this.packageActivity = packageActivity;
   }

   // Overload taking an unused default-constructor marker
   public ExternalAuthArgs(String token, String ad, String source, String username, String packageName, String packageActivity, DefaultConstructorMarker marker) {
      this(token, ad, source, username, packageName, packageActivity);
   }

   public final String getAd() {
      return this.ad;
   }

   public final String getPackageActivity() {
      return this.packageActivity;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final String getSource() {
      return this.source;
   }

   public final String getToken() {
      return this.token;
   }

   public final String getUsername() {
      return this.username;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final ExternalAuthArgs fromBundle(Bundle args) {
         // Keys must match exactly: the two package fields are stored under the all-lowercase keys
         // "packagename" and "packageactivity", not under their camel-case field names. Any absent
         // key leaves that field null, and a null Bundle throws NullPointerException.
         return new ExternalAuthArgs(args.getString("token"), args.getString("ad"), args.getString("source"), args.getString("username"), args.getString("packagename"), args.getString("packageactivity"), null);
      }

      public final void clearArgs(Bundle args) {
         // Removes the same six keys that fromBundle reads; keep the two lists in step when adding
         // a field.
         args.remove("token");
         args.remove("ad");
         args.remove("source");
         args.remove("username");
         args.remove("packagename");
         args.remove("packageactivity");
      }
   }
}
