/*
 * Holds a flat table of named int constants for drawable items, grouped only by name prefix and
 * read by other classes through the class name. There are no methods, so there is no call order or
 * mutable state to track. The 572 values run without gap or repeat from 2131230770 to 2131231341,
 * each field exactly one above the field before it. The fields are listed in ascending character
 * order of their names, so name order and value order agree. Every field except ic_notification is
 * a compile-time constant set at its declaration; ic_notification is a blank final that the static
 * initializer at the end fills in so that the run stays unbroken.
 */
package app.ui.ids;

/**
 * Being abstract only stops direct instantiation with new; the implicit constructor still lets a
 * subclass be created, and since every member is static, nothing depends on an instance. Because
 * all fields but one are constant variables, the Java compiler copies their values into any class
 * that reads them. Editing a value here therefore does not reach already compiled callers until
 * they are recompiled. Reading such a constant also does not trigger initialization of this class.
 */
public abstract class DrawableIds3 {

    /**
     * Opens the abc_ run of 79 fields, valued 2131230770 through 2131230848. Counting fields from
     * zero in declaration order, the field at position n holds 2131230770 + n. For example,
     * ai_icon sits at position 79 and holds 2131230770 + 79 = 2131230849. The last field,
     * white_radius, sits at position 571 and holds 2131231341.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;

    public static final int abc_action_bar_item_background_material = 2131230771;

    public static final int abc_btn_borderless_material = 2131230772;

    public static final int abc_btn_check_material = 2131230773;

    /**
     * abc_btn_check_material_anim follows abc_btn_check_material because a name that is a prefix
     * of a longer name sorts first. It precedes abc_btn_check_to_on_mtrl_000 because 'm' sorts
     * below 't'. Its value, 2131230774, is one above its neighbour's 2131230773.
     */
    public static final int abc_btn_check_material_anim = 2131230774;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;

    public static final int abc_btn_colored_material = 2131230777;

    public static final int abc_btn_default_mtrl_shape = 2131230778;

    public static final int abc_btn_radio_material = 2131230779;

    public static final int abc_btn_radio_material_anim = 2131230780;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;

    /**
     * The two numbered abc_btn_switch_to_on_mtrl names hold consecutive values, 2131230783 and
     * 2131230784, even though their suffixes 00001 and 00012 are not consecutive numbers. Values
     * follow the position of each field in the list, not any number inside a name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;

    public static final int abc_cab_background_internal_bg = 2131230785;

    public static final int abc_cab_background_top_material = 2131230786;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230787;

    public static final int abc_control_background_material = 2131230788;

    public static final int abc_dialog_material_background = 2131230789;

    public static final int abc_edit_text_material = 2131230790;

    public static final int abc_ic_ab_back_material = 2131230791;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;

    public static final int abc_ic_clear_material = 2131230793;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;

    public static final int abc_ic_go_search_api_material = 2131230795;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;

    public static final int abc_ic_menu_overflow_material = 2131230798;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;

    public static final int abc_ic_search_api_material = 2131230802;

    public static final int abc_ic_voice_search_api_material = 2131230803;

    public static final int abc_item_background_holo_dark = 2131230804;

    public static final int abc_item_background_holo_light = 2131230805;

    public static final int abc_list_divider_material = 2131230806;

    public static final int abc_list_divider_mtrl_alpha = 2131230807;

    public static final int abc_list_focused_holo = 2131230808;

    public static final int abc_list_longpressed_holo = 2131230809;

    public static final int abc_list_pressed_holo_dark = 2131230810;

    public static final int abc_list_pressed_holo_light = 2131230811;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;

    public static final int abc_list_selector_background_transition_holo_light = 2131230813;

    public static final int abc_list_selector_disabled_holo_dark = 2131230814;

    public static final int abc_list_selector_disabled_holo_light = 2131230815;

    public static final int abc_list_selector_holo_dark = 2131230816;

    public static final int abc_list_selector_holo_light = 2131230817;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;

    public static final int abc_popup_background_mtrl_mult = 2131230819;

    public static final int abc_ratingbar_indicator_material = 2131230820;

    public static final int abc_ratingbar_material = 2131230821;

    public static final int abc_ratingbar_small_material = 2131230822;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;

    public static final int abc_seekbar_thumb_material = 2131230828;

    public static final int abc_seekbar_tick_mark_material = 2131230829;

    public static final int abc_seekbar_track_material = 2131230830;

    public static final int abc_spinner_mtrl_am_alpha = 2131230831;

    public static final int abc_spinner_textfield_background_material = 2131230832;

    public static final int abc_star_black_48dp = 2131230833;

    public static final int abc_star_half_black_48dp = 2131230834;

    public static final int abc_switch_thumb_material = 2131230835;

    public static final int abc_switch_track_mtrl_alpha = 2131230836;

    public static final int abc_tab_indicator_material = 2131230837;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;

    /**
     * abc_text_select_handle_* sorts ahead of abc_textfield_* because the underscore after "text"
     * (code 95) is below 'f' (code 102). That gives the handles 2131230840 to 2131230842, just
     * before abc_textfield_activated_mtrl_alpha at 2131230843.
     */
    public static final int abc_text_cursor_material = 2131230839;

