/*
 * Integer resource id constants; one is assigned in a static initializer, to the same effect.
 */
package app.ui.ids;

public abstract class ResourceIds3 {
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    static {
        abc_action_bar_embed_tabs = 2131034112;
    }
}
