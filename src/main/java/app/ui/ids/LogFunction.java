/*
 * Implements a script-callable function named log that evaluates its arguments in the given scope
 * and forwards a message to the logger's sink, using the remote and console flags fixed at
 * construction.
 */
package app.ui.ids;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends AbstractNamedObject {

    public final ScriptLogger logger;
    public final boolean logToRemote;
    public final boolean logToConsole;

    @Override
    public final JsValue call(JsScope jsScope, List arguments) {
        ArgumentChecks.checkArgumentCount("log", 1, arguments);
        if (arguments.size() == 1) {
            ScriptLogger
                    .getLogSink(logger)
                    .log(3, jsScope.evaluate((JsValue) arguments.get(0)).stringValue(), Collections.emptyList(), logToRemote, logToConsole);
            return JsValue.UNDEFINED;
        } else {
            int logLevel;
            switch (ArgumentChecks.toInt(jsScope.evaluate((JsValue) arguments.get(0)).numberValue())) {
                case 2:
                    logLevel = 4;
                    break;
                case 3:
                    logLevel = 1;
                    break;
                case 4:
                default:
                    logLevel = 3;
                    break;
                case 5:
                    logLevel = 5;
                    break;
                case 6:
                    logLevel = 2;
            }

            // The message is evaluated only after the level, so the arguments are evaluated left
            // to right.
            String message = jsScope.evaluate((JsValue) arguments.get(1)).stringValue();
            if (arguments.size() == 2) {
                ScriptLogger
                        .getLogSink(logger)
                        .log(logLevel, message, Collections.emptyList(), logToRemote, logToConsole);
                return JsValue.UNDEFINED;
            } else {
                List<String> args = new ArrayList<>();

                // Only indexes 2 to 4 are read, so at most three extra values are passed, and any
                // argument after the fifth is never evaluated.
                for(int i = 2; i < Math.min(arguments.size(), 5); ++i) {
                    args.add(jsScope.evaluate((JsValue) arguments.get(i)).stringValue());
                }

                ScriptLogger.getLogSink(logger).log(logLevel, message, args, logToRemote, logToConsole);
                return JsValue.UNDEFINED;
            }
        }
    }

    public LogFunction(ScriptLogger logger, boolean logToRemote, boolean logToConsole) {
        super("log");
        this.logger = logger;
        this.logToRemote = logToRemote;
        this.logToConsole = logToConsole;
    }
}
