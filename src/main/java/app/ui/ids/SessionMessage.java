/*
 * A protocol-buffer style message for a session: a config submessage, a version, a text, a
 * repeated list of MediaConfig items and several flags. Presence of optional fields is tracked in
 * bitField0_. A single DEFAULT_INSTANCE, registered at class load, backs getDefaultInstance,
 * newBuilder and dynamicMethod. The static setters take the message to change as their first
 * argument.
 */
package app.ui.ids;

import java.util.List;

public final class SessionMessage extends ProtoMessage implements MessageAccessor {

    private static final SessionMessage DEFAULT_INSTANCE;
    /**
     * Presence bits used here: 0x1 for version (hasVersion), 0x2 for text (set by setText), 0x8
     * for config (hasConfig), and 0x40, which isVerbose reads.
     */
    private int bitField0_;
    private SessionConfig config_;
    private int version_;
    private String text_;
    private ItemList items_;
    private boolean active_;
    private boolean muted_;
    private boolean locked_;
    private boolean verbose_;

    public SessionMessage() {
        // Starting with an empty text and an empty list means getText and getItemsList never
        // return null on a new message.
        this.text_ = "";
        this.items_ = SessionMessage.emptyProtobufList();
    }

    public static void setItem(final SessionMessage message, final int index, final MediaConfig value) {
        // Throws NullPointerException for a null value before the list is touched.
        value.getClass();
        ItemList items = message.items_;
        // Copy on write: an unmodifiable list is replaced by a mutable copy before the set, so the
        // list that was there is left unchanged.
        if (!items.isModifiable()) {
            message.items_ = ProtoMessage.mutableCopy(items);
        }
        message.items_.set(index, value);
    }

    @Override
    public final Object dynamicMethod(final int id, final Object argument, final Object extra) {
        // The id is shifted down by one before dispatch. 0 returns the byte 1, 2 builds the
        // message info, 3 returns a new empty message, 4 a new builder and 5 the shared default. 1
        // and any other value return null.
        switch (id - 1) {
            case 4:
                return new StepBuilder(null);
            case 3:
                return new SessionMessage();
            case 0:
                return (byte) 1;
            case 2:
                // The only class in this table is MediaConfig, the element type that setItem and
                // getItem use for items.
                final Object[] objects = {"", "", "", "", MediaConfig.class, "", "", "", "", ""};
                return SessionMessage.newMessageInfo(SessionMessage.DEFAULT_INSTANCE,
                        "",
                        objects);
            case 5:
                return SessionMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static StepBuilder newBuilder() {
        return (StepBuilder) SessionMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionMessage getDefaultInstance() {
        return SessionMessage.DEFAULT_INSTANCE;
    }

    public static void setText(final SessionMessage message, final String text) {
        // Marks text as present before storing it. The string itself is not checked for null here.
        message.bitField0_ |= 2;
        message.text_ = text;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final int getVersion() {
        return this.version_;
    }

    public final MediaConfig getItem(final int index) {
        return (MediaConfig) this.items_.get(index);
    }

    public final SessionConfig getConfig() {
        SessionConfig defaultInstance = this.config_;
        // An unset config reads as the SessionConfig default instance, so hasConfig is what tells
        // an absent config from a default one.
        if (defaultInstance == null) {
            defaultInstance = SessionConfig.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final String getText() {
        return this.text_;
    }

    public final List getItemsList() {
        // Returns the internal list itself. If a later setItem swaps in a copy, a reference taken
        // earlier no longer shows changes.
        return this.items_;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean isMuted() {
        return this.muted_;
    }

    public final boolean isLocked() {
        return this.locked_;
    }

    public final boolean hasConfig() {
        return (this.bitField0_ & 0x8) != 0x0;
    }

    public final boolean hasVersion() {
        return (this.bitField0_ & 0x1) != 0x0;
    }

    public final boolean isVerbose() {
        return (this.bitField0_ & 0x40) != 0x0;
    }

    static {
        // The default instance is created and registered in one step when the class loads.
        SessionMessage.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE = new SessionMessage());
    }
}
