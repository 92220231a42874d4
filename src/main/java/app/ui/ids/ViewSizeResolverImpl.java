/*
 * A Coil ViewSizeResolver for one view, with a flag for subtracting padding. size delegates to the
 * interface's default implementation, which works from getView and getSubtractPadding. equals and
 * hashCode both use the view and the flag, so two resolvers with the same view and flag are equal.
 */
package app.ui.ids;

import coil.size.Size;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

import android.view.View;

import coil.size.ViewSizeResolver;

public final class ViewSizeResolverImpl<T extends View> implements ViewSizeResolver<T> {
    public final T view;

    public final boolean subtractPadding;

    public ViewSizeResolverImpl(T view, boolean subtractPadding) {
        this.view = view;
        this.subtractPadding = subtractPadding;
    }

    @Override
    public Object size(Continuation<? super Size> continuation) {
        return ViewSizeResolver.DefaultImpls.size(this, continuation);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof ViewSizeResolverImpl) && Intrinsics.areEqual(getView(), ((ViewSizeResolverImpl) obj).getView()) && getSubtractPadding() == ((ViewSizeResolverImpl) obj).getSubtractPadding());
    }

    @Override
    public T getView() {
        return this.view;
    }

    @Override
    public boolean getSubtractPadding() {
        return this.subtractPadding;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * viewHash + flagHash, which uses the same fields as
        // equals, so equal resolvers get the same hash.
        return (getView().hashCode() * 31) + Boolean.hashCode(getSubtractPadding());
    }
}
