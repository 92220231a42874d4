/*
 * Builds Entry messages starting from Entry's default instance. addEntry runs ensureMutable,
 * builds the given ProtoBuilder, appends the result as an EntryItem and returns this for chaining.
 */
package app.ui.ids;

public final class EntryBuilder extends AbstractBuilder implements MessageOrBuilder {
    public EntryBuilder(ExtensionRegistryLite allowedExtensions) {
        super(Entry.getDefaultInstance());
    }

    public final EntryBuilder addEntry(ProtoBuilder value) {
        ensureMutable();
        Entry.addItem((Entry) this.message, (EntryItem) value.build());
        return this;
    }
}
