/*
 * View binding for a web screen whose root is a ConstraintLayout holding a WebView, two image
 * buttons, a toolbar and a title text. bind looks up each child under the given root in a fixed
 * order. It builds the binding only when all five are found; otherwise it throws, naming the first
 * missing view. getRoot returns the root that was passed in.
 */
package app.ui.ids;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

public final class WebScreenBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Found under the id activeDirectoryWeb.
     */
    public final WebView webView;

    public final ImageButton btnClearCash;

    public final ImageButton btnToolbarBack;

    public final MaterialToolbar toolbar;

    public final TextView tvToolbarTitle;

    public ConstraintLayout getRoot() {
        return this.root;
    }

    public WebScreenBinding(final ConstraintLayout rootView,
                            final WebView activeDirectoryWeb,
                            final ImageButton btnClearCash,
                            final ImageButton btnToolbarBack,
                            final MaterialToolbar toolbar,
                            final TextView tvToolbarTitle) {
        super();
        this.root = rootView;
        this.webView = activeDirectoryWeb;
        this.btnClearCash = btnClearCash;
        this.btnToolbarBack = btnToolbarBack;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    public static WebScreenBinding bind(View rootView) {
        // i always holds the id of the most recent lookup, so when a lookup returns null, that id
        // is the one reported in the exception.
        int i = ResourceIds2.activeDirectoryWeb;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, i);

        if (webView != null) {
            i = ResourceIds2.btnClearCash;
            ImageButton btnClearCash = (ImageButton) ViewBindings.findChildViewById(rootView, i);

            if (btnClearCash != null) {
                i = ResourceIds2.btnToolbarBack;
                ImageButton btnToolbarBack = (ImageButton) ViewBindings.findChildViewById(rootView, i);

                if (btnToolbarBack != null) {
                    i = ResourceIds2.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, i);

                    if (toolbar != null) {
                        i = ResourceIds2.tvToolbarTitle;
                        TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, i);

                        if (tvToolbarTitle != null) {
                            // The root is cast here, so a root that is not a ConstraintLayout
                            // fails with a ClassCastException.
                            return new WebScreenBinding((ConstraintLayout) rootView, webView, btnClearCash, btnToolbarBack, toolbar, tvToolbarTitle);
                        }
                    }
                }
            }
        }

        // For example, if the toolbar lookup returns null, i is still ResourceIds2.toolbar and its
        // resource name goes into the message. Views after it are not looked up.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
