/*
 * Protocol-buffers-lite style message with a version, an enabled flag and two ValueMessage fields.
 * A single default instance is registered in the static block and returned by getDefaultInstance
 * and newBuilder's factory. Field presence lives in bitField: bit 1 version, 2 primary, 4
 * secondary, 8 enabled. The static setters mutate the passed message in place and set the bit with
 * the value.
 */
package app.ui.ids;

public final class SettingsMessage extends AbstractMessage implements MessageOrBuilder {
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
   private int bitField;
   private boolean enabled;
   private ValueMessage primary;
   private ValueMessage secondary;
   private int version;

   static {
      AbstractMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
   }

   public static SettingsMessageBuilder newBuilder() {
      return (SettingsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // Maps the runtime's numbered requests: 1 returns byte 1, 3 builds the message info, 4 a new
      // message, 5 a new builder and 6 the default instance; 2 and any other number return null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] fields = new Object[]{"", "", "", "", ""};
         return AbstractMessage.newMessageInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new SettingsMessage();
      case 4:
         return new SettingsMessageBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   /**
    * True only after setEnabled has run, whatever value it stored.
    */
   public final boolean hasEnabled() {
      int bits = this.bitField;
      boolean result;
      if ((bits & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasSecondary() {
      int bits = this.bitField;
      boolean result;
      if ((bits & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasVersion() {
      int bits = this.bitField;
      boolean result;
      if ((bits & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Never returns null: an unset field reads as ValueMessage's default instance.
    */
   public final ValueMessage getPrimary() {
      ValueMessage current = this.primary;
      ValueMessage result = current;
      if (current == null) {
         result = ValueMessage.getDefaultInstance();
      }

      return result;
   }

   public final ValueMessage getSecondary() {
      ValueMessage current = this.secondary;
      ValueMessage result = current;
      if (current == null) {
         result = ValueMessage.getDefaultInstance();
      }

      return result;
   }

   public final int getVersion() {
      return this.version;
   }

   public static void setVersion(SettingsMessage message, int version) {
      message.bitField |= 1;
      message.version = version;
   }

   public static void setPrimary(SettingsMessage message, ValueMessage primary) {
      // Calling getClass throws a NullPointerException on null before anything changes.
      // setSecondary has no such check, so a null secondary leaves bit 4 set while getSecondary
      // returns the default instance.
      primary.getClass();
      message.primary = primary;
      message.bitField |= 2;
   }

   public static void setSecondary(SettingsMessage message, ValueMessage secondary) {
      message.secondary = secondary;
      message.bitField |= 4;
   }

   public static void setEnabled(SettingsMessage message, boolean enabled) {
      message.bitField |= 8;
      message.enabled = enabled;
   }
}