    public static final int abc_text_select_handle_left_mtrl = 2131230840;

    public static final int abc_text_select_handle_middle_mtrl = 2131230841;

    public static final int abc_text_select_handle_right_mtrl = 2131230842;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;

    public static final int abc_textfield_default_mtrl_alpha = 2131230844;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;

    public static final int abc_textfield_search_material = 2131230847;

    public static final int abc_vector_test = 2131230848;

    /**
     * ai_icon (2131230849) comes before aiai_icon (2131230850) because '_' (code 95) sorts below
     * 'a' (code 97). This is the same character rule that places icon_audio after every ic_ field.
     */
    public static final int ai_icon = 2131230849;

    public static final int aiai_icon = 2131230850;

    public static final int avd_hide_password = 2131230851;

    public static final int avd_show_password = 2131230852;

    /**
     * Opens the bg_ run of 21 fields, 2131230853 through 2131230873. bg_waves, bg_waves_0 and
     * bg_waves_1 take the consecutive values 2131230870, 2131230871 and 2131230872, with the
     * shortest name first.
     */
    public static final int bg_btn_circle = 2131230853;

    public static final int bg_btn_connection = 2131230854;

    public static final int bg_btn_connection_dark = 2131230855;

    public static final int bg_buttons_rouded = 2131230856;

    public static final int bg_compact_button_off = 2131230857;

    public static final int bg_compact_button_on = 2131230858;

    public static final int bg_compact_button_on_transparent = 2131230859;

    public static final int bg_compact_button_primary_bg = 2131230860;

    public static final int bg_enter_name_dialog = 2131230861;

    public static final int bg_incorrect_passcode = 2131230862;

    public static final int bg_language_list = 2131230863;

    public static final int bg_list_divider = 2131230864;

    public static final int bg_list_item = 2131230865;

    public static final int bg_splash = 2131230866;

    public static final int bg_splash_screen = 2131230867;

    public static final int bg_stream_message = 2131230868;

    public static final int bg_stream_name = 2131230869;

    public static final int bg_waves = 2131230870;

    public static final int bg_waves_0 = 2131230871;

    public static final int bg_waves_1 = 2131230872;

    public static final int bg_widget_subtitles = 2131230873;

    /**
     * The btn_ run holds 8 fields, 2131230874 through 2131230881. bubble_circle follows it at
     * 2131230882 because "bu" sorts above "bt", even though its name has no btn_ prefix.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230874;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230875;

    public static final int btn_checkbox_unchecked_mtrl = 2131230876;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230877;

    public static final int btn_radio_off_mtrl = 2131230878;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230879;

    public static final int btn_radio_on_mtrl = 2131230880;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230881;

    public static final int bubble_circle = 2131230882;

    public static final int button_background = 2131230883;

    public static final int captions_tab_icon = 2131230884;

    public static final int ccp_ic_arrow_drop_down = 2131230885;

    /**
     * chat_send_message_icon (2131230886) precedes chat_sent_message_icon_normal (2131230887)
     * because the names first differ at 'd' versus 't'. The near-identical spelling does not mean
     * the values are related beyond adjacency.
     */
    public static final int chat_send_message_icon = 2131230886;

    public static final int chat_sent_message_icon_normal = 2131230887;

    public static final int chat_tab_icon = 2131230888;

    /**
     * Opens the common_ run of 19 fields, 2131230889 through 2131230907. common_full_open_on_phone
     * comes first because "fu" sorts below "go". The remaining 18 fields come in dark, disabled
     * and light variants, each ordered by suffix.
     */
    public static final int common_full_open_on_phone = 2131230889;

    public static final int common_google_signin_btn_icon_dark = 2131230890;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230891;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230892;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230893;

    public static final int common_google_signin_btn_icon_disabled = 2131230894;

    public static final int common_google_signin_btn_icon_light = 2131230895;

    public static final int common_google_signin_btn_icon_light_focused = 2131230896;

    public static final int common_google_signin_btn_icon_light_normal = 2131230897;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230898;

    public static final int common_google_signin_btn_text_dark = 2131230899;

