/*
 * Ten screens, each holding a string equal to its constant name in lower case; since the string is
 * a separate value, renaming a constant leaves it unchanged.
 */
package com.lorvotix.seltarix.analytics

/**
 * The screens the app logs views of, each under its analytics name.
 */
enum class ScreenName(val value: String) {
    SCREEN_CONTENT("screen_content"),
    SCREEN_CONTENT_FULLSCREEN("screen_content_fullscreen"),
    SCREEN_ENTER_NAME("screen_enter_name"),
    SCREEN_ENTER_TOKEN("screen_enter_token"),
    SCREEN_MFA_CHECK_CODE("screen_mfa_check_code"),
    SCREEN_MFA_REQUEST_CODE("screen_mfa_request_code"),
    SCREEN_SELECT_IN_LANGUAGE("screen_select_in_language"),
    SCREEN_SELECT_OUT_LANGUAGE("screen_select_out_language"),
    SCREEN_SETTINGS("screen_settings"),
    SCREEN_STREAMING_OPTIONS("screen_streaming_options"),
}
