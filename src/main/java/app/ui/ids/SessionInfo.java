/*
 * Message with a name, a count, an enabled flag and a muted flag, whose default instance is
 * created and registered once when the class loads. dynamicMethod answers one-based operation
 * codes from the message runtime. Field presence lives in bitField: bit 1 for name, 2 for count, 4
 * for enabled and 8 for muted.
 */
package app.ui.ids;

public final class SessionInfo extends AbstractMessage implements MessageOrBuilder {
    private static final SessionInfo defaultInstance;
    private int bitField;
    private int count;
    private boolean enabled;
    private String name = "";
    private boolean muted;

    static {
        SessionInfo sessionInfo = new SessionInfo();
        defaultInstance = sessionInfo;
        // Registration runs in the static initializer, so the default exists before
        // getDefaultInstance can be called.
        AbstractMessage.registerDefaultInstance(SessionInfo.class, sessionInfo);
    }

    @Override // app.ui.ids.AbstractMessage
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted to zero-based: i = 1 gives byte 1, i = 4 gives a new empty
        // SessionInfo, i = 5 a BuilderFactory, i = 6 the shared default, and unlisted codes null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return AbstractMessage.newMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", ""});
        }
        if (i2 == 3) {
            return new SessionInfo();
        }
        if (i2 != 4) {
            if (i2 == 5) {
                return defaultInstance;
            }
            return null;
        }
        return new BuilderFactory(null);
    }

    public static SessionInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static void setName(SessionInfo sessionInfo, String str) {
        // getClass throws on a null string before bitField or name change, so a failed call leaves
        // the message untouched.
        str.getClass();
        sessionInfo.bitField |= 1;
        sessionInfo.name = str;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getMuted() {
        return this.muted;
    }

    /**
     * When bit 2 is clear, getCount still returns the int default of 0, so use this to tell unset
     * from zero.
     */
    public final boolean hasCount() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasMuted() {
        return (this.bitField & 8) != 0;
    }
}