    public static final int common_google_signin_btn_text_dark_focused = 2131230900;

    public static final int common_google_signin_btn_text_dark_normal = 2131230901;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230902;

    public static final int common_google_signin_btn_text_disabled = 2131230903;

    public static final int common_google_signin_btn_text_light = 2131230904;

    public static final int common_google_signin_btn_text_light_focused = 2131230905;

    public static final int common_google_signin_btn_text_light_normal = 2131230906;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230907;

    /**
     * The design_ run holds 5 fields, 2131230908 through 2131230912. The next five fields, from
     * dialog_drager to fastscroll__default_handle, continue straight on at 2131230913 through
     * 2131230917.
     */
    public static final int design_fab_background = 2131230908;

    public static final int design_ic_visibility = 2131230909;

    public static final int design_ic_visibility_off = 2131230910;

    public static final int design_password_eye = 2131230911;

    public static final int design_snackbar_background = 2131230912;

    public static final int dialog_drager = 2131230913;

    public static final int divider_voting_content = 2131230914;

    public static final int external_link = 2131230915;

    /**
     * The double underscore in fastscroll__default_bubble is part of the name as declared, so a
     * reference must spell it exactly that way. Its value is 2131230916.
     */
    public static final int fastscroll__default_bubble = 2131230916;

    public static final int fastscroll__default_handle = 2131230917;

    /**
     * Opens the flag_ run of 247 fields, 2131230918 through 2131231164, which is the largest
     * prefix group here. flag_afghanistan sits at position 148 in the whole list, so it holds
     * 2131230770 + 148 = 2131230918.
     */
    public static final int flag_afghanistan = 2131230918;

    public static final int flag_aland = 2131230919;

    public static final int flag_albania = 2131230920;

    public static final int flag_algeria = 2131230921;

    public static final int flag_american_samoa = 2131230922;

    public static final int flag_andorra = 2131230923;

    public static final int flag_angola = 2131230924;

    public static final int flag_anguilla = 2131230925;

    public static final int flag_antarctica = 2131230926;

    public static final int flag_antigua_and_barbuda = 2131230927;

    public static final int flag_argentina = 2131230928;

    public static final int flag_armenia = 2131230929;

    public static final int flag_aruba = 2131230930;

    public static final int flag_australia = 2131230931;

    public static final int flag_austria = 2131230932;

    public static final int flag_azerbaijan = 2131230933;

    public static final int flag_bahamas = 2131230934;

    public static final int flag_bahrain = 2131230935;

    public static final int flag_bangladesh = 2131230936;

    public static final int flag_barbados = 2131230937;

    public static final int flag_belarus = 2131230938;

    public static final int flag_belgium = 2131230939;

    public static final int flag_belize = 2131230940;

    public static final int flag_benin = 2131230941;

    public static final int flag_bermuda = 2131230942;

    public static final int flag_bhutan = 2131230943;

    public static final int flag_bolivia = 2131230944;

    public static final int flag_bosnia = 2131230945;

    public static final int flag_botswana = 2131230946;

    public static final int flag_brazil = 2131230947;

    public static final int flag_british_indian_ocean_territory = 2131230948;

    public static final int flag_british_virgin_islands = 2131230949;

    public static final int flag_brunei = 2131230950;

    public static final int flag_bulgaria = 2131230951;

    public static final int flag_burkina_faso = 2131230952;

    public static final int flag_burundi = 2131230953;

    public static final int flag_cambodia = 2131230954;

    public static final int flag_cameroon = 2131230955;

    public static final int flag_canada = 2131230956;

    public static final int flag_cape_verde = 2131230957;

    public static final int flag_cayman_islands = 2131230958;

    public static final int flag_central_african_republic = 2131230959;

    public static final int flag_chad = 2131230960;

    public static final int flag_chile = 2131230961;

    public static final int flag_china = 2131230962;

    public static final int flag_christmas_island = 2131230963;

    public static final int flag_cocos = 2131230964;

    public static final int flag_colombia = 2131230965;

    public static final int flag_comoros = 2131230966;

    public static final int flag_cook_islands = 2131230967;

    public static final int flag_costa_rica = 2131230968;

    public static final int flag_cote_divoire = 2131230969;

    public static final int flag_croatia = 2131230970;

    public static final int flag_cuba = 2131230971;

    public static final int flag_curacao = 2131230972;

    public static final int flag_cyprus = 2131230973;

    public static final int flag_czech_republic = 2131230974;

    public static final int flag_democratic_republic_of_the_congo = 2131230975;

    public static final int flag_denmark = 2131230976;

    public static final int flag_djibouti = 2131230977;

    public static final int flag_dominica = 2131230978;

