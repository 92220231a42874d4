/*
 * Generic single-method function type from an input to a result.
 */
package app.ui.ids;

public interface ExceptionalFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input);
}
