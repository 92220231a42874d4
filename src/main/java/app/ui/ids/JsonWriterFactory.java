package app.ui.ids;

public abstract class JsonWriterFactory {
    public static final JsonWriter createWriter(JsonStringBuilder sb, JsonConfig json) {
        Checks.checkParameter(sb, "sb");
        Checks.checkParameter(json, "json");
        // Pretty printing needs the config, so that writer gets it. The plain writer gets only the
        // builder.
        return json.getConfiguration().isPrettyPrint() ? new PrettyJsonWriter(sb, json) : new JsonWriter(sb);
    }
}
