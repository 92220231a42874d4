/*
 * Binds the main layout. It wraps the included toolbar in its own ToolbarBinding, resolves the tab
 * strip, pager and widgets through FragmentLobbyBinding.find, and then builds Controls from the
 * bound toolbar and bottom panel. Controls must be built last because it reads includeToolbar and
 * bottomPaddingView, which are set earlier in the constructor.
 */
package com.lorvotix.seltarix.main.databinding;

import static com.lorvotix.seltarix.main.databinding.FragmentLobbyBinding.find;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.ids.ToolbarBinding;

import com.google.android.material.tabs.TabLayout;
import com.lorvotix.seltarix.R;
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList;
import com.lorvotix.seltarix.main.ui.settings.WidgetSettings;

/**
 * View binding of the main screen (layout fragment_main): the session toolbar, the tab strip over
 * the pager of pages, and the language list and settings widgets over them.
 */
public final class FragmentMainBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding includeToolbar;
    public final TabLayout tabLayout;
    /**
     * Another name for tabLayout; both fields hold the same TabLayout.
     */
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final View bottomPaddingView;
    public final WidgetLanguageList widgetLanguageList;
    public final WidgetSettings widgetSettings;
    public final Controls controls;

    /**
     * The parts of the screen the selected tab shows or hides: the toolbar's title, its back
     * button on the left, its settings button on the right, and the panel under the pages.
     */
    public static final class Controls {
        public final View captionsPanel;
        public final TextView titleView;
        public final View leftControls;
        public final View rightControls;

        /**
         * Reads the title, back and settings views from the given toolbar binding, so that binding
         * must already be bound.
         */
        Controls(View captionsPanel, ToolbarBinding toolbar) {
            this.captionsPanel = captionsPanel;
            this.titleView = toolbar.tvToolbarTitle;
            this.leftControls = toolbar.btnNav;
            this.rightControls = toolbar.btnSettings;
        }
    }

    private FragmentMainBinding(View rootView) {
        this.rootView = rootView;
        // The included layout is found by its include id and then passed to ToolbarBinding.bind
        // for its own lookups.
        this.includeToolbar = ToolbarBinding.bind(find(rootView, R.id.includeToolbar));
        this.tabLayout = find(rootView, R.id.tabLayout);
        this.tabs = tabLayout;
        this.pager = find(rootView, R.id.pager);
        this.bottomPaddingView = find(rootView, R.id.bottomPaddingView);
        this.widgetLanguageList = find(rootView, R.id.widgetLanguageList);
        this.widgetSettings = find(rootView, R.id.widgetSettings);
        // The panel under the pages is bottomPaddingView, so controls.captionsPanel and
        // bottomPaddingView are the same view.
        this.controls = new Controls(bottomPaddingView, includeToolbar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMainBinding bind(View view) {
        return new FragmentMainBinding(view);
    }
}
