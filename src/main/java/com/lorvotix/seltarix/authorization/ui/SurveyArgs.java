/*
 * Carries a survey link string between screens through a Bundle under the key "surveyLink". The
 * static fromBundle and clearArgs forward to the shared Companion, which wraps the stored string
 * or removes the key.
 */
package com.lorvotix.seltarix.authorization.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class SurveyArgs {
   public final String surveyLink;
   @NotNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Kotlin callers read the arguments as SurveyArgs.fromBundle(args) and SurveyArgs.clearArgs(args)
   public static SurveyArgs fromBundle(Bundle args) {
      return Companion.fromBundle(args);
   }

   public static void clearArgs(Bundle args) {
      Companion.clearArgs(args);
   }

   public SurveyArgs(String surveyLink) {
      this.surveyLink = surveyLink;
   }

   // Overload taking an unused default-constructor marker
   public SurveyArgs(String surveyLink, DefaultConstructorMarker marker) {
      this(surveyLink);
   }

   public final String getSurveyLink() {
      return this.surveyLink;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final SurveyArgs fromBundle(Bundle args) {
         // No check is made on the link: an absent key gives null, and any stored string is kept
         // as given.
         return new SurveyArgs(args.getString("surveyLink"), null);
      }

      public final void clearArgs(Bundle args) {
         // After this, fromBundle on the same Bundle returns a SurveyArgs with a null link.
         args.remove("surveyLink");
      }
   }
}