    public static final int flag_dominican_republic = 2131230979;

    public static final int flag_ecuador = 2131230980;

    public static final int flag_egypt = 2131230981;

    public static final int flag_el_salvador = 2131230982;

    public static final int flag_equatorial_guinea = 2131230983;

    public static final int flag_eritrea = 2131230984;

    public static final int flag_estonia = 2131230985;

    public static final int flag_ethiopia = 2131230986;

    public static final int flag_falkland_islands = 2131230987;

    public static final int flag_faroe_islands = 2131230988;

    public static final int flag_fiji = 2131230989;

    public static final int flag_finland = 2131230990;

    public static final int flag_france = 2131230991;

    public static final int flag_french_polynesia = 2131230992;

    public static final int flag_gabon = 2131230993;

    public static final int flag_gambia = 2131230994;

    public static final int flag_georgia = 2131230995;

    public static final int flag_germany = 2131230996;

    public static final int flag_ghana = 2131230997;

    public static final int flag_gibraltar = 2131230998;

    public static final int flag_greece = 2131230999;

    public static final int flag_greenland = 2131231000;

    public static final int flag_grenada = 2131231001;

    public static final int flag_guadeloupe = 2131231002;

    public static final int flag_guam = 2131231003;

    public static final int flag_guatemala = 2131231004;

    public static final int flag_guernsey = 2131231005;

    public static final int flag_guinea = 2131231006;

    public static final int flag_guinea_bissau = 2131231007;

    public static final int flag_guyana = 2131231008;

    /**
     * flag_guyane (2131231009) follows flag_guyana (2131231008) because the names first differ at
     * 'e' versus 'a'. The two are separate fields with separate values.
     */
    public static final int flag_guyane = 2131231009;

    public static final int flag_haiti = 2131231010;

    public static final int flag_honduras = 2131231011;

    public static final int flag_hong_kong = 2131231012;

    public static final int flag_hungary = 2131231013;

    public static final int flag_iceland = 2131231014;

    public static final int flag_india = 2131231015;

    public static final int flag_indonesia = 2131231016;

    public static final int flag_iran = 2131231017;

    public static final int flag_iraq = 2131231018;

    /**
     * flag_iraq_new (2131231019) directly follows flag_iraq (2131231018) because the shorter name
     * is its prefix. Both are kept as distinct fields.
     */
    public static final int flag_iraq_new = 2131231019;

    public static final int flag_ireland = 2131231020;

    public static final int flag_isleof_man = 2131231021;

    public static final int flag_israel = 2131231022;

    public static final int flag_italy = 2131231023;

    public static final int flag_jamaica = 2131231024;

    public static final int flag_japan = 2131231025;

    public static final int flag_jersey = 2131231026;

    public static final int flag_jordan = 2131231027;

    public static final int flag_kazakhstan = 2131231028;

    public static final int flag_kenya = 2131231029;

    public static final int flag_kiribati = 2131231030;

    public static final int flag_kosovo = 2131231031;

    public static final int flag_kuwait = 2131231032;

    public static final int flag_kyrgyzstan = 2131231033;

    public static final int flag_laos = 2131231034;

    public static final int flag_latvia = 2131231035;

    public static final int flag_lebanon = 2131231036;

    public static final int flag_lesotho = 2131231037;

    public static final int flag_liberia = 2131231038;

    public static final int flag_libya = 2131231039;

    public static final int flag_liechtenstein = 2131231040;

    public static final int flag_lithuania = 2131231041;

    public static final int flag_luxembourg = 2131231042;

    public static final int flag_macao = 2131231043;

    public static final int flag_macedonia = 2131231044;

    public static final int flag_madagascar = 2131231045;

    public static final int flag_malawi = 2131231046;

    public static final int flag_malaysia = 2131231047;

    public static final int flag_maldives = 2131231048;

    public static final int flag_mali = 2131231049;

    public static final int flag_malta = 2131231050;

    public static final int flag_marshall_islands = 2131231051;

    public static final int flag_martinique = 2131231052;

    public static final int flag_mauritania = 2131231053;

    public static final int flag_mauritius = 2131231054;

    public static final int flag_mexico = 2131231055;

    public static final int flag_micronesia = 2131231056;

    public static final int flag_moldova = 2131231057;

    public static final int flag_monaco = 2131231058;

    public static final int flag_mongolia = 2131231059;

    public static final int flag_montserrat = 2131231060;

    public static final int flag_morocco = 2131231061;

    public static final int flag_mozambique = 2131231062;

    public static final int flag_myanmar = 2131231063;

    public static final int flag_namibia = 2131231064;

    public static final int flag_nauru = 2131231065;

