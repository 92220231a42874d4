package app.ui.ids;

public abstract class DefaultValues {

    public static final String value;

    static {
        String s = TextResources.resolve("");
        Checks.checkNotNullExpressionValue(s, "");
        value = s;
    }

    public static final String getValue() {
        return value;
    }
}
