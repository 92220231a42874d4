/*
 * Fluent writer: each call returns a FieldWriter, so key and value calls can be chained.
 */
package app.ui.ids;

import java.io.IOException;

public interface FieldWriter {
    FieldWriter key(String key) throws IOException;
    FieldWriter value(boolean value) throws IOException;
}
