package app.ui.ids;

public interface TextListener {
    void onText(String str);
}