    public static final int flag_nepal = 2131231066;

    public static final int flag_netherlands = 2131231067;

    public static final int flag_netherlands_antilles = 2131231068;

    public static final int flag_new_caledonia = 2131231069;

    public static final int flag_new_zealand = 2131231070;

    public static final int flag_nicaragua = 2131231071;

    public static final int flag_niger = 2131231072;

    public static final int flag_nigeria = 2131231073;

    public static final int flag_niue = 2131231074;

    public static final int flag_norfolk_island = 2131231075;

    public static final int flag_north_korea = 2131231076;

    public static final int flag_northern_mariana_islands = 2131231077;

    public static final int flag_norway = 2131231078;

    /**
     * flag_of_montenegro sorts under 'o', between flag_norway (2131231078) and flag_oman
     * (2131231080), so it holds 2131231079. It does not sit beside flag_montserrat, which holds
     * 2131231060.
     */
    public static final int flag_of_montenegro = 2131231079;

    public static final int flag_oman = 2131231080;

    public static final int flag_pakistan = 2131231081;

    public static final int flag_palau = 2131231082;

    public static final int flag_palestine = 2131231083;

    public static final int flag_panama = 2131231084;

    public static final int flag_papua_new_guinea = 2131231085;

    public static final int flag_paraguay = 2131231086;

    public static final int flag_peru = 2131231087;

    public static final int flag_philippines = 2131231088;

    public static final int flag_pitcairn_islands = 2131231089;

    public static final int flag_poland = 2131231090;

    public static final int flag_portugal = 2131231091;

    public static final int flag_puerto_rico = 2131231092;

    public static final int flag_qatar = 2131231093;

    public static final int flag_republic_of_the_congo = 2131231094;

    public static final int flag_romania = 2131231095;

    public static final int flag_russian_federation = 2131231096;

    public static final int flag_rwanda = 2131231097;

    public static final int flag_saint_barthelemy = 2131231098;

    public static final int flag_saint_helena = 2131231099;

    public static final int flag_saint_kitts_and_nevis = 2131231100;

    public static final int flag_saint_lucia = 2131231101;

    public static final int flag_saint_martin = 2131231102;

    public static final int flag_saint_pierre = 2131231103;

    public static final int flag_saint_vicent_and_the_grenadines = 2131231104;

    public static final int flag_samoa = 2131231105;

    public static final int flag_san_marino = 2131231106;

    public static final int flag_sao_tome_and_principe = 2131231107;

    public static final int flag_saudi_arabia = 2131231108;

    public static final int flag_senegal = 2131231109;

    public static final int flag_serbia = 2131231110;

    public static final int flag_serbia_and_montenegro = 2131231111;

    public static final int flag_seychelles = 2131231112;

    public static final int flag_sierra_leone = 2131231113;

    public static final int flag_singapore = 2131231114;

    public static final int flag_sint_maarten = 2131231115;

    public static final int flag_slovakia = 2131231116;

    public static final int flag_slovenia = 2131231117;

    public static final int flag_soloman_islands = 2131231118;

    public static final int flag_somalia = 2131231119;

    public static final int flag_south_africa = 2131231120;

    public static final int flag_south_georgia = 2131231121;

    public static final int flag_south_korea = 2131231122;

    public static final int flag_south_sudan = 2131231123;

    public static final int flag_soviet_union = 2131231124;

    public static final int flag_spain = 2131231125;

    public static final int flag_sri_lanka = 2131231126;

    public static final int flag_sudan = 2131231127;

    public static final int flag_suriname = 2131231128;

    public static final int flag_swaziland = 2131231129;

    public static final int flag_sweden = 2131231130;

    public static final int flag_switzerland = 2131231131;

    public static final int flag_syria = 2131231132;

    public static final int flag_taiwan = 2131231133;

    public static final int flag_tajikistan = 2131231134;

    public static final int flag_tanzania = 2131231135;

    public static final int flag_thailand = 2131231136;

    public static final int flag_tibet = 2131231137;

    public static final int flag_timor_leste = 2131231138;

    public static final int flag_togo = 2131231139;

    public static final int flag_tokelau = 2131231140;

    public static final int flag_tonga = 2131231141;

    /**
     * flag_transparent lies inside the flag_ run, between flag_tonga and flag_trinidad_and_tobago
     * because "tra" sorts below "tri". It therefore counts among the 247 flag_ values, at
     * 2131231142.
     */
    public static final int flag_transparent = 2131231142;

    public static final int flag_trinidad_and_tobago = 2131231143;

    public static final int flag_tunisia = 2131231144;

    public static final int flag_turkey = 2131231145;

