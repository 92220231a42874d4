/*
 * User actions and outcomes, each holding its constant name in lower case as value; the constants
 * are listed alphabetically, so inserting one shifts the ordinal of every later one.
 */
package com.lorvotix.seltarix.analytics

/**
 * The events the app logs, each under its analytics name.
 */
enum class TrackEvents(val value: String) {
    /**
     * Every value string is distinct, so a logged string leads back to exactly one constant; a new
     * constant has to keep it that way.
     */
    AUTOVOLUME_CHECKED("autovolume_checked"),
    BG_MUSIC_CHECKED("bg_music_checked"),
    CONNECT_TO_STREAM_BTN_CLICK("connect_to_stream_btn_click"),
    DISCONNECT_BECAUSE_OF_DEEPLINK("disconnect_because_of_deeplink"),
    DISCONNECT_TO_STREAM_BTN_CLICK("disconnect_to_stream_btn_click"),
    FULLSCREEN_BTN_CLICK("fullscreen_btn_click"),
    IN_LANG_BTN_CLICK("in_lang_btn_click"),
    LOGIN_BTN_CLICK("login_btn_click"),
    LOGIN_ERROR("login_error"),
    LOGIN_SUCCESS("login_success"),
    LOGOUT_BTN_CLICK("logout_btn_click"),
    LOUDSPEAKER_CHECKED("loudspeaker_checked"),
    LOWER_HAND_BUTTON_CLICK("lower_hand_button_click"),
    MIC_BUTTON_CLICK("mic_button_click"),
    OUT_LANG_BTN_CLICK("out_lang_btn_click"),
    RAISE_HAND_BUTTON_CLICK("raise_hand_button_click"),
    STREAMING_DISABLE_CAMERA_BTN_CLICK("streaming_disable_camera_btn_click"),
    STREAMING_ENABLE_CAMERA_BTN_CLICK("streaming_enable_camera_btn_click"),
    /**
     * This value and the next share the start "streaming_option_select", so matching only the
     * beginning of a string cannot tell a selection from a cancellation.
     */
    STREAMING_OPTION_SELECTED("streaming_option_selected"),
    STREAMING_OPTION_SELECTION_CANCELLED("streaming_option_selection_cancelled"),
    STREAMING_SWITCH_CAMERA_BTN_CLICK("streaming_switch_camera_btn_click"),
    STREAM_TAB_SELECTED("stream_tab_selected"),
    SUBTITLES_BTN_CLICK("subtitles_btn_click"),
    TOKEN_FROM_DEEPLINK("token_from_deeplink"),
    WATCH_TAB_SELECTED("watch_tab_selected"),
}
