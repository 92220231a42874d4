/*
 * Four int constants. As static final primitives, they are inlined into every class that reads
 * them at compile time.
 */
package app.ui.ids;

public abstract class CardViewColors {
    public static final int cardview_dark_background = 2131099733;
    public static final int cardview_light_background = 2131099734;
    public static final int cardview_shadow_end_color = 2131099735;
    public static final int cardview_shadow_start_color = 2131099736;
}