    public static final int flag_turkmenistan = 2131231146;

    public static final int flag_turks_and_caicos_islands = 2131231147;

    public static final int flag_tuvalu = 2131231148;

    public static final int flag_uae = 2131231149;

    public static final int flag_uganda = 2131231150;

    public static final int flag_ukraine = 2131231151;

    public static final int flag_united_kingdom = 2131231152;

    public static final int flag_united_states_of_america = 2131231153;

    public static final int flag_uruguay = 2131231154;

    public static final int flag_us_virgin_islands = 2131231155;

    public static final int flag_uzbekistan = 2131231156;

    public static final int flag_vanuatu = 2131231157;

    public static final int flag_vatican_city = 2131231158;

    public static final int flag_venezuela = 2131231159;

    public static final int flag_vietnam = 2131231160;

    public static final int flag_wallis_and_futuna = 2131231161;

    public static final int flag_yemen = 2131231162;

    public static final int flag_zambia = 2131231163;

    public static final int flag_zimbabwe = 2131231164;

    /**
     * The two googleg_ fields hold 2131231165 and 2131231166, and home_tab_icon follows at
     * 2131231167. This fills the gap between the last flag and the first ic_ field.
     */
    public static final int googleg_disabled_color_18 = 2131231165;

    public static final int googleg_standard_color_18 = 2131231166;

    public static final int home_tab_icon = 2131231167;

    /**
     * Opens the ic_ run of 72 fields, 2131231168 through 2131231239. ic_100tb comes first because
     * the digit '1' (code 49) sorts below every lowercase letter.
     */
    public static final int ic_100tb = 2131231168;

    public static final int ic_add_attachment = 2131231169;

    public static final int ic_answers_back_to_list_24 = 2131231170;

    public static final int ic_arrow_back = 2131231171;

    public static final int ic_arrow_back_2fa = 2131231172;

    public static final int ic_arrow_down_24dp = 2131231173;

    public static final int ic_backspace_black_24dp = 2131231174;

    public static final int ic_baseline_filter_list_24 = 2131231175;

    public static final int ic_baseline_format_size_24 = 2131231176;

    public static final int ic_baseline_refresh_24 = 2131231177;

    public static final int ic_btn_switch_camera_default = 2131231178;

    public static final int ic_call_answer = 2131231179;

    /**
     * ic_call_answer_low precedes ic_call_answer_video because 'l' sorts below 'v'. The four
     * answer fields and two decline fields therefore hold 2131231179 through 2131231184 in that
     * character order.
     */
    public static final int ic_call_answer_low = 2131231180;

    public static final int ic_call_answer_video = 2131231181;

    public static final int ic_call_answer_video_low = 2131231182;

    public static final int ic_call_decline = 2131231183;

    public static final int ic_call_decline_low = 2131231184;

    public static final int ic_captions = 2131231185;

    public static final int ic_chat = 2131231186;

    public static final int ic_clear_black_24dp = 2131231187;

    public static final int ic_clock_black_24dp = 2131231188;

    public static final int ic_close_24dp = 2131231189;

    public static final int ic_close_fullscreen_video = 2131231190;

    public static final int ic_commands = 2131231191;

    public static final int ic_dialog_headset = 2131231192;

    public static final int ic_disable_incoming_video = 2131231193;

    public static final int ic_disable_incoming_video_fullscreen = 2131231194;

    public static final int ic_disable_outgoing_video = 2131231195;

    public static final int ic_enable_outgoing_video = 2131231196;

    public static final int ic_incoming_language = 2131231197;

    public static final int ic_indicator_fullscreen_selected = 2131231198;

    public static final int ic_indicator_fullscreen_unselected = 2131231199;

    public static final int ic_indicator_selected = 2131231200;

    public static final int ic_indicator_unselected = 2131231201;

    public static final int ic_keyboard_black_24dp = 2131231202;

    public static final int ic_logo = 2131231203;

    public static final int ic_logo_caption = 2131231204;

    public static final int ic_logout = 2131231205;

    public static final int ic_logout_caption_logout = 2131231206;

    public static final int ic_m3_chip_check = 2131231207;

    public static final int ic_m3_chip_checked_circle = 2131231208;

    public static final int ic_m3_chip_close = 2131231209;

    public static final int ic_mic_button_disabled = 2131231210;

    public static final int ic_mic_button_mic_disabled = 2131231211;

    public static final int ic_mic_button_mic_enabled = 2131231212;

    public static final int ic_mtrl_checked_circle = 2131231213;

    public static final int ic_mtrl_chip_checked_black = 2131231214;

    public static final int ic_mtrl_chip_checked_circle = 2131231215;

