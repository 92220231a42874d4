package app.ui.ids;

public final class HolderBinding {
    /**
     * Both arguments are ignored. Reading the field below is the constructor's only effect.
     */
    public HolderBinding(DefaultInstanceHolder defaultInstanceHolder, byte[] bytes) {
        // reading the field makes sure its class is initialized
        int version = BinaryFormat.version;
    }
}
