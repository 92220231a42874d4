/*
 * Holds Android dimension resource ids as int constants for fast scroll, item touch helper drag
 * and swipe, compat buttons and notification layouts. The class is abstract and has only static
 * fields, so it is never instantiated directly.
 */
package app.ui.ids;

public abstract class DimensionIds {
    /**
     * These three are assigned in the static block, not at declaration, so they are not
     * compile-time constants. Callers read them from this class at run time, and the first such
     * read triggers class initialization.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    /**
     * Declared with constant initializers, so this id and every later one are compile-time
     * constants. The compiler copies them into each class that reads them, so changing a value
     * means recompiling those readers, and reading them never initializes this class.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ba;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700bb;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700bc;
    public static final int compat_button_inset_horizontal_material = 0x7f070059;
    public static final int compat_button_inset_vertical_material = 0x7f07005a;
    public static final int compat_button_padding_horizontal_material = 0x7f07005b;
    public static final int compat_button_padding_vertical_material = 0x7f07005c;
    public static final int compat_control_corner_material = 0x7f07005d;
    /**
     * Values in this group are not in declaration order; each name has its own id, so reordering
     * the lines changes nothing.
     */
    public static final int notification_large_icon_height = 0x7f070285;
    public static final int notification_large_icon_width = 0x7f070286;
    public static final int notification_subtext_size = 0x7f07028d;
    public static final int notification_small_icon_background_padding = 0x7f07028b;
    public static final int notification_small_icon_size_as_large = 0x7f07028c;
    public static final int notification_action_icon_size = 0x7f070281;
    public static final int notification_action_text_size = 0x7f070282;
    public static final int notification_big_circle_margin = 0x7f070283;
    public static final int notification_content_margin_start = 0x7f070284;
    public static final int notification_right_icon_size = 0x7f070289;
    public static final int compat_notification_large_icon_max_height = 0x7f07005e;
    public static final int compat_notification_large_icon_max_width = 0x7f07005f;
    public static final int notification_main_column_padding_top = 0x7f070287;
    public static final int notification_media_narrow_margin = 0x7f070288;
    public static final int notification_right_side_padding_top = 0x7f07028a;
    public static final int notification_top_pad = 0x7f07028e;
    public static final int notification_top_pad_large_text = 0x7f07028f;

    static {
        // Runs once, at class initialization, before any of the three fields can be read.
        fastscroll_default_thickness = 0x7f0700a7;
        fastscroll_margin = 0x7f0700a8;
        fastscroll_minimum_range = 0x7f0700a9;
    }
}
