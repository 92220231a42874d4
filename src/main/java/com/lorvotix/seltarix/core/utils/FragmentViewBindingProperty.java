/*
 * Caches a ViewBinding for a fragment's current view and drops it when that view is destroyed.
 * getValue binds lazily from requireView and registers lifecycleObserver on the view lifecycle;
 * the observer's onDestroy unregisters itself and clears the cache through setBinding, so the next
 * access binds the next view.
 */
package com.lorvotix.seltarix.core.utils;

import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.properties.ReadOnlyProperty;
import app.ui.ids.ViewBindingFactory;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

public final class FragmentViewBindingProperty<T extends ViewBinding> implements ReadOnlyProperty<Fragment, T> {
    public final ViewBindingFactory<T> viewBinder;
    public T binding;
    public final DefaultLifecycleObserver lifecycleObserver;

    public FragmentViewBindingProperty(ViewBindingFactory<T> viewBinder) {
        this.viewBinder = viewBinder;
        // Drops the cached binding once the fragment's view lifecycle is destroyed.
        this.lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                FragmentViewBindingProperty.this.setBinding(null);
            }
        };
    }

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        T binding = this.binding;
        if (binding != null) {
            return binding;
        }
        // requireView throws if the fragment has no view, so the property is usable only while a
        // view exists.
        View view = thisRef.requireView();
        Lifecycle viewLifecycle = thisRef.getViewLifecycleOwner().getLifecycle();
        T newBinding = this.viewBinder.bind(view);
        // A binding made after the view lifecycle is destroyed is returned uncached, since no
        // onDestroy would ever come to clear it.
        if (viewLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return newBinding;
        }
        viewLifecycle.addObserver(this.lifecycleObserver);
        this.binding = newBinding;
        return newBinding;
    }

    public final void setBinding(T t) {
        this.binding = t;
    }
}
