/*
 * Defines 570 int constants, each marked @DrawableRes, that give a drawable resource its numeric
 * id so other code can pass it to Android calls that take a drawable resource id. There are no
 * methods, no mutable state and no call order to keep. Each value is a compile-time constant, so
 * code that reads one has the number fixed into it when that code is built and does not read this
 * class at run time. Names follow ascending character order and values rise with them, from
 * 2131230770 to 2131231341, one step at a time except for a single step of three. Lookups happen
 * only by number, so each value must match the drawable of that name in the resources packaged
 * with the app.
 */
package app.ui.ids;

import androidx.annotation.DrawableRes;

/**
 * Declared abstract, so `new DrawableIds()` does not compile and every member is read statically,
 * as DrawableIds.name. Because the values are unique constant expressions, several of them can
 * serve as case labels in one switch without a duplicate-label error, and comparing an id to one
 * of them with == is exact.
 */
public abstract class DrawableIds {

    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;
    @DrawableRes
    public static final int abc_action_bar_item_background_material = 2131230771;
    @DrawableRes
    public static final int abc_btn_borderless_material = 2131230772;
    @DrawableRes
    public static final int abc_btn_check_material = 2131230773;
    @DrawableRes
    public static final int abc_btn_check_material_anim = 2131230774;
    /**
     * Numeric suffixes sort as text, not as numbers. Here both have three digits, so the order
     * agrees either way: _000 gets 2131230775 and _015 gets 2131230776. A suffix like _5 would
     * sort after _015, because '5' is greater than '0', even though 5 is less than 15.
     */
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;
    @DrawableRes
    public static final int abc_btn_colored_material = 2131230777;
    @DrawableRes
    public static final int abc_btn_default_mtrl_shape = 2131230778;
    @DrawableRes
    public static final int abc_btn_radio_material = 2131230779;
    @DrawableRes
    public static final int abc_btn_radio_material_anim = 2131230780;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;
    /**
     * The spacing between values follows position in the sorted list and nothing in the name.
     * _00001 is 2131230783 and _00012 is 2131230784, one apart although the suffixes differ by 11.
     * So no value can be derived from the digits in a name.
     */
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;
    @DrawableRes
    public static final int abc_cab_background_internal_bg = 2131230785;
    @DrawableRes
    public static final int abc_cab_background_top_material = 2131230786;
    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 2131230787;
    @DrawableRes
    public static final int abc_control_background_material = 2131230788;
    @DrawableRes
    public static final int abc_dialog_material_background = 2131230789;
    @DrawableRes
    public static final int abc_edit_text_material = 2131230790;
    @DrawableRes
    public static final int abc_ic_ab_back_material = 2131230791;
    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;
    @DrawableRes
    public static final int abc_ic_clear_material = 2131230793;
    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;
    @DrawableRes
    public static final int abc_ic_go_search_api_material = 2131230795;
    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;
    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;
    /**
     * Every constant is a positive int, and none is 0, which Android treats as "no resource". A
     * field or variable that holds one of these can therefore keep 0 free to mean "unset" without
     * clashing with any entry here.
     */
    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 2131230798;
    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;
    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;
    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;
    @DrawableRes
    public static final int abc_ic_search_api_material = 2131230802;
    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 2131230803;
    /**
     * The _dark and _light variants sit next to each other only because they sort that way. Here
     * dark is 2131230804 and light is 2131230805, and the same holds for the abc_list_ holo pairs
     * below, but nothing in the class makes "light = dark + 1" a rule. Code should name the
     * variant it wants instead of adding 1.
     */
    @DrawableRes
    public static final int abc_item_background_holo_dark = 2131230804;
    @DrawableRes
    public static final int abc_item_background_holo_light = 2131230805;
    @DrawableRes
    public static final int abc_list_divider_material = 2131230806;
    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 2131230807;
    @DrawableRes
    public static final int abc_list_focused_holo = 2131230808;
    @DrawableRes
    public static final int abc_list_longpressed_holo = 2131230809;
    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 2131230810;
    @DrawableRes
    public static final int abc_list_pressed_holo_light = 2131230811;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 2131230813;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 2131230814;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 2131230815;
    @DrawableRes
    public static final int abc_list_selector_holo_dark = 2131230816;
    @DrawableRes
    public static final int abc_list_selector_holo_light = 2131230817;
    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;
    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 2131230819;
    /**
     * The three abc_ratingbar_ names take 2131230820 to 2131230822 in the order indicator,
     * material, small, which is character order. Their values tell nothing about size or role.
     */
    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 2131230820;
    @DrawableRes
    public static final int abc_ratingbar_material = 2131230821;
    @DrawableRes
    public static final int abc_ratingbar_small_material = 2131230822;
    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;
    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;
    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;
    @DrawableRes
    public static final int abc_seekbar_thumb_material = 2131230828;
    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 2131230829;
    @DrawableRes
    public static final int abc_seekbar_track_material = 2131230830;
    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 2131230831;
    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 2131230832;
    @DrawableRes
    public static final int abc_star_black_48dp = 2131230833;
    @DrawableRes
    public static final int abc_star_half_black_48dp = 2131230834;
    @DrawableRes
    public static final int abc_switch_thumb_material = 2131230835;
    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 2131230836;
    @DrawableRes
    public static final int abc_tab_indicator_material = 2131230837;
    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;
    @DrawableRes
    public static final int abc_text_cursor_material = 2131230839;
    /**
     * left, middle and right take 2131230840, 2131230841 and 2131230842 only because those words
     * happen to sort in that order. Other sets of names need not line up with their meaning.
     */
    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl = 2131230840;
    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl = 2131230841;
    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl = 2131230842;
    /**
     * The abc_textfield_ names (2131230843 to 2131230847) come after
     * abc_text_select_handle_right_mtrl because '_' sorts before 'f'. That makes "abc_text_" come
     * before "abc_textf", so a prefix search on abc_text_ does not find the abc_textfield_ names.
     */
    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;
    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 2131230844;
    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;
    @DrawableRes
    public static final int abc_textfield_search_material = 2131230847;
    /**
     * abc_vector_test, at 2131230848, closes the abc_ run. The next value, 2131230849, starts the
     * names outside that prefix, and the step of one carries straight across the boundary.
     */
    @DrawableRes
    public static final int abc_vector_test = 2131230848;
    /**
     * ai_icon (2131230849) sorts before aiai_icon (2131230850) because '_' comes before every
     * lowercase letter in character order. This same rule decides the order of every pair of names
     * in the class that share a prefix.
     */
    @DrawableRes
    public static final int ai_icon = 2131230849;
    @DrawableRes
    public static final int aiai_icon = 2131230850;
    /**
     * The two avd_ names take 2131230851 and 2131230852. "hide" sorts before "show", so the order
     * says nothing about which state comes first when they are used.
     */
    @DrawableRes
    public static final int avd_hide_password = 2131230851;
    @DrawableRes
    public static final int avd_show_password = 2131230852;
    /**
     * The bg_ names run from 2131230853 to 2131230873, 19 names in all. They hold 21 numbers
     * between them, because of the step of three partway through this run.
     */
    @DrawableRes
    public static final int bg_btn_circle = 2131230853;
    @DrawableRes
    public static final int bg_btn_connection = 2131230854;
    @DrawableRes
    public static final int bg_btn_connection_dark = 2131230855;
    @DrawableRes
    public static final int bg_buttons_rouded = 2131230856;
    @DrawableRes
    public static final int bg_compact_button_off = 2131230857;
    @DrawableRes
    public static final int bg_compact_button_on = 2131230858;
    @DrawableRes
    public static final int bg_compact_button_on_transparent = 2131230859;
    @DrawableRes
    public static final int bg_compact_button_primary_bg = 2131230860;
    @DrawableRes
    public static final int bg_enter_name_dialog = 2131230861;
    @DrawableRes
    public static final int bg_incorrect_passcode = 2131230862;
    @DrawableRes
    public static final int bg_language_list = 2131230863;
    @DrawableRes
    public static final int bg_list_divider = 2131230864;
    /**
     * bg_list_item is 2131230865 and the next name, bg_stream_message, is 2131230868, so
     * 2131230866 and 2131230867 belong to no field here. Code that maps a number back to a name
     * must treat those two as unknown. Any position derived from a value needs a different offset
     * on each side of them.
     */
    @DrawableRes
    public static final int bg_list_item = 2131230865;
    /**
     * From here to the end, a field's zero-based position in the list is its value minus
     * 2131230772. Before this point it is the value minus 2131230770. For example, bg_list_item at
     * 2131230865 is at position 95, and bg_stream_message at 2131230868 is at position 96, not 98.
     */
    @DrawableRes
    public static final int bg_stream_message = 2131230868;
    @DrawableRes
    public static final int bg_stream_name = 2131230869;
    /**
     * A name that is a prefix of another sorts first, so bg_waves is 2131230870, bg_waves_0 is
     * 2131230871 and bg_waves_1 is 2131230872. bg_widget_subtitles, at 2131230873, then follows
     * because "wa" sorts before "wi".
     */
    @DrawableRes
    public static final int bg_waves = 2131230870;
    @DrawableRes
    public static final int bg_waves_0 = 2131230871;
    @DrawableRes
    public static final int bg_waves_1 = 2131230872;
    @DrawableRes
    public static final int bg_widget_subtitles = 2131230873;
    /**
     * The eight btn_ names take 2131230874 to 2131230881. Each state name is followed by its _to_
     * animation name because of the prefix rule: btn_checkbox_checked_mtrl (2131230874) sorts
     * before btn_checkbox_checked_to_unchecked_mtrl_animation (2131230875).
     */
    @DrawableRes
    public static final int btn_checkbox_checked_mtrl = 2131230874;
    @DrawableRes
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230875;
    @DrawableRes
    public static final int btn_checkbox_unchecked_mtrl = 2131230876;
    @DrawableRes
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230877;
    @DrawableRes
    public static final int btn_radio_off_mtrl = 2131230878;
    @DrawableRes
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230879;
    @DrawableRes
    public static final int btn_radio_on_mtrl = 2131230880;
    @DrawableRes
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230881;
    /**
     * bubble_circle (2131230882) comes after every btn_ name because "bt" sorts before "bu".
     * button_background (2131230883) comes next because "bub" sorts before "but".
     */
    @DrawableRes
    public static final int bubble_circle = 2131230882;
    @DrawableRes
    public static final int button_background = 2131230883;
    @DrawableRes
    public static final int captions_tab_icon = 2131230884;
    @DrawableRes
    public static final int ccp_ic_arrow_drop_down = 2131230885;
    @DrawableRes
    public static final int chat_send_message_icon = 2131230886;
    @DrawableRes
    public static final int chat_sent_message_icon_normal = 2131230887;
    @DrawableRes
    public static final int chat_tab_icon = 2131230888;
    /**
     * The common_ names take 2131230889 to 2131230907. After common_full_open_on_phone come 18
     * names sharing one longer prefix, and within them dark, disabled and light variants sort by
     * text, for example _dark, _dark_focused, _dark_normal, _dark_normal_background.
     */
    @DrawableRes
    public static final int common_full_open_on_phone = 2131230889;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark = 2131230890;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_focused = 2131230891;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal = 2131230892;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230893;
    @DrawableRes
    public static final int common_google_signin_btn_icon_disabled = 2131230894;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light = 2131230895;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_focused = 2131230896;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal = 2131230897;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230898;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark = 2131230899;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_focused = 2131230900;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal = 2131230901;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230902;
    @DrawableRes
    public static final int common_google_signin_btn_text_disabled = 2131230903;
    @DrawableRes
    public static final int common_google_signin_btn_text_light = 2131230904;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_focused = 2131230905;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal = 2131230906;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal_background = 2131230907;
    /**
     * The five design_ names run from 2131230908 to 2131230912. design_ic_visibility and
     * design_ic_visibility_off are one apart by the prefix rule, not because one is the other's
     * "off" state.
     */
    @DrawableRes
    public static final int design_fab_background = 2131230908;
    @DrawableRes
    public static final int design_ic_visibility = 2131230909;
    @DrawableRes
    public static final int design_ic_visibility_off = 2131230910;
    @DrawableRes
    public static final int design_password_eye = 2131230911;
    @DrawableRes
    public static final int design_snackbar_background = 2131230912;
    @DrawableRes
    public static final int dialog_drager = 2131230913;
    @DrawableRes
    public static final int divider_voting_content = 2131230914;
    @DrawableRes
    public static final int external_link = 2131230915;
    @DrawableRes
    public static final int fastscroll__default_bubble = 2131230916;
    @DrawableRes
    public static final int fastscroll__default_handle = 2131230917;
    /**
     * The flag_ names form one run of 247 values, from 2131230918 for flag_afghanistan to
     * 2131231164 for flag_zimbabwe, with no step larger than one. Within the run, value minus
     * 2131230918 gives the place in the run, so flag_zimbabwe is at 246. Code that relies on this
     * layout depends on every literal here being kept in step.
     */
    @DrawableRes
    public static final int flag_afghanistan = 2131230918;
    @DrawableRes
    public static final int flag_aland = 2131230919;
    @DrawableRes
    public static final int flag_albania = 2131230920;
    @DrawableRes
    public static final int flag_algeria = 2131230921;
    @DrawableRes
    public static final int flag_american_samoa = 2131230922;
    @DrawableRes
    public static final int flag_andorra = 2131230923;
    @DrawableRes
    public static final int flag_angola = 2131230924;
    @DrawableRes
    public static final int flag_anguilla = 2131230925;
    @DrawableRes
    public static final int flag_antarctica = 2131230926;
    @DrawableRes
    public static final int flag_antigua_and_barbuda = 2131230927;
    @DrawableRes
    public static final int flag_argentina = 2131230928;
    @DrawableRes
    public static final int flag_armenia = 2131230929;
    @DrawableRes
    public static final int flag_aruba = 2131230930;
    @DrawableRes
    public static final int flag_australia = 2131230931;
    @DrawableRes
    public static final int flag_austria = 2131230932;
    @DrawableRes
    public static final int flag_azerbaijan = 2131230933;
    @DrawableRes
    public static final int flag_bahamas = 2131230934;
    @DrawableRes
    public static final int flag_bahrain = 2131230935;
    @DrawableRes
    public static final int flag_bangladesh = 2131230936;
    @DrawableRes
    public static final int flag_barbados = 2131230937;
    @DrawableRes
    public static final int flag_belarus = 2131230938;
    @DrawableRes
    public static final int flag_belgium = 2131230939;
    @DrawableRes
    public static final int flag_belize = 2131230940;
    @DrawableRes
    public static final int flag_benin = 2131230941;
    @DrawableRes
    public static final int flag_bermuda = 2131230942;
    @DrawableRes
    public static final int flag_bhutan = 2131230943;
    @DrawableRes
    public static final int flag_bolivia = 2131230944;
    @DrawableRes
    public static final int flag_bosnia = 2131230945;
    @DrawableRes
    public static final int flag_botswana = 2131230946;
    @DrawableRes
    public static final int flag_brazil = 2131230947;
    @DrawableRes
    public static final int flag_british_indian_ocean_territory = 2131230948;
    @DrawableRes
    public static final int flag_british_virgin_islands = 2131230949;
    @DrawableRes
    public static final int flag_brunei = 2131230950;
    @DrawableRes
    public static final int flag_bulgaria = 2131230951;
    @DrawableRes
    public static final int flag_burkina_faso = 2131230952;
    @DrawableRes
    public static final int flag_burundi = 2131230953;
    @DrawableRes
    public static final int flag_cambodia = 2131230954;
    @DrawableRes
    public static final int flag_cameroon = 2131230955;
    @DrawableRes
    public static final int flag_canada = 2131230956;
    @DrawableRes
    public static final int flag_cape_verde = 2131230957;
    @DrawableRes
    public static final int flag_cayman_islands = 2131230958;
    @DrawableRes
    public static final int flag_central_african_republic = 2131230959;
    @DrawableRes
    public static final int flag_chad = 2131230960;
    @DrawableRes
    public static final int flag_chile = 2131230961;
    @DrawableRes
    public static final int flag_china = 2131230962;
    @DrawableRes
    public static final int flag_christmas_island = 2131230963;
    @DrawableRes
    public static final int flag_cocos = 2131230964;
    @DrawableRes
    public static final int flag_colombia = 2131230965;
    @DrawableRes
    public static final int flag_comoros = 2131230966;
    @DrawableRes
    public static final int flag_cook_islands = 2131230967;
    @DrawableRes
    public static final int flag_costa_rica = 2131230968;
    @DrawableRes
    public static final int flag_cote_divoire = 2131230969;
    @DrawableRes
    public static final int flag_croatia = 2131230970;
    @DrawableRes
    public static final int flag_cuba = 2131230971;
    @DrawableRes
    public static final int flag_curacao = 2131230972;
    @DrawableRes
    public static final int flag_cyprus = 2131230973;
    @DrawableRes
    public static final int flag_czech_republic = 2131230974;
    @DrawableRes
    public static final int flag_democratic_republic_of_the_congo = 2131230975;
    @DrawableRes
    public static final int flag_denmark = 2131230976;
    @DrawableRes
    public static final int flag_djibouti = 2131230977;
    @DrawableRes
    public static final int flag_dominica = 2131230978;
    @DrawableRes
    public static final int flag_dominican_republic = 2131230979;
    @DrawableRes
    public static final int flag_ecuador = 2131230980;
    @DrawableRes
    public static final int flag_egypt = 2131230981;
    @DrawableRes
    public static final int flag_el_salvador = 2131230982;
    @DrawableRes
    public static final int flag_equatorial_guinea = 2131230983;
    @DrawableRes
    public static final int flag_eritrea = 2131230984;
    @DrawableRes
    public static final int flag_estonia = 2131230985;
    @DrawableRes
    public static final int flag_ethiopia = 2131230986;
    @DrawableRes
    public static final int flag_falkland_islands = 2131230987;
    @DrawableRes
    public static final int flag_faroe_islands = 2131230988;
    @DrawableRes
    public static final int flag_fiji = 2131230989;
    @DrawableRes
    public static final int flag_finland = 2131230990;
    @DrawableRes
    public static final int flag_france = 2131230991;
    @DrawableRes
    public static final int flag_french_polynesia = 2131230992;
    @DrawableRes
    public static final int flag_gabon = 2131230993;
    @DrawableRes
    public static final int flag_gambia = 2131230994;
    @DrawableRes
    public static final int flag_georgia = 2131230995;
    @DrawableRes
    public static final int flag_germany = 2131230996;
    @DrawableRes
    public static final int flag_ghana = 2131230997;
    @DrawableRes
    public static final int flag_gibraltar = 2131230998;
    /**
     * flag_greece is 2131230999 and flag_greenland is 2131231000. Crossing a round decimal number
     * changes nothing, because the values are simply consecutive ints.
     */
    @DrawableRes
    public static final int flag_greece = 2131230999;
    @DrawableRes
    public static final int flag_greenland = 2131231000;
    @DrawableRes
    public static final int flag_grenada = 2131231001;
    @DrawableRes
    public static final int flag_guadeloupe = 2131231002;
    @DrawableRes
    public static final int flag_guam = 2131231003;
    @DrawableRes
    public static final int flag_guatemala = 2131231004;
    @DrawableRes
    public static final int flag_guernsey = 2131231005;
    @DrawableRes
    public static final int flag_guinea = 2131231006;
    @DrawableRes
    public static final int flag_guinea_bissau = 2131231007;
    @DrawableRes
    public static final int flag_guyana = 2131231008;
    @DrawableRes
    public static final int flag_guyane = 2131231009;
    @DrawableRes
    public static final int flag_haiti = 2131231010;
    @DrawableRes
    public static final int flag_honduras = 2131231011;
    @DrawableRes
    public static final int flag_hong_kong = 2131231012;
    @DrawableRes
    public static final int flag_hungary = 2131231013;
    @DrawableRes
    public static final int flag_iceland = 2131231014;
    @DrawableRes
    public static final int flag_india = 2131231015;
    @DrawableRes
    public static final int flag_indonesia = 2131231016;
    @DrawableRes
    public static final int flag_iran = 2131231017;
    @DrawableRes
    public static final int flag_iraq = 2131231018;
    /**
     * flag_iraq (2131231018) sorts before flag_iraq_new (2131231019) by the prefix rule, and
     * flag_ireland (2131231020) follows because "iraq" sorts before "irel". Adding a third name
     * between two existing ones would need a value between two consecutive ints, so keeping values
     * in name order would shift every later value.
     */
    @DrawableRes
    public static final int flag_iraq_new = 2131231019;
    @DrawableRes
    public static final int flag_ireland = 2131231020;
    /**
     * flag_isleof_man (2131231021) comes right after flag_ireland because "ire" sorts before
     * "isl". Only the letters of the name as written decide its place.
     */
    @DrawableRes
    public static final int flag_isleof_man = 2131231021;
    @DrawableRes
    public static final int flag_israel = 2131231022;
    @DrawableRes
    public static final int flag_italy = 2131231023;
    @DrawableRes
    public static final int flag_jamaica = 2131231024;
    @DrawableRes
    public static final int flag_japan = 2131231025;
    @DrawableRes
    public static final int flag_jersey = 2131231026;
    @DrawableRes
    public static final int flag_jordan = 2131231027;
    @DrawableRes
    public static final int flag_kazakhstan = 2131231028;
    @DrawableRes
    public static final int flag_kenya = 2131231029;
    @DrawableRes
    public static final int flag_kiribati = 2131231030;
    @DrawableRes
    public static final int flag_kosovo = 2131231031;
    @DrawableRes
    public static final int flag_kuwait = 2131231032;
    @DrawableRes
    public static final int flag_kyrgyzstan = 2131231033;
    @DrawableRes
    public static final int flag_laos = 2131231034;
    @DrawableRes
    public static final int flag_latvia = 2131231035;
    @DrawableRes
    public static final int flag_lebanon = 2131231036;
    @DrawableRes
    public static final int flag_lesotho = 2131231037;
    @DrawableRes
    public static final int flag_liberia = 2131231038;
    @DrawableRes
    public static final int flag_libya = 2131231039;
    @DrawableRes
    public static final int flag_liechtenstein = 2131231040;
    @DrawableRes
    public static final int flag_lithuania = 2131231041;
    @DrawableRes
    public static final int flag_luxembourg = 2131231042;
    @DrawableRes
    public static final int flag_macao = 2131231043;
    @DrawableRes
    public static final int flag_macedonia = 2131231044;
    @DrawableRes
    public static final int flag_madagascar = 2131231045;
    @DrawableRes
    public static final int flag_malawi = 2131231046;
    @DrawableRes
    public static final int flag_malaysia = 2131231047;
    @DrawableRes
    public static final int flag_maldives = 2131231048;
    @DrawableRes
    public static final int flag_mali = 2131231049;
    @DrawableRes
    public static final int flag_malta = 2131231050;
    @DrawableRes
    public static final int flag_marshall_islands = 2131231051;
    @DrawableRes
    public static final int flag_martinique = 2131231052;
    @DrawableRes
    public static final int flag_mauritania = 2131231053;
    @DrawableRes
    public static final int flag_mauritius = 2131231054;
    @DrawableRes
    public static final int flag_mexico = 2131231055;
    @DrawableRes
    public static final int flag_micronesia = 2131231056;
    @DrawableRes
    public static final int flag_moldova = 2131231057;
    @DrawableRes
    public static final int flag_monaco = 2131231058;
    @DrawableRes
    public static final int flag_mongolia = 2131231059;
    @DrawableRes
    public static final int flag_montserrat = 2131231060;
    @DrawableRes
    public static final int flag_morocco = 2131231061;
    @DrawableRes
    public static final int flag_mozambique = 2131231062;
    @DrawableRes
    public static final int flag_myanmar = 2131231063;
    @DrawableRes
    public static final int flag_namibia = 2131231064;
    @DrawableRes
    public static final int flag_nauru = 2131231065;
    @DrawableRes
    public static final int flag_nepal = 2131231066;
    @DrawableRes
    public static final int flag_netherlands = 2131231067;
    @DrawableRes
    public static final int flag_netherlands_antilles = 2131231068;
    @DrawableRes
    public static final int flag_new_caledonia = 2131231069;
    @DrawableRes
    public static final int flag_new_zealand = 2131231070;
    @DrawableRes
    public static final int flag_nicaragua = 2131231071;
    @DrawableRes
    public static final int flag_niger = 2131231072;
    @DrawableRes
    public static final int flag_nigeria = 2131231073;
    @DrawableRes
    public static final int flag_niue = 2131231074;
    @DrawableRes
    public static final int flag_norfolk_island = 2131231075;
    @DrawableRes
    public static final int flag_north_korea = 2131231076;
    @DrawableRes
    public static final int flag_northern_mariana_islands = 2131231077;
    @DrawableRes
    public static final int flag_norway = 2131231078;
    /**
     * flag_of_montenegro (2131231079) sits between flag_norway (2131231078) and flag_oman
     * (2131231080), because "of" sorts before "om". It is nowhere near the flag_m names, so a
     * prefix search on flag_m does not find it.
     */
    @DrawableRes
    public static final int flag_of_montenegro = 2131231079;
    @DrawableRes
    public static final int flag_oman = 2131231080;
    @DrawableRes
    public static final int flag_pakistan = 2131231081;
    @DrawableRes
    public static final int flag_palau = 2131231082;
    @DrawableRes
    public static final int flag_palestine = 2131231083;
    @DrawableRes
    public static final int flag_panama = 2131231084;
    @DrawableRes
    public static final int flag_papua_new_guinea = 2131231085;
    @DrawableRes
    public static final int flag_paraguay = 2131231086;
    @DrawableRes
    public static final int flag_peru = 2131231087;
    @DrawableRes
    public static final int flag_philippines = 2131231088;
    @DrawableRes
    public static final int flag_pitcairn_islands = 2131231089;
    @DrawableRes
    public static final int flag_poland = 2131231090;
    @DrawableRes
    public static final int flag_portugal = 2131231091;
    @DrawableRes
    public static final int flag_puerto_rico = 2131231092;
    @DrawableRes
    public static final int flag_qatar = 2131231093;
    @DrawableRes
    public static final int flag_republic_of_the_congo = 2131231094;
    @DrawableRes
    public static final int flag_romania = 2131231095;
    @DrawableRes
    public static final int flag_russian_federation = 2131231096;
    @DrawableRes
    public static final int flag_rwanda = 2131231097;
    @DrawableRes
    public static final int flag_saint_barthelemy = 2131231098;
    @DrawableRes
    public static final int flag_saint_helena = 2131231099;
    @DrawableRes
    public static final int flag_saint_kitts_and_nevis = 2131231100;
    @DrawableRes
    public static final int flag_saint_lucia = 2131231101;
    @DrawableRes
    public static final int flag_saint_martin = 2131231102;
    @DrawableRes
    public static final int flag_saint_pierre = 2131231103;
    @DrawableRes
    public static final int flag_saint_vicent_and_the_grenadines = 2131231104;
    @DrawableRes
    public static final int flag_samoa = 2131231105;
    @DrawableRes
    public static final int flag_san_marino = 2131231106;
    @DrawableRes
    public static final int flag_sao_tome_and_principe = 2131231107;
    @DrawableRes
    public static final int flag_saudi_arabia = 2131231108;
    @DrawableRes
    public static final int flag_senegal = 2131231109;
    @DrawableRes
    public static final int flag_serbia = 2131231110;
    /**
     * flag_serbia (2131231110) is followed by flag_serbia_and_montenegro (2131231111) by the
     * prefix rule, and then by flag_seychelles (2131231112).
     */
    @DrawableRes
    public static final int flag_serbia_and_montenegro = 2131231111;
    @DrawableRes
    public static final int flag_seychelles = 2131231112;
    @DrawableRes
    public static final int flag_sierra_leone = 2131231113;
    @DrawableRes
    public static final int flag_singapore = 2131231114;
    @DrawableRes
    public static final int flag_sint_maarten = 2131231115;
    @DrawableRes
    public static final int flag_slovakia = 2131231116;
    @DrawableRes
    public static final int flag_slovenia = 2131231117;
    @DrawableRes
    public static final int flag_soloman_islands = 2131231118;
    @DrawableRes
    public static final int flag_somalia = 2131231119;
    @DrawableRes
    public static final int flag_south_africa = 2131231120;
    @DrawableRes
    public static final int flag_south_georgia = 2131231121;
    @DrawableRes
    public static final int flag_south_korea = 2131231122;
    @DrawableRes
    public static final int flag_south_sudan = 2131231123;
    @DrawableRes
    public static final int flag_soviet_union = 2131231124;
    @DrawableRes
    public static final int flag_spain = 2131231125;
    @DrawableRes
    public static final int flag_sri_lanka = 2131231126;
    @DrawableRes
    public static final int flag_sudan = 2131231127;
    @DrawableRes
    public static final int flag_suriname = 2131231128;
    @DrawableRes
    public static final int flag_swaziland = 2131231129;
    @DrawableRes
    public static final int flag_sweden = 2131231130;
    @DrawableRes
    public static final int flag_switzerland = 2131231131;
    @DrawableRes
    public static final int flag_syria = 2131231132;
    @DrawableRes
    public static final int flag_taiwan = 2131231133;
    @DrawableRes
    public static final int flag_tajikistan = 2131231134;
    @DrawableRes
    public static final int flag_tanzania = 2131231135;
    @DrawableRes
    public static final int flag_thailand = 2131231136;
    @DrawableRes
    public static final int flag_tibet = 2131231137;
    @DrawableRes
    public static final int flag_timor_leste = 2131231138;
    @DrawableRes
    public static final int flag_togo = 2131231139;
    @DrawableRes
    public static final int flag_tokelau = 2131231140;
    @DrawableRes
    public static final int flag_tonga = 2131231141;
    /**
     * flag_transparent (2131231142) lies inside the flag_ run, between flag_tonga (2131231141) and
     * flag_trinidad_and_tobago (2131231143). It counts as one of the 247 values and has a place in
     * the run like any other name.
     */
    @DrawableRes
    public static final int flag_transparent = 2131231142;
    @DrawableRes
    public static final int flag_trinidad_and_tobago = 2131231143;
    @DrawableRes
    public static final int flag_tunisia = 2131231144;
    @DrawableRes
    public static final int flag_turkey = 2131231145;
    @DrawableRes
    public static final int flag_turkmenistan = 2131231146;
    @DrawableRes
    public static final int flag_turks_and_caicos_islands = 2131231147;
    @DrawableRes
    public static final int flag_tuvalu = 2131231148;
    @DrawableRes
    public static final int flag_uae = 2131231149;
    @DrawableRes
    public static final int flag_uganda = 2131231150;
    @DrawableRes
    public static final int flag_ukraine = 2131231151;
    @DrawableRes
    public static final int flag_united_kingdom = 2131231152;
    @DrawableRes
    public static final int flag_united_states_of_america = 2131231153;
    @DrawableRes
    public static final int flag_uruguay = 2131231154;
    @DrawableRes
    public static final int flag_us_virgin_islands = 2131231155;
    @DrawableRes
    public static final int flag_uzbekistan = 2131231156;
    @DrawableRes
    public static final int flag_vanuatu = 2131231157;
    @DrawableRes
    public static final int flag_vatican_city = 2131231158;
    @DrawableRes
    public static final int flag_venezuela = 2131231159;
    @DrawableRes
    public static final int flag_vietnam = 2131231160;
    @DrawableRes
    public static final int flag_wallis_and_futuna = 2131231161;
    @DrawableRes
    public static final int flag_yemen = 2131231162;
    @DrawableRes
    public static final int flag_zambia = 2131231163;
    /**
     * flag_zimbabwe, at 2131231164, ends the flag_ run. The two googleg_ names continue directly
     * with 2131231165 and 2131231166.
     */
    @DrawableRes
    public static final int flag_zimbabwe = 2131231164;
    @DrawableRes
    public static final int googleg_disabled_color_18 = 2131231165;
    @DrawableRes
    public static final int googleg_standard_color_18 = 2131231166;
    /**
     * home_tab_icon (2131231167) comes just before the ic_ names because 'h' sorts before 'i'.
     */
    @DrawableRes
    public static final int home_tab_icon = 2131231167;
    /**
     * The ic_ names run from 2131231168 to 2131231239 without a break, 72 names in all. ic_100tb
     * is first because digits sort before letters in character order, so '1' comes ahead of 'a'.
     */
    @DrawableRes
    public static final int ic_100tb = 2131231168;
    @DrawableRes
    public static final int ic_add_attachment = 2131231169;
    @DrawableRes
    public static final int ic_answers_back_to_list_24 = 2131231170;
    @DrawableRes
    public static final int ic_arrow_back = 2131231171;
    @DrawableRes
    public static final int ic_arrow_back_2fa = 2131231172;
    @DrawableRes
    public static final int ic_arrow_down_24dp = 2131231173;
    @DrawableRes
    public static final int ic_backspace_black_24dp = 2131231174;
    @DrawableRes
    public static final int ic_baseline_filter_list_24 = 2131231175;
    @DrawableRes
    public static final int ic_baseline_format_size_24 = 2131231176;
    @DrawableRes
    public static final int ic_baseline_refresh_24 = 2131231177;
    @DrawableRes
    public static final int ic_btn_switch_camera_default = 2131231178;
    /**
     * The answer and decline names are ordered by the prefix rule, then by character order.
     * ic_call_answer is 2131231179, ic_call_answer_low is 2131231180 because "_low" sorts before
     * "_video", ic_call_answer_video is 2131231181 and ic_call_answer_video_low is 2131231182.
     * ic_call_decline and its _low form take 2131231183 and 2131231184.
     */
    @DrawableRes
    public static final int ic_call_answer = 2131231179;
    @DrawableRes
    public static final int ic_call_answer_low = 2131231180;
    @DrawableRes
    public static final int ic_call_answer_video = 2131231181;
    @DrawableRes
    public static final int ic_call_answer_video_low = 2131231182;
    @DrawableRes
    public static final int ic_call_decline = 2131231183;
    @DrawableRes
    public static final int ic_call_decline_low = 2131231184;
    @DrawableRes
    public static final int ic_captions = 2131231185;
    @DrawableRes
    public static final int ic_chat = 2131231186;
    @DrawableRes
    public static final int ic_clear_black_24dp = 2131231187;
    @DrawableRes
    public static final int ic_clock_black_24dp = 2131231188;
    @DrawableRes
    public static final int ic_close_24dp = 2131231189;
    @DrawableRes
    public static final int ic_close_fullscreen_video = 2131231190;
    @DrawableRes
    public static final int ic_commands = 2131231191;
    @DrawableRes
    public static final int ic_dialog_headset = 2131231192;
    /**
     * ic_disable_incoming_video (2131231193) and its _fullscreen form (2131231194) come before
     * ic_disable_outgoing_video (2131231195). ic_enable_outgoing_video is 2131231196, so the
     * matching disable/enable pair is one apart only by the sort.
     */
    @DrawableRes
    public static final int ic_disable_incoming_video = 2131231193;
    @DrawableRes
    public static final int ic_disable_incoming_video_fullscreen = 2131231194;
    @DrawableRes
    public static final int ic_disable_outgoing_video = 2131231195;
    @DrawableRes
    public static final int ic_enable_outgoing_video = 2131231196;
    /**
     * ic_incoming_language is 2131231197 and ic_outgoing_language is 2131231219, 22 apart. Names
     * that read as a pair can lie far apart, so no distance between ids carries meaning.
     */
    @DrawableRes
    public static final int ic_incoming_language = 2131231197;
    /**
     * The four ic_indicator_ names take 2131231198 to 2131231201, with both _fullscreen_ forms
     * ahead of the plain ones because "f" sorts before "s" and "u".
     */
    @DrawableRes
    public static final int ic_indicator_fullscreen_selected = 2131231198;
    @DrawableRes
    public static final int ic_indicator_fullscreen_unselected = 2131231199;
    @DrawableRes
    public static final int ic_indicator_selected = 2131231200;
    @DrawableRes
    public static final int ic_indicator_unselected = 2131231201;
    @DrawableRes
    public static final int ic_keyboard_black_24dp = 2131231202;
    @DrawableRes
    public static final int ic_logo = 2131231203;
    @DrawableRes
    public static final int ic_logo_caption = 2131231204;
    @DrawableRes
    public static final int ic_logout = 2131231205;
    @DrawableRes
    public static final int ic_logout_caption_logout = 2131231206;
    /**
     * ic_m3_ names (2131231207 to 2131231209) sort before ic_mic_ and ic_mtrl_ because '3' sorts
     * before every letter.
     */
    @DrawableRes
    public static final int ic_m3_chip_check = 2131231207;
    @DrawableRes
    public static final int ic_m3_chip_checked_circle = 2131231208;
    @DrawableRes
    public static final int ic_m3_chip_close = 2131231209;
    /**
     * The three ic_mic_button_ names take 2131231210, 2131231211 and 2131231212. button_disabled
     * comes before button_mic_disabled because "d" sorts before "m".
     */
    @DrawableRes
    public static final int ic_mic_button_disabled = 2131231210;
    @DrawableRes
    public static final int ic_mic_button_mic_disabled = 2131231211;
    @DrawableRes
    public static final int ic_mic_button_mic_enabled = 2131231212;
    @DrawableRes
    public static final int ic_mtrl_checked_circle = 2131231213;
    @DrawableRes
    public static final int ic_mtrl_chip_checked_black = 2131231214;
    @DrawableRes
    public static final int ic_mtrl_chip_checked_circle = 2131231215;
    @DrawableRes
    public static final int ic_mtrl_chip_close_circle = 2131231216;
    @DrawableRes
    public static final int ic_notification = 2131231217;
    @DrawableRes
    public static final int ic_open_video_fullscreen = 2131231218;
    @DrawableRes
    public static final int ic_outgoing_language = 2131231219;
    @DrawableRes
    public static final int ic_play = 2131231220;
    @DrawableRes
    public static final int ic_play_incoming_stream = 2131231221;
    @DrawableRes
    public static final int ic_poll_24dp = 2131231222;
    @DrawableRes
    public static final int ic_poll_empty_state = 2131231223;
    /**
     * The ic_rise_hand_ names take 2131231224 to 2131231226, and the four ic_selector_ names right
     * after them take 2131231227 to 2131231230.
     */
    @DrawableRes
    public static final int ic_rise_hand_button_disabled = 2131231224;
    @DrawableRes
    public static final int ic_rise_hand_not_raised_hand = 2131231225;
    @DrawableRes
    public static final int ic_rise_hand_raised_hand = 2131231226;
    @DrawableRes
    public static final int ic_selector_stream_content = 2131231227;
    @DrawableRes
    public static final int ic_selector_vote_content = 2131231228;
    @DrawableRes
    public static final int ic_selector_vote_results = 2131231229;
    @DrawableRes
    public static final int ic_selector_watch_content = 2131231230;
    @DrawableRes
    public static final int ic_send = 2131231231;
    @DrawableRes
    public static final int ic_settings_24dp = 2131231232;
    @DrawableRes
    public static final int ic_subtitles_disable = 2131231233;
    @DrawableRes
    public static final int ic_subtitles_enable = 2131231234;
    /**
     * ic_volume_muted_white is 2131231235 and ic_volume_ununmuted_white is 2131231236. The names
     * are used as they stand, and any reference must match their exact spelling, or it will not
     * compile.
     */
    @DrawableRes
    public static final int ic_volume_muted_white = 2131231235;
    @DrawableRes
    public static final int ic_volume_ununmuted_white = 2131231236;
    @DrawableRes
    public static final int ic_vote_results = 2131231237;
    /**
     * ic_warning, at 2131231238, is at zero-based position 466 in the list: 2131231238 -
     * 2131230772 = 466, because it lies after the step of three. Using the first value as the base
     * instead would give 468, two places off.
     */
    @DrawableRes
    public static final int ic_warning = 2131231238;
    @DrawableRes
    public static final int ic_white_rectangle = 2131231239;
    /**
     * icon_audio (2131231240) and icon_checkmark (2131231241) come after every ic_ name because
     * '_' sorts before 'o'. A prefix search on ic_ does not find them.
     */
    @DrawableRes
    public static final int icon_audio = 2131231240;
    @DrawableRes
    public static final int icon_checkmark = 2131231241;
    /**
     * The eight m3_ names take 2131231242 to 2131231249. They come before mask (2131231250)
     * because '3' sorts before 'a'.
     */
    @DrawableRes
    public static final int m3_appbar_background = 2131231242;
    @DrawableRes
    public static final int m3_popupmenu_background_overlay = 2131231243;
    @DrawableRes
    public static final int m3_radiobutton_ripple = 2131231244;
    @DrawableRes
    public static final int m3_selection_control_ripple = 2131231245;
    @DrawableRes
    public static final int m3_tabs_background = 2131231246;
    @DrawableRes
    public static final int m3_tabs_line_indicator = 2131231247;
    @DrawableRes
    public static final int m3_tabs_rounded_line_indicator = 2131231248;
    @DrawableRes
    public static final int m3_tabs_transparent_background = 2131231249;
    /**
     * mask (2131231250) comes just before mask_active (2131231251) by the prefix rule. material_
     * follows because "mas" sorts before "mat".
     */
    @DrawableRes
    public static final int mask = 2131231250;
    @DrawableRes
    public static final int mask_active = 2131231251;
    /**
     * The ten material_ names take 2131231252 to 2131231261. The keyboard arrows come in the order
     * left, next, previous, right, which is character order, not direction order.
     */
    @DrawableRes
    public static final int material_cursor_drawable = 2131231252;
    @DrawableRes
    public static final int material_ic_calendar_black_24dp = 2131231253;
    @DrawableRes
    public static final int material_ic_clear_black_24dp = 2131231254;
    @DrawableRes
    public static final int material_ic_edit_black_24dp = 2131231255;
    @DrawableRes
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231256;
    @DrawableRes
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231257;
    @DrawableRes
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231258;
    @DrawableRes
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231259;
    @DrawableRes
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231260;
    @DrawableRes
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231261;
    /**
     * The five media_session_service_notification_ names take 2131231262 to 2131231266. They come
     * before every mtrl_ name because "me" sorts before "mt".
     */
    @DrawableRes
    public static final int media_session_service_notification_ic_music_note = 2131231262;
    @DrawableRes
    public static final int media_session_service_notification_ic_pause = 2131231263;
    @DrawableRes
    public static final int media_session_service_notification_ic_play = 2131231264;
    @DrawableRes
    public static final int media_session_service_notification_ic_skip_to_next = 2131231265;
    @DrawableRes
    public static final int media_session_service_notification_ic_skip_to_previous = 2131231266;
    /**
     * The mtrl_ names run from 2131231267 to 2131231303 without a break, 37 names in all.
     */
    @DrawableRes
    public static final int mtrl_bottomsheet_drag_handle = 2131231267;
    /**
     * The ten mtrl_checkbox_ names take 2131231268 to 2131231277, but related names are split by
     * the sort. mtrl_checkbox_button_checked_unchecked (2131231269) comes before the _icon names,
     * while mtrl_checkbox_button_unchecked_checked (2131231277) comes after all of them.
     */
    @DrawableRes
    public static final int mtrl_checkbox_button = 2131231268;
    @DrawableRes
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231269;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon = 2131231270;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231271;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231272;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231273;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231274;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231275;
    @DrawableRes
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231276;
    @DrawableRes
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231277;
    @DrawableRes
    public static final int mtrl_dialog_background = 2131231278;
    @DrawableRes
    public static final int mtrl_dropdown_arrow = 2131231279;
    @DrawableRes
    public static final int mtrl_ic_arrow_drop_down = 2131231280;
    @DrawableRes
    public static final int mtrl_ic_arrow_drop_up = 2131231281;
    @DrawableRes
    public static final int mtrl_ic_cancel = 2131231282;
    /**
     * mtrl_ic_check_mark (2131231283) comes before mtrl_ic_checkbox_checked (2131231284) because
     * '_' sorts before 'b'.
     */
    @DrawableRes
    public static final int mtrl_ic_check_mark = 2131231283;
    @DrawableRes
    public static final int mtrl_ic_checkbox_checked = 2131231284;
    @DrawableRes
    public static final int mtrl_ic_checkbox_unchecked = 2131231285;
    @DrawableRes
    public static final int mtrl_ic_error = 2131231286;
    @DrawableRes
    public static final int mtrl_ic_indeterminate = 2131231287;
    @DrawableRes
    public static final int mtrl_navigation_bar_item_background = 2131231288;
    @DrawableRes
    public static final int mtrl_popupmenu_background = 2131231289;
    @DrawableRes
    public static final int mtrl_popupmenu_background_overlay = 2131231290;
    /**
     * The ten mtrl_switch_thumb_ names take 2131231291 to 2131231300, ordered by the text of their
     * state words, for example _checked, _checked_pressed, _checked_unchecked, _pressed.
     * mtrl_switch_track (2131231301) and mtrl_switch_track_decoration (2131231302) follow by the
     * prefix rule.
     */
    @DrawableRes
    public static final int mtrl_switch_thumb = 2131231291;
    @DrawableRes
    public static final int mtrl_switch_thumb_checked = 2131231292;
    @DrawableRes
    public static final int mtrl_switch_thumb_checked_pressed = 2131231293;
    @DrawableRes
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231294;
    @DrawableRes
    public static final int mtrl_switch_thumb_pressed = 2131231295;
    @DrawableRes
    public static final int mtrl_switch_thumb_pressed_checked = 2131231296;
    @DrawableRes
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231297;
    @DrawableRes
    public static final int mtrl_switch_thumb_unchecked = 2131231298;
    @DrawableRes
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231299;
    @DrawableRes
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231300;
    @DrawableRes
    public static final int mtrl_switch_track = 2131231301;
    @DrawableRes
    public static final int mtrl_switch_track_decoration = 2131231302;
    @DrawableRes
    public static final int mtrl_tabs_default_indicator = 2131231303;
    @DrawableRes
    public static final int navigation_empty_icon = 2131231304;
    /**
     * The twelve notification_ names take 2131231305 to 2131231316.
     * notify_panel_notification_icon_bg (2131231317) follows them because "notifi" sorts before
     * "notify".
     */
    @DrawableRes
    public static final int notification_action_background = 2131231305;
    @DrawableRes
    public static final int notification_bg = 2131231306;
    @DrawableRes
    public static final int notification_bg_low = 2131231307;
    @DrawableRes
    public static final int notification_bg_low_normal = 2131231308;
    @DrawableRes
    public static final int notification_bg_low_pressed = 2131231309;
    @DrawableRes
    public static final int notification_bg_normal = 2131231310;
    @DrawableRes
    public static final int notification_bg_normal_pressed = 2131231311;
    @DrawableRes
    public static final int notification_icon_background = 2131231312;
    @DrawableRes
    public static final int notification_oversize_large_icon_bg = 2131231313;
    @DrawableRes
    public static final int notification_template_icon_bg = 2131231314;
    @DrawableRes
    public static final int notification_template_icon_low_bg = 2131231315;
    @DrawableRes
    public static final int notification_tile_bg = 2131231316;
    @DrawableRes
    public static final int notify_panel_notification_icon_bg = 2131231317;
    /**
     * null_ is an ordinary constant with the value 2131231318, not Java's null and not 0. A test
     * such as `id == 0` is false for it, and it is looked up like every other entry.
     */
    @DrawableRes
    public static final int null_ = 2131231318;
    /**
     * powered_by (2131231319) comes just before the longer name that starts with it (2131231320),
     * by the prefix rule. preference_list_divider_material (2131231321) follows.
     */
    @DrawableRes
    public static final int powered_by = 2131231319;
    @DrawableRes
    public static final int powered_by_seltarix = 2131231320;
    @DrawableRes
    public static final int preference_list_divider_material = 2131231321;
    @DrawableRes
    public static final int ripple_selectable_item_dark = 2131231322;
    /**
     * screenshot_1 is 2131231323, between ripple_selectable_item_dark (2131231322) and the
     * selector_btn_ names.
     */
    @DrawableRes
    public static final int screenshot_1 = 2131231323;
    /**
     * The six selector_btn_ names take 2131231324 to 2131231329. selector_btn_mute (2131231327)
     * and selector_btn_mute_fulscreen (2131231328) are one apart by the prefix rule, and the
     * second name must be spelled as written.
     */
    @DrawableRes
    public static final int selector_btn_fullscreen = 2131231324;
    @DrawableRes
    public static final int selector_btn_hand = 2131231325;
    @DrawableRes
    public static final int selector_btn_mic = 2131231326;
    @DrawableRes
    public static final int selector_btn_mute = 2131231327;
    @DrawableRes
    public static final int selector_btn_mute_fulscreen = 2131231328;
    @DrawableRes
    public static final int selector_btn_subtitles = 2131231329;
    /**
     * shape_incoming_message is 2131231330 and shape_outcoming_message is 2131231331.
     * subtitle_command_holder_shape (2131231332), tab_gradient (2131231333) and tab_indicator
     * (2131231334) follow in character order.
     */
    @DrawableRes
    public static final int shape_incoming_message = 2131231330;
    @DrawableRes
    public static final int shape_outcoming_message = 2131231331;
    @DrawableRes
    public static final int subtitle_command_holder_shape = 2131231332;
    @DrawableRes
    public static final int tab_gradient = 2131231333;
    @DrawableRes
    public static final int tab_indicator = 2131231334;
    @DrawableRes
    public static final int test_level_drawable = 2131231335;
    /**
     * The tooltip_frame_ dark and light names take 2131231336 and 2131231337, one apart only by
     * the sort, like the other dark/light pairs.
     */
    @DrawableRes
    public static final int tooltip_frame_dark = 2131231336;
    @DrawableRes
    public static final int tooltip_frame_light = 2131231337;
    @DrawableRes
    public static final int vertical_logo = 2131231338;
    /**
     * volume (2131231339) comes just before volume_muted (2131231340) by the prefix rule. Code
     * must name each one instead of deriving one from the other.
     */
    @DrawableRes
    public static final int volume = 2131231339;
    @DrawableRes
    public static final int volume_muted = 2131231340;
    /**
     * white_radius is the highest value, at 2131231341. That leaves 2147483647 - 2131231341 =
     * 16252306 below Integer.MAX_VALUE, so every value in the class fits in an int and stays
     * positive.
     */
    @DrawableRes
    public static final int white_radius = 2131231341;
}
