/*
 * Chooses the composer for JSON output: a pretty-printing composer when the Json configuration has
 * prettyPrint enabled, and a plain Composer otherwise, both writing into the given writer.
 */
package app.ui.ids;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.Composer;
import kotlinx.serialization.json.internal.ComposerWithPrettyPrint;
import kotlinx.serialization.json.internal.InternalJsonWriter;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonWriterFactory {
    public static final Composer createWriter(InternalJsonWriter sb, Json json) {
        Intrinsics.checkNotNullParameter(sb, "sb");
        Intrinsics.checkNotNullParameter(json, "json");
        return json.getConfiguration().getPrettyPrint() ? new ComposerWithPrettyPrint(sb, json) : new Composer(sb);
    }
}