    public static final int ic_mtrl_chip_close_circle = 2131231216;

    /**
     * Unlike every other field, ic_notification is a blank final: it has no initializer, and Java
     * requires exactly one assignment to it in a static initializer, or compilation fails. Because
     * it is not a constant variable, callers cannot inline it. Each read from another class
     * fetches the field at run time, and the first such read triggers initialization of this
     * class. It also cannot be used as a switch case label or an annotation element value, which
     * its neighbours allow.
     */
    public static final int ic_notification;

    /**
     * This field's value of 2131231218 and the 2131231216 of ic_mtrl_chip_close_circle bracket the
     * value the static initializer gives ic_notification. That value is 2131231217, which equals
     * 2131231168 + 49 as the fiftieth ic_ field.
     */
    public static final int ic_open_video_fullscreen = 2131231218;

    public static final int ic_outgoing_language = 2131231219;

    public static final int ic_play = 2131231220;

    public static final int ic_play_incoming_stream = 2131231221;

    public static final int ic_poll_24dp = 2131231222;

    public static final int ic_poll_empty_state = 2131231223;

    public static final int ic_rise_hand_button_disabled = 2131231224;

    public static final int ic_rise_hand_not_raised_hand = 2131231225;

    public static final int ic_rise_hand_raised_hand = 2131231226;

    public static final int ic_selector_stream_content = 2131231227;

    public static final int ic_selector_vote_content = 2131231228;

    public static final int ic_selector_vote_results = 2131231229;

    public static final int ic_selector_watch_content = 2131231230;

    public static final int ic_send = 2131231231;

    public static final int ic_settings_24dp = 2131231232;

    public static final int ic_subtitles_disable = 2131231233;

    public static final int ic_subtitles_enable = 2131231234;

    public static final int ic_volume_muted_white = 2131231235;

    /**
     * ic_volume_ununmuted_white is referenced by this exact spelling, and it sorts after
     * ic_volume_muted_white because 'u' is above 'm'. Its value is 2131231236.
     */
    public static final int ic_volume_ununmuted_white = 2131231236;

    public static final int ic_vote_results = 2131231237;

    public static final int ic_warning = 2131231238;

    public static final int ic_white_rectangle = 2131231239;

    /**
     * The icon_ fields come after ic_white_rectangle because '_' (code 95) sorts below 'o' (code
     * 111). They hold 2131231240 and 2131231241.
     */
    public static final int icon_audio = 2131231240;

    public static final int icon_checkmark = 2131231241;

    /**
     * The m3_ run holds 8 fields, 2131231242 through 2131231249. It sorts ahead of mask because
     * the digit '3' is below 'a'.
     */
    public static final int m3_appbar_background = 2131231242;

    public static final int m3_popupmenu_background_overlay = 2131231243;

    public static final int m3_radiobutton_ripple = 2131231244;

    public static final int m3_selection_control_ripple = 2131231245;

    public static final int m3_tabs_background = 2131231246;

    public static final int m3_tabs_line_indicator = 2131231247;

    public static final int m3_tabs_rounded_line_indicator = 2131231248;

    public static final int m3_tabs_transparent_background = 2131231249;

    /**
     * mask, mask_active, the material_ fields and the media_session_ fields run consecutively from
     * 2131231250 to 2131231266. Each name takes the next value in character order.
     */
    public static final int mask = 2131231250;

    public static final int mask_active = 2131231251;

    public static final int material_cursor_drawable = 2131231252;

    public static final int material_ic_calendar_black_24dp = 2131231253;

    public static final int material_ic_clear_black_24dp = 2131231254;

    public static final int material_ic_edit_black_24dp = 2131231255;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231256;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231257;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231258;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231259;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231260;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231261;

    public static final int media_session_service_notification_ic_music_note = 2131231262;

    public static final int media_session_service_notification_ic_pause = 2131231263;

    public static final int media_session_service_notification_ic_play = 2131231264;

    public static final int media_session_service_notification_ic_skip_to_next = 2131231265;

    public static final int media_session_service_notification_ic_skip_to_previous = 2131231266;

