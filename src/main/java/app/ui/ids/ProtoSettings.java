/*
 * Holds title and subtitle strings, both starting empty, plus a bit field. One default instance is
 * created and registered with AbstractMessage at class load, and dispatch serves AbstractMessage's
 * numbered requests.
 */
package app.ui.ids;

public final class ProtoSettings extends AbstractMessage implements MessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0;
    private String subtitle = "";
    private String title = "";

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        AbstractMessage.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // Selector 1 gives byte 1, 3 message info, 4 a new ProtoSettings, 5 a SettingsBuilder and
        // 6 the default; the rest give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return AbstractMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoSettings();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
