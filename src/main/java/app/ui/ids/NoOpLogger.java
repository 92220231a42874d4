package app.ui.ids;

public final class NoOpLogger extends AppLog.Printer {
    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        // Only a null message is rejected; everything is otherwise discarded.
        Checks.checkNotNullParameter(message, "message");
    }
}