    /**
     * Opens the mtrl_ run of 37 fields, 2131231267 through 2131231303.
     * mtrl_checkbox_button_unchecked_checked (2131231277) comes after all the
     * mtrl_checkbox_button_icon_* fields because 'u' sorts above 'i'.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231267;

    public static final int mtrl_checkbox_button = 2131231268;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231269;

    public static final int mtrl_checkbox_button_icon = 2131231270;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231271;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231272;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231273;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231274;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231275;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231276;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231277;

    public static final int mtrl_dialog_background = 2131231278;

    public static final int mtrl_dropdown_arrow = 2131231279;

    public static final int mtrl_ic_arrow_drop_down = 2131231280;

    public static final int mtrl_ic_arrow_drop_up = 2131231281;

    public static final int mtrl_ic_cancel = 2131231282;

    public static final int mtrl_ic_check_mark = 2131231283;

    public static final int mtrl_ic_checkbox_checked = 2131231284;

    public static final int mtrl_ic_checkbox_unchecked = 2131231285;

    public static final int mtrl_ic_error = 2131231286;

    public static final int mtrl_ic_indeterminate = 2131231287;

    public static final int mtrl_navigation_bar_item_background = 2131231288;

    public static final int mtrl_popupmenu_background = 2131231289;

    public static final int mtrl_popupmenu_background_overlay = 2131231290;

    /**
     * The mtrl_switch_thumb family spans 10 fields, 2131231291 through 2131231300. The pressed
     * variants land between checked_unchecked and unchecked because 'p' sorts between 'c' and 'u'.
     */
    public static final int mtrl_switch_thumb = 2131231291;

    public static final int mtrl_switch_thumb_checked = 2131231292;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231293;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231294;

    public static final int mtrl_switch_thumb_pressed = 2131231295;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231296;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231297;

    public static final int mtrl_switch_thumb_unchecked = 2131231298;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231299;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231300;

    public static final int mtrl_switch_track = 2131231301;

    public static final int mtrl_switch_track_decoration = 2131231302;

    public static final int mtrl_tabs_default_indicator = 2131231303;

    public static final int navigation_empty_icon = 2131231304;

    /**
     * notification_action_background through notification_tile_bg plus
     * notify_panel_notification_icon_bg make 13 fields, 2131231305 through 2131231317. notify_
     * comes last because "notifi" sorts below "notify".
     */
    public static final int notification_action_background = 2131231305;

    public static final int notification_bg = 2131231306;

    public static final int notification_bg_low = 2131231307;

    public static final int notification_bg_low_normal = 2131231308;

    public static final int notification_bg_low_pressed = 2131231309;

    public static final int notification_bg_normal = 2131231310;

    public static final int notification_bg_normal_pressed = 2131231311;

    public static final int notification_icon_background = 2131231312;

    public static final int notification_oversize_large_icon_bg = 2131231313;

    public static final int notification_template_icon_bg = 2131231314;

    public static final int notification_template_icon_low_bg = 2131231315;

    public static final int notification_tile_bg = 2131231316;

    public static final int notify_panel_notification_icon_bg = 2131231317;

    /**
     * The trailing underscore in null_ is part of the name as declared, and a reference must
     * include it. Its value is 2131231318, and the 24 fields from here to the end run through
     * 2131231341.
     */
    public static final int null_ = 2131231318;

    public static final int powered_by = 2131231319;

    public static final int powered_by_seltarix = 2131231320;

    public static final int preference_list_divider_material = 2131231321;

    public static final int ripple_selectable_item_dark = 2131231322;

    public static final int screenshot_1 = 2131231323;

    public static final int selector_btn_fullscreen = 2131231324;

    public static final int selector_btn_hand = 2131231325;

    public static final int selector_btn_mic = 2131231326;

    public static final int selector_btn_mute = 2131231327;

    /**
     * selector_btn_mute_fulscreen is referenced by this exact spelling. It sorts right after
     * selector_btn_mute because the shorter name is its prefix, giving it 2131231328.
     */
    public static final int selector_btn_mute_fulscreen = 2131231328;

    public static final int selector_btn_subtitles = 2131231329;

    public static final int shape_incoming_message = 2131231330;

    public static final int shape_outcoming_message = 2131231331;

    public static final int subtitle_command_holder_shape = 2131231332;

    public static final int tab_gradient = 2131231333;

    public static final int tab_indicator = 2131231334;

    public static final int test_level_drawable = 2131231335;

    public static final int tooltip_frame_dark = 2131231336;

    public static final int tooltip_frame_light = 2131231337;

    public static final int vertical_logo = 2131231338;

    public static final int volume = 2131231339;

    public static final int volume_muted = 2131231340;

    /**
     * white_radius is the last field and holds the highest value, 2131231341, which is 571 above
     * the first. That leaves 16252306 below Integer.MAX_VALUE, so every value here fits in an int
     * literal. No field holds 2131231342.
     */
    public static final int white_radius = 2131231341;

    static {
        // This assignment runs once, during initialization of the class. By then the constant
        // fields already hold their values, because constant variables are set before any static
        // initializer runs. Removing the assignment, or adding a second one, is a compile error
        // for a blank final.
        ic_notification = 2131231217;
    }
}
