/*
 * Suspend-style fetch: takes a string and completes through the continuation with an ApiResult.
 */
package app.ui.ids;

import common.ApiResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RemoteFetcher {
    Object fetch(String str, Continuation<? super ApiResult<String, Unit>> callback);
}
