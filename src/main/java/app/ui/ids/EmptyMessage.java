/*
 * A message type whose single default instance is created and registered with AbstractMessage when
 * the class loads. Getters expose its label, enabled flag, item list, mode and three presence
 * bits. dispatch answers AbstractMessage's numbered requests for metadata, new instances, builders
 * and the default.
 */
package app.ui.ids;

import java.util.List;

public final class EmptyMessage extends AbstractMessage implements MessageOrBuilder {
    private static final EmptyMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private ItemList items = AbstractMessage.emptyList();
    private String label = "";
    private int mode;

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        DEFAULT_INSTANCE = emptyMessage;
        AbstractMessage.registerDefaultInstance(EmptyMessage.class, emptyMessage);
    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage getPrototype() {
        return DEFAULT_INSTANCE;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final String getLabel() {
        return this.label;
    }

    public final List getItems() {
        return this.items;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Each has-method tests one bit of bitField0: A uses 1, B uses 2, C uses 4. With bitField0 =
     * 5, A and C are true and B is false.
     */
    public final boolean hasOptionC() {
        if ((this.bitField0 & 4) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasOptionB() {
        if ((this.bitField0 & 2) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasOptionA() {
        if ((this.bitField0 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getMode() {
        // A mapped value of 0 is reported as 1, so this getter never returns 0; if mapMode yields
        // 0 the result is 1, while 3 stays 3.
        int mapped = ModeMapper.mapMode(this.mode);
        return mapped == 0 ? 1 : mapped;
    }

    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // The selector is shifted down by one. 1 returns byte 1, 3 builds message info from the
        // default instance, 4 a fresh instance, 5 a new builder and 6 the shared default; 2 and
        // every other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return AbstractMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FlagPredicate.INSTANCE, "", "", ""});
            case 3:
                return new EmptyMessage();
            case 4:
                return new DefaultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
