/*
 * Provides one coroutine scope per TaggableView, created on first request and then served from the
 * view's tag store.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewModelScopesKt {
    // Scope with a supervisor job on the immediate main dispatcher, stored once as a tag
    public static final ViewModelScope viewModelScope(TaggableView taggableView) {
        Intrinsics.checkNotNullParameter(taggableView, "<this>");
        // An existing scope stored under the tag is returned as is.
        ViewModelScope viewModelScope = (ViewModelScope) taggableView.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (viewModelScope != null) {
            return viewModelScope;
        }
        // The result returned is whatever setTagIfAbsent hands back, not necessarily the instance
        // built here. A null result fails the Kotlin null check that follows.
        Object tagIfAbsent = taggableView.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY",
                new ViewModelScopeImpl(SupervisorJobs.create(null, 1, null).I(CoroutineDispatchers.main().U0())));
        Intrinsics.checkNotNullExpressionValue(tagIfAbsent, "setTagIfAbsent(\n        \u2026Main.immediate)\n        )");
        return (ViewModelScope) tagIfAbsent;
    }
}
