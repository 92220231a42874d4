/*
 * Suspend-style request that takes four strings; the String Result comes back through the
 * Continuation or as the returned Object.
 */
package app.ui.ids;

import kotlin.coroutines.Continuation;

import kotlin.Result;

public interface StringRequester {

    public Object request(String first, String second, String third, String fourth, Continuation<? super Result<String>> continuation);
}
