/*
 * Protobuf-lite style message holding optional video and audio sub-messages, an enabled flag and a
 * label, with presence recorded in a bit field. One default instance is created and registered
 * when the class loads. The sub-message getters fall back to their types' default instances when
 * unset. dynamicMethod answers the runtime's numbered requests by returning a fixed byte, message
 * info, a new message, a builder or the default.
 */
package app.ui.ids;

public final class MediaConfig extends LiteMessage implements ReadableMessage {
   private static final MediaConfig DEFAULT_INSTANCE;
   /**
    * Presence bits as read by the has methods: 0x1 audio, 0x2 video, 0x4 enabled, 0x8 label.
    */
   private int bitField;
   private VideoConfig videoConfig;
   private EmptyMessage audioConfig;
   private boolean enabled;
   private String label = "";

   public static MediaConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public VideoConfig getVideoConfig() {
      VideoConfig result = videoConfig;
      // An unset sub-message reads as VideoConfig's default instance, so callers never see null.
      // The audio getter below does the same.
      return result == null ? VideoConfig.getDefaultInstance() : result;
   }

   public EmptyMessage getAudioConfig() {
      EmptyMessage result = audioConfig;
      return result == null ? EmptyMessage.getDefaultInstance() : result;
   }

   public String getLabel() {
      return label;
   }

   public boolean isEnabled() {
      return enabled;
   }

   public boolean hasEnabled() {
      return (bitField & 0x4) != 0;
   }

   public boolean hasVideoConfig() {
      return (bitField & 0x2) != 0;
   }

   public boolean hasLabel() {
      return (bitField & 0x8) != 0;
   }

   public boolean hasAudioConfig() {
      return (bitField & 0x1) != 0;
   }

   @Override public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
      // The switch uses methodToInvoke - 1. For example, 1 maps to case 0 and returns the byte 1,
      // and 4 maps to case 3 and returns a new message. A request of 2, or any value above 6,
      // falls through and returns null.
      switch (methodToInvoke - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[5];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            objects[3] = "";
            objects[4] = "";
            return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new MediaConfig();
         case 4:
            return new MediaConfigBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
      }
      return null;
   }

   static {
      // The default instance is assigned before registration, so getDefaultInstance and getDefault
      // both return it once the class has loaded.
      MediaConfig defaultInstance = new MediaConfig();
      DEFAULT_INSTANCE = defaultInstance;
      LiteMessage.registerDefaultInstance(MediaConfig.class, defaultInstance);
   }

   public static MediaConfig getDefault() {
      return DEFAULT_INSTANCE;
   }

   public static void setLabel(MediaConfig config, String value) {
      // The presence bit is set along with the value, so hasLabel on the given config turns true
      // after the first call.
      config.bitField |= 8;
      config.label = value;
   }
}
