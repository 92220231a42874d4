/*
 * Settings-screen events: three stateless singletons, Initialize, Dismiss and Refresh, and eight
 * subclasses that each carry one boolean. Every subclass calls super(null), which reaches the
 * no-argument constructor through the Kotlin marker overload. The boolean-carrying events compare
 * and hash by their flag alone, so two OnEnable(true) instances are equal and hash alike, and each
 * prints as Name(field=value).
 */
package app.ui.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsEvent {
   public SettingsEvent() {
   }

   /**
    * The marker parameter is ignored; it only gives subclasses a distinct constructor to call with
    * null.
    */
   public SettingsEvent(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Carries one flag, enabled, which can be read directly or through getEnabled.
    */
   public static final class EnableAutoVolumeExplicitly extends SettingsEvent {
      public final boolean enabled;

      public EnableAutoVolumeExplicitly(boolean enabled) {
         super(null);
         this.enabled = enabled;
      }

      public final boolean getEnabled() {
         return enabled;
      }

      @Override
      public boolean equals(Object other) {
         // The same instance is equal at once; otherwise only another EnableAutoVolumeExplicitly
         // with the same flag matches, and null fails the instanceof test.
         if(this == other) {
            return true;
         }
         if(!(other instanceof EnableAutoVolumeExplicitly)) {
            return false;
         }
         EnableAutoVolumeExplicitly event = (EnableAutoVolumeExplicitly)other;
         return enabled == event.enabled;
      }

      @Override
      public int hashCode() {
         // true hashes to 1 and false to 0; the second step keeps those values, so hashCode agrees
         // with equals.
         int result = enabled ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "EnableAutoVolumeExplicitly(enabled=" + enabled + ")";
      }
   }

   /**
    * Unlike most of its siblings it has no getter; read isBlocked directly.
    */
   public static final class IsBackgroundMusicBlocked extends SettingsEvent {
      public final boolean isBlocked;

      public IsBackgroundMusicBlocked(boolean isBlocked) {
         super(null);
         this.isBlocked = isBlocked;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof IsBackgroundMusicBlocked)) {
            return false;
         }
         IsBackgroundMusicBlocked event = (IsBackgroundMusicBlocked)other;
         // Equality rests on isBlocked alone.
         return isBlocked == event.isBlocked;
      }

      @Override
      public int hashCode() {
         int result = isBlocked ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "IsBackgroundMusicBlocked(isBlocked=" + isBlocked + ")";
      }
   }

   /**
    * Has no fields and no equals override, so equality is identity; compare against INSTANCE,
    * because a second new Initialize() is not equal to it.
    */
   public static final class Initialize extends SettingsEvent {
      public static final Initialize INSTANCE = new Initialize();

      public Initialize() {
         super(null);
      }
   }

   /**
    * Carries autoVolumeOn and, like its siblings, is compared and hashed by that flag only.
    */
   public static final class OnAutoVolumeChanged extends SettingsEvent {
      public final boolean autoVolumeOn;

      public OnAutoVolumeChanged(boolean autoVolumeOn) {
         super(null);
         this.autoVolumeOn = autoVolumeOn;
      }

      public final boolean getAutoVolumeOn() {
         return autoVolumeOn;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof OnAutoVolumeChanged)) {
            return false;
         }
         OnAutoVolumeChanged event = (OnAutoVolumeChanged)other;
         // Two OnAutoVolumeChanged events with the same flag are interchangeable as map keys or
         // set members.
         return autoVolumeOn == event.autoVolumeOn;
      }

      @Override
      public int hashCode() {
         int result = autoVolumeOn ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "OnAutoVolumeChanged(autoVolumeOn=" + autoVolumeOn + ")";
      }
   }

   /**
    * The field and its accessor share the name isAvailable, which Java allows because one is a
    * field and the other a method.
    */
   public static final class OnBGMusicAvailable extends SettingsEvent {
      public final boolean isAvailable;

      public OnBGMusicAvailable(boolean isAvailable) {
         super(null);
         this.isAvailable = isAvailable;
      }

      public final boolean isAvailable() {
         return isAvailable;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof OnBGMusicAvailable)) {
            return false;
         }
         OnBGMusicAvailable event = (OnBGMusicAvailable)other;
         return isAvailable == event.isAvailable;
      }

      @Override
      public int hashCode() {
         // Yields 1 for an available event and 0 otherwise.
         int result = isAvailable ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "OnBGMusicAvailable(isAvailable=" + isAvailable + ")";
      }
   }

   /**
    * Stateless like Initialize, with identity equality, so use Dismiss.INSTANCE when comparing.
    */
   public static final class Dismiss extends SettingsEvent {
      public static final Dismiss INSTANCE = new Dismiss();

      public Dismiss() {
         super(null);
      }
   }

   /**
    * Carries isEnabled, exposed both as a field and through getIsEnabled.
    */
   public static final class OnEnable extends SettingsEvent {
      public final boolean isEnabled;

      public OnEnable(boolean isEnabled) {
         super(null);
         this.isEnabled = isEnabled;
      }

      public final boolean getIsEnabled() {
         return isEnabled;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof OnEnable)) {
            return false;
         }
         OnEnable event = (OnEnable)other;
         // Plain boolean comparison; there is no other state to compare.
         return isEnabled == event.isEnabled;
      }

      @Override
      public int hashCode() {
         int result = isEnabled ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "OnEnable(isEnabled=" + isEnabled + ")";
      }
   }

   /**
    * Carries loudspeakerOn; OnLoudspeakerChanged(true) prints as
    * OnLoudspeakerChanged(loudspeakerOn=true).
    */
   public static final class OnLoudspeakerChanged extends SettingsEvent {
      public final boolean loudspeakerOn;

      public OnLoudspeakerChanged(boolean loudspeakerOn) {
         super(null);
         this.loudspeakerOn = loudspeakerOn;
      }

      public final boolean getLoudspeakerOn() {
         return loudspeakerOn;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof OnLoudspeakerChanged)) {
            return false;
         }
         OnLoudspeakerChanged event = (OnLoudspeakerChanged)other;
         return loudspeakerOn == event.loudspeakerOn;
      }

      @Override
      public int hashCode() {
         int result = loudspeakerOn ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "OnLoudspeakerChanged(loudspeakerOn=" + loudspeakerOn + ")";
      }
   }

   /**
    * Carries backgroundMusicOn and is compared and hashed by that flag only.
    */
   public static final class OnPlayMusicChanged extends SettingsEvent {
      public final boolean backgroundMusicOn;

      public OnPlayMusicChanged(boolean backgroundMusicOn) {
         super(null);
         this.backgroundMusicOn = backgroundMusicOn;
      }

      public final boolean getBackgroundMusicOn() {
         return backgroundMusicOn;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof OnPlayMusicChanged)) {
            return false;
         }
         OnPlayMusicChanged event = (OnPlayMusicChanged)other;
         return backgroundMusicOn == event.backgroundMusicOn;
      }

      @Override
      public int hashCode() {
         int result = backgroundMusicOn ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         return "OnPlayMusicChanged(backgroundMusicOn=" + backgroundMusicOn + ")";
      }
   }

   /**
    * The third stateless event; as with Dismiss and Initialize, match it against INSTANCE by
    * identity.
    */
   public static final class Refresh extends SettingsEvent {
      public static final Refresh INSTANCE = new Refresh();

      public Refresh() {
         super(null);
      }
   }

   /**
    * Carries show and has no getter, so read the public field.
    */
   public static final class ShowSettings extends SettingsEvent {
      public final boolean show;

      public ShowSettings(boolean show) {
         super(null);
         this.show = show;
      }

      @Override
      public boolean equals(Object other) {
         if(this == other) {
            return true;
         }
         if(!(other instanceof ShowSettings)) {
            return false;
         }
         ShowSettings event = (ShowSettings)other;
         return show == event.show;
      }

      @Override
      public int hashCode() {
         // ShowSettings(true) hashes to 1 and ShowSettings(false) to 0, so the two values land in
         // two buckets.
         int result = show ? 1 : 0;
         return result != 0 ? 1 : result;
      }

      @Override
      public String toString() {
         // Output has the form ShowSettings(show=false), naming only the flag.
         return "ShowSettings(show=" + show + ")";
      }
   }
}
