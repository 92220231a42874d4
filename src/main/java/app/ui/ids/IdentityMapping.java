/*
 * IndexMapper that returns each index unchanged and ignores the entry name; share INSTANCE.
 */
package app.ui.ids;

public final class IdentityMapping implements IndexMapper {
    public static final IndexMapper INSTANCE = new IdentityMapping();

    @Override
    public final int mapIndex(final int index, final String entryName) {
        return index;
    }
}
