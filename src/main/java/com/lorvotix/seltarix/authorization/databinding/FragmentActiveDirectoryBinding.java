/*
 * Adapts WebScreenBinding: bind lets it find the views, and the constructor copies its root,
 * toolbar, buttons and web view into fields under this screen's names.
 */
package com.lorvotix.seltarix.authorization.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.ids.WebScreenBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of fragment_active_directory under the names FragmentActiveDirectory and VmActiveDirectory
 * use; the layout's own binding is WebScreenBinding.
 */
public final class FragmentActiveDirectoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final ImageButton btnToolbarBack;
    public final ImageButton btnClearCash;
    public final WebView activeDirectoryWeb;

    private FragmentActiveDirectoryBinding(WebScreenBinding views) {
        // Assigning getRoot to a ConstraintLayout field compiles only while WebScreenBinding's
        // root has that type or a subtype, so the layout's root must stay a ConstraintLayout.
        this.rootView = views.getRoot();
        this.toolbar = views.toolbar;
        this.btnToolbarBack = views.btnToolbarBack;
        this.btnClearCash = views.btnClearCash;
        // These are the same view objects WebScreenBinding holds, not copies, so anything set
        // through either binding shows in both.
        this.activeDirectoryWeb = views.webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentActiveDirectoryBinding bind(View view) {
        return new FragmentActiveDirectoryBinding(WebScreenBinding.bind(view));
    }
}
