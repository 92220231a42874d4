/*
 * Keeps a flat table of named int identifiers as static final fields of an abstract class, read
 * statically by name and never through an instance. Most fields take their literal in the
 * declaration and so are compile-time constants. The rest are declared blank and filled by the
 * static block at the end, which runs once when the class is initialized. Names are laid out in
 * ASCII order, so upper-case names come first, then the one underscore-led name, then lower-case
 * ones, and the values ascend along that order with gaps. No field changes after initialization,
 * and none is computed from another.
 */
package app.ui.ids;

/**
 * Declared abstract so that new ResourceIds2() fails to compile, and values are reached as
 * ResourceIds2.NAME. A subclass could still be declared and would inherit the fields. Static
 * fields belong to this class, so ResourceIds2.X and a subclass's X read the same slot unless the
 * subclass declares its own field of that name, which would hide this one.
 */
public abstract class ResourceIds2 {
    /**
     * Upper-case letters sort below '_' and lower-case letters in ASCII, which is why this run
     * comes first and why AFRIKAANS at 2131361792 through VOIP at 2131361872 are the smallest
     * values in the class. Each has a literal initializer on a static final int, so each is a
     * compile-time constant and can be used as a switch case label.
     */
    public static final int AFRIKAANS=2131361792;
    /**
     * ARABIC is 2131361794, two above AFRIKAANS at 2131361792, so no field here holds 2131361793.
     * Stepping from one id to the next by adding 1 can land on a value that no name in this class
     * holds.
     */
    public static final int ARABIC=2131361794;
    public static final int BENGALI=2131361795;
    public static final int BOTTOM_END=2131361796;
    public static final int BOTTOM_START=2131361797;
    /**
     * CENTER (2131361798) and the lower-case center (2131362033) are separate fields with separate
     * values, because Java names are case-sensitive. The same holds for LEFT and left, and for
     * RIGHT and right. Writing the wrong case yields a different id rather than a compile error.
     */
    public static final int CENTER=2131361798;
    public static final int CHINESE_SIMPLIFIED=2131361799;
    public static final int CHINESE_TRADITIONAL=2131361800;
    public static final int CZECH=2131361802;
    public static final int DANISH=2131361803;
    public static final int DUTCH=2131361804;
    public static final int ENGLISH=2131361805;
    public static final int FARSI=2131361806;
    public static final int FIXED_LINE=2131361807;
    public static final int FIXED_LINE_OR_MOBILE=2131361808;
    public static final int FRENCH=2131361809;
    public static final int GERMAN=2131361811;
    public static final int GREEK=2131361812;
    public static final int GUJARATI=2131361813;
    public static final int HEBREW=2131361814;
    public static final int HINDI=2131361815;
    public static final int INDONESIA=2131361816;
    public static final int ITALIAN=2131361817;
    public static final int JAPANESE=2131361818;
    public static final int KAZAKH=2131361819;
    public static final int KOREAN=2131361820;
    public static final int LEFT=2131361821;
    /**
     * A name that is a prefix of another sorts first, and '_' sorts below letters. So
     * LOCALE_NETWORK (2131361822) precedes LOCALE_NETWORK_SIM (2131361823), which precedes
     * LOCALE_ONLY (2131361824) because 'N' is below 'O'. The neighbouring values come from sort
     * position only; each is its own literal.
     */
    public static final int LOCALE_NETWORK=2131361822;
    public static final int LOCALE_NETWORK_SIM=2131361823;
    public static final int LOCALE_ONLY=2131361824;
    public static final int LOCALE_SIM=2131361825;
    public static final int LOCALE_SIM_NETWORK=2131361826;
    public static final int MARATHI=2131361827;
    public static final int MOBILE=2131361829;
    public static final int NETWORK_LOCALE=2131361830;
    public static final int NETWORK_LOCALE_SIM=2131361831;
    public static final int NETWORK_ONLY=2131361832;
    public static final int NETWORK_SIM=2131361833;
    public static final int NETWORK_SIM_LOCALE=2131361834;
    public static final int NO_DEBUG=2131361835;
    public static final int PAGER=2131361836;
    public static final int PERSONAL_NUMBER=2131361837;
    public static final int POLISH=2131361838;
    public static final int PORTUGUESE=2131361839;
    public static final int PREMIUM_RATE=2131361840;
    public static final int PUNJABI=2131361841;
    public static final int RIGHT=2131361842;
    public static final int RUSSIAN=2131361843;
    public static final int SHARED_COST=2131361844;
    public static final int SHOW_ALL=2131361846;
    public static final int SHOW_PATH=2131361847;
    public static final int SHOW_PROGRESS=2131361848;
    /**
     * SIM_LOCALE through SIM_ONLY hold 2131361849 to 2131361853, one apart. A range test between
     * SIM_LOCALE and SIM_ONLY would match exactly these five names only because no other name
     * falls between them in sort order.
     */
    public static final int SIM_LOCALE=2131361849;
    public static final int SIM_LOCALE_NETWORK=2131361850;
    public static final int SIM_NETWORK=2131361851;
    public static final int SIM_NETWORK_LOCALE=2131361852;
    public static final int SIM_ONLY=2131361853;
    public static final int SLOVAK=2131361854;
    public static final int SLOVENIAN=2131361855;
    public static final int SPANISH=2131361856;
    public static final int SWEDISH=2131361857;
    public static final int TAGALOG=2131361859;
    public static final int THAI=2131361860;
    public static final int TOLL_FREE=2131361861;
    public static final int TOP_END=2131361862;
    public static final int TOP_START=2131361863;
    public static final int TURKISH=2131361864;
    public static final int UAN=2131361865;
    public static final int UKRAINIAN=2131361866;
    /**
     * UNKNOWN is an ordinary entry at 2131361867. No name here acts as a default, and no field in
     * the class holds 0, since every value is at least 2131361792.
     */
    public static final int UNKNOWN=2131361867;
    public static final int URDU=2131361868;
    public static final int UZBEK=2131361869;
    public static final int VIETNAMESE=2131361870;
    public static final int VOICEMAIL=2131361871;
    /**
     * VOIP ends the upper-case run at 2131361872. The next value, 2131361873, belongs to
     * _textInputHeader and is set in the static block.
     */
    public static final int VOIP=2131361872;

    /**
     * _textInputHeader sits after the upper-case names because '_' (95) lies between 'Z' (90) and
     * 'a' (97). As a blank final it is not a constant expression, so it cannot be a case label or
     * an annotation value. Reading it from another class makes ResourceIds2 initialize first.
     */
    public static final int _textInputHeader;
    public static final int accelerate=2131361874;
    public static final int accessibility_action_clickable_span=2131361875;
    /**
     * The numeric suffixes sort as text, not as numbers: _0, _1, _10 to _19, _2, _20 and so on. So
     * _1 is 2131361877, _10 is 2131361878 and _2 is 2131361888. An id for action n cannot be
     * computed as accessibility_custom_action_0 + n: for n = 2 that gives 2131361878, the value of
     * _10.
     */
    public static final int accessibility_custom_action_0=2131361876;
    public static final int accessibility_custom_action_1=2131361877;
    public static final int accessibility_custom_action_10=2131361878;
    public static final int accessibility_custom_action_11=2131361879;
    public static final int accessibility_custom_action_12=2131361880;
    public static final int accessibility_custom_action_13=2131361881;
    public static final int accessibility_custom_action_14=2131361882;
    public static final int accessibility_custom_action_15=2131361883;
    public static final int accessibility_custom_action_16=2131361884;
    public static final int accessibility_custom_action_17=2131361885;
    public static final int accessibility_custom_action_18=2131361886;
    public static final int accessibility_custom_action_19=2131361887;
    public static final int accessibility_custom_action_2=2131361888;
    public static final int accessibility_custom_action_20=2131361889;
    public static final int accessibility_custom_action_21=2131361890;
    public static final int accessibility_custom_action_22=2131361891;
    public static final int accessibility_custom_action_23=2131361892;
    public static final int accessibility_custom_action_24=2131361893;
    public static final int accessibility_custom_action_25=2131361894;
    public static final int accessibility_custom_action_26=2131361895;
    public static final int accessibility_custom_action_27=2131361896;
    public static final int accessibility_custom_action_28=2131361897;
    public static final int accessibility_custom_action_29=2131361898;
    public static final int accessibility_custom_action_3=2131361899;
    public static final int accessibility_custom_action_30=2131361900;
    public static final int accessibility_custom_action_31=2131361901;
    public static final int accessibility_custom_action_4=2131361902;
    public static final int accessibility_custom_action_5=2131361903;
    public static final int accessibility_custom_action_6=2131361904;
    public static final int accessibility_custom_action_7=2131361905;
    public static final int accessibility_custom_action_8=2131361906;
    public static final int accessibility_custom_action_9=2131361907;
    /**
     * action0 comes before actionDown because the digit '0' (48) sorts below 'D' (68), and
     * actionDown comes before action_bar because 'D' sorts below '_'. Their values, 2131361908,
     * 2131361909 and 2131361912, follow that order.
     */
    public static final int action0=2131361908;
    public static final int actionDown=2131361909;
    public static final int actionDownUp=2131361910;
    public static final int actionUp=2131361911;
    public static final int action_bar=2131361912;
    public static final int action_bar_activity_content=2131361913;
    public static final int action_bar_container=2131361914;
    public static final int action_bar_root=2131361915;
    public static final int action_bar_spinner=2131361916;
    public static final int action_bar_subtitle=2131361917;
    public static final int action_bar_title=2131361918;
    public static final int action_container=2131361919;
    public static final int action_context_bar=2131361920;
    public static final int action_divider=2131361921;
    public static final int action_image=2131361922;
    public static final int action_menu_divider=2131361923;
    public static final int action_menu_presenter=2131361924;
    public static final int action_mode_bar=2131361925;
    public static final int action_mode_bar_stub=2131361926;
    public static final int action_mode_close_button=2131361927;
    public static final int action_text=2131361928;
    public static final int actions=2131361929;
    /**
     * activeDirectoryWeb gets 2131361930 in the static block, between actions (2131361929) and
     * activity_chooser_view_content (2131361931). A caller reads this field at run time. Callers
     * of its compile-time neighbours instead carry those numbers in their own class files.
     */
    public static final int activeDirectoryWeb;
    public static final int activity_chooser_view_content=2131361931;
    public static final int add=2131361932;
    public static final int adjust_height=2131361933;
    public static final int adjust_width=2131361934;
    public static final int alertTitle=2131361936;
    public static final int aligned=2131361937;
    public static final int allStates=2131361939;
    public static final int animateToEnd=2131361942;
    public static final int animateToStart=2131361943;
    public static final int antiClockwise=2131361944;
    public static final int anticipate=2131361945;
    public static final int arc=2131361946;
    public static final int asConfigured=2131361947;
    public static final int async=2131361948;
    public static final int auth_nav_graph=2131361953;
    public static final int auto=2131361954;
    public static final int autoComplete=2131361955;
    public static final int autoCompleteToEnd=2131361956;
    public static final int autoCompleteToStart=2131361957;
    public static final int barrier=2131361960;
    public static final int baseline=2131361962;
    public static final int bestChoice=2131361965;
    public static final int blocking=2131361969;
    public static final int bottom=2131361971;
    public static final int bounce=2131361978;
    /**
     * btOk (2131361987) and btnOk (2131361999) are distinct fields with different values. The
     * shorter name sorts first because 'O' (79) is below 'n' (110).
     */
    public static final int btOk=2131361987;
    public static final int btnCancel=2131361988;
    /**
     * Within the btn run, literal and blank forms alternate. Whether a field is blank decides only
     * whether it is a compile-time constant. Its value is still a single literal, 2131361990 here,
     * set in the static block.
     */
    public static final int btnClearCash;
    public static final int btnOk=2131361999;
    public static final int btnRequestNewPasscode;
    public static final int btnSubmit;
    /**
     * btnToolbarBack (2131362008) sorts before btn_cancel_name_selection (2131362012) because 'T'
     * is below '_'. Both are assigned in the static block.
     */
    public static final int btnToolbarBack;
    public static final int btn_cancel_name_selection;
    public static final int btn_connect;
    public static final int btn_save;
    public static final int buttonHolder=2131362020;
    public static final int buttonPanel=2131362022;
    public static final int callMeasure=2131362025;
    public static final int cancel_action=2131362026;
    public static final int cancel_button=2131362027;
    public static final int captionLanguageList=2131362029;
    public static final int cardViewRoot=2131362031;
    public static final int carryVelocity=2131362032;
    public static final int center=2131362033;
    public static final int centerCrop=2131362034;
    public static final int centerInside=2131362035;
    /**
     * chain and chain2 are unrelated literals, 2131362038 and 2131362039. The 2 is part of the
     * name and is not added to anything.
     */
    public static final int chain=2131362038;
    public static final int chain2=2131362039;
    public static final int checkbox=2131362041;
    public static final int checked=2131362042;
    public static final int chronometer=2131362043;
    public static final int circle=2131362044;
    public static final int circle_center=2131362045;
    public static final int clear_text=2131362046;
    public static final int clockwise=2131362049;
    public static final int closest=2131362050;
    public static final int coil_request_manager=2131362051;
    public static final int compress=2131362055;
    public static final int confirm_button=2131362056;
    public static final int constraint=2131362057;
    public static final int contact=2131362058;
    public static final int container=2131362059;
    public static final int content=2131362060;
    public static final int contentPanel=2131362062;
    public static final int contiguous=2131362063;
    public static final int continuousVelocity=2131362064;
    public static final int coordinator=2131362066;
    public static final int cos=2131362067;
    public static final int counterclockwise=2131362068;
    public static final int countryCodeHolder=2131362069;
    /**
     * countryCodePicker gets 2131362070 in the static block, one above countryCodeHolder at
     * 2131362069. It is not a constant expression, so a switch over ids cannot have case
     * ResourceIds2.countryCodePicker. An if chain comparing with == works for it and its constant
     * neighbours alike.
     */
    public static final int countryCodePicker;
    public static final int cradle=2131362071;
    public static final int currentState=2131362072;
    public static final int custom=2131362073;
    public static final int customPanel=2131362074;
    public static final int cut=2131362075;
    public static final int dark=2131362076;
    public static final int date=2131362078;
    public static final int date_picker_actions=2131362079;
    public static final int decelerate=2131362080;
    public static final int decelerateAndComplete=2131362081;
    public static final int decor_content_parent=2131362082;
    public static final int default_activity_button=2131362083;
    public static final int deltaRelative=2131362084;
    public static final int demote_common_words=2131362085;
    public static final int demote_rfc822_hostnames=2131362086;
    public static final int design_bottom_sheet=2131362088;
    public static final int design_menu_item_action_area=2131362089;
    public static final int design_menu_item_action_area_stub=2131362090;
    public static final int design_menu_item_text=2131362091;
    public static final int design_navigation_view=2131362092;
    public static final int dialogBody=2131362094;
    public static final int dialog_button=2131362104;
    public static final int disjoint=2131362111;
    public static final int dots_progress=2131362112;
    public static final int dragAnticlockwise=2131362113;
    public static final int dragClockwise=2131362114;
    public static final int dragDown=2131362115;
    public static final int dragEnd=2131362116;
    public static final int dragLeft=2131362117;
    public static final int dragRight=2131362118;
    public static final int dragStart=2131362119;
    public static final int dragUp=2131362120;
    public static final int dropdown_menu=2131362121;
    public static final int easeIn=2131362122;
    public static final int easeInOut=2131362123;
    public static final int easeOut=2131362124;
    public static final int east=2131362125;
    /**
     * editText_search (2131362127) precedes edit_query (2131362128) because 'T' (84) sorts below
     * '_' (95). Camel-case and underscore names interleave by these character codes, not by word.
     */
    public static final int editText_search=2131362127;
    public static final int edit_query=2131362128;
    public static final int edit_text_id=2131362129;
    public static final int elastic=2131362130;
    public static final int email=2131362131;
    public static final int embed=2131362132;
    /**
     * end, endToStart and end_padder take 2131362136, 2131362137 and 2131362138. The bare prefix
     * comes first, then the upper-case continuation, then the one with '_'.
     */
    public static final int end=2131362136;
    public static final int endToStart=2131362137;
    public static final int end_padder=2131362138;
    public static final int enterNameRoot=2131362141;
    /**
     * etEmailOrPhone, et_enter_token and et_name are blank finals set to 2131362142 through
     * 2131362144 in the static block. A static final must be definitely assigned when
     * initialization ends. So any further blank final fails to compile until the static block
     * assigns it exactly once.
     */
    public static final int etEmailOrPhone;
    public static final int et_enter_token;
    public static final int et_name;
    public static final int expand_activities_button=2131362146;
    public static final int expanded_menu=2131362147;
    public static final int fade=2131362148;
    public static final int fastscroll=2131362149;
    public static final int fill=2131362150;
    public static final int filled=2131362153;
    public static final int fitCenter=2131362154;
    public static final int fitEnd=2131362155;
    public static final int fitStart=2131362156;
    public static final int fitXY=2131362158;
    public static final int fixed=2131362159;
    public static final int flip=2131362162;
    public static final int floating=2131362163;
    public static final int forever=2131362164;
    public static final int fragmentActiveDirectory=2131362165;
    public static final int fragmentAudienceAudioOnly=2131362166;
    public static final int fragmentAudienceAudioVideo=2131362167;
    public static final int fragmentCaptions=2131362168;
    public static final int fragmentInterpreter=2131362169;
    public static final int fragmentLobby=2131362170;
    public static final int fragmentMain=2131362171;
    public static final int fragmentMfa=2131362172;
    public static final int fragmentSpeaker=2131362173;
    public static final int fragment_container_view_tag=2131362174;
    public static final int frost=2131362175;
    public static final int fullscreen_header=2131362176;
    public static final int ghost_view=2131362177;
    public static final int ghost_view_holder=2131362178;
    public static final int gone=2131362179;
    public static final int group_divider=2131362183;
    public static final int guideline=2131362186;
    public static final int header_title=2131362192;
    public static final int hide_ime_id=2131362193;
    public static final int home=2131362196;
    public static final int honorRequest=2131362198;
    public static final int horizontal_only=2131362200;
    public static final int html=2131362201;
    public static final int icon=2131362204;
    public static final int icon_frame=2131362206;
    public static final int icon_group=2131362207;
    public static final int icon_only=2131362208;
    public static final int icon_uri=2131362209;
    public static final int ignore=2131362211;
    public static final int ignoreRequest=2131362212;
    public static final int image=2131362213;
    /**
     * imageView is blank, set to 2131362216 in the static block, while imageView_arrow beside it
     * is a literal constant, 2131362217. Names sharing a prefix do not share a form, so which ids
     * are constant expressions has to be checked field by field.
     */
    public static final int imageView;
    public static final int imageView_arrow=2131362217;
    public static final int image_flag=2131362218;
    public static final int img_clear_query=2131362219;
    public static final int img_dismiss=2131362220;
    public static final int immediateStop=2131362221;
    public static final int included=2131362223;
    public static final int indeterminate=2131362224;
    public static final int index_entity_types=2131362225;
    public static final int info=2131362226;
    public static final int instant_message=2131362229;
    public static final int intent_action=2131362230;
    public static final int intent_activity=2131362231;
    public static final int intent_data=2131362232;
    public static final int intent_data_id=2131362233;
    public static final int intent_extra_data=2131362234;
    public static final int invisible=2131362235;
    public static final int inward=2131362236;
    public static final int italic=2131362237;
    public static final int item_touch_helper_previous_elevation=2131362238;
    public static final int iv_logo;
    public static final int jumpToEnd=2131362241;
    public static final int jumpToStart=2131362242;
    public static final int labeled=2131362243;
    public static final int large_icon_uri=2131362246;
    public static final int layout=2131362247;
    public static final int left=2131362248;
    public static final int leftToRight=2131362249;
    public static final int light=2131362251;
    /**
     * line1 is 2131362253 and line3 is 2131362254. No field named line2 exists here, so the digit
     * in a name does not give the value's offset.
     */
    public static final int line1=2131362253;
    public static final int line3=2131362254;
    public static final int linear=2131362255;
    public static final int linear_flag_border=2131362256;
    public static final int linear_flag_holder=2131362257;
    public static final int listMode=2131362258;
    public static final int listText=2131362259;
    public static final int listTitle=2131362260;
    public static final int list_item=2131362262;
    public static final int lobbyButtonCancel=2131362264;
    public static final int lobbyButtonOk=2131362265;
    public static final int lobbyText=2131362266;
    public static final int lobbyTextSecondary=2131362267;
    /**
     * login is assigned 2131362270 in the static block. lobbyTextSecondary just above is
     * 2131362267, so no field here holds 2131362268 or 2131362269.
     */
    public static final int login;
    /**
     * main_nav_graph is blank, while auth_nav_graph above is a literal. Only auth_nav_graph can be
     * a case label or be inlined into the classes that read it.
     */
    public static final int main_nav_graph;
    public static final int marquee=2131362277;
    public static final int masked=2131362278;
    public static final int match_constraint=2131362279;
    public static final int match_global_nicknames=2131362280;
    public static final int match_parent=2131362281;
    public static final int material_clock_display=2131362282;
    public static final int material_clock_face=2131362283;
    public static final int material_clock_hand=2131362284;
    public static final int material_clock_period_am_button=2131362285;
    public static final int material_clock_period_pm_button=2131362286;
    public static final int material_clock_period_toggle=2131362287;
    public static final int material_hour_text_input=2131362288;
    public static final int material_hour_tv=2131362289;
    public static final int material_label=2131362290;
    public static final int material_minute_text_input=2131362291;
    public static final int material_minute_tv=2131362292;
    public static final int material_textinput_timepicker=2131362293;
    public static final int material_timepicker_cancel_button=2131362294;
    public static final int material_timepicker_container=2131362295;
    public static final int material_timepicker_mode_button=2131362296;
    public static final int material_timepicker_ok_button=2131362297;
    public static final int material_timepicker_view=2131362298;
    public static final int material_value_index=2131362299;
    public static final int matrix=2131362300;
    public static final int media_actions=2131362301;
    public static final int message=2131362303;
    public static final int middle=2131362311;
    public static final int mini=2131362312;
    public static final int month_grid=2131362313;
    public static final int month_navigation_bar=2131362314;
    public static final int month_navigation_fragment_toggle=2131362315;
    public static final int month_navigation_next=2131362316;
    public static final int month_navigation_previous=2131362317;
    public static final int month_title=2131362318;
    public static final int motion_base=2131362319;
    public static final int mtrl_anchor_parent=2131362320;
    public static final int mtrl_calendar_day_selector_frame=2131362321;
    public static final int mtrl_calendar_days_of_week=2131362322;
    public static final int mtrl_calendar_frame=2131362323;
    public static final int mtrl_calendar_main_pane=2131362324;
    public static final int mtrl_calendar_months=2131362325;
    public static final int mtrl_calendar_selection_frame=2131362326;
    public static final int mtrl_calendar_text_input_frame=2131362327;
    public static final int mtrl_calendar_year_selector_frame=2131362328;
    public static final int mtrl_card_checked_layer_id=2131362329;
    public static final int mtrl_child_content_container=2131362330;
    public static final int mtrl_internal_children_alpha_tag=2131362331;
    public static final int mtrl_motion_snapshot_view=2131362332;
    public static final int mtrl_picker_fullscreen=2131362333;
    public static final int mtrl_picker_header=2131362334;
    public static final int mtrl_picker_header_selection_text=2131362335;
    public static final int mtrl_picker_header_title_and_selection=2131362336;
    public static final int mtrl_picker_header_toggle=2131362337;
    public static final int mtrl_picker_text_input_date=2131362338;
    public static final int mtrl_picker_text_input_range_end=2131362339;
    public static final int mtrl_picker_text_input_range_start=2131362340;
    public static final int mtrl_picker_title_text=2131362341;
    public static final int mtrl_view_tag_bottom_padding=2131362342;
    public static final int multiply=2131362343;
    /**
     * navOpenActiveDirectory, navOpenCaption, navOpenLobby, navOpenLogin, navOpenMain and
     * navOpenMfa are blank finals set to 2131362344 through 2131362350 in the static block.
     * navOpenLoginWithMessage, a literal 2131362348, fills the slot between navOpenLogin
     * (2131362347) and navOpenMain (2131362349).
     */
    public static final int navOpenActiveDirectory;
    public static final int navOpenCaption;
    public static final int navOpenLobby;
    public static final int navOpenLogin;
    public static final int navOpenLoginWithMessage=2131362348;
    public static final int navOpenMain;
    public static final int navOpenMfa;
    public static final int nav_controller_view_tag=2131362351;
    public static final int nav_host_fragment_container=2131362353;
    public static final int navigation_bar_item_active_indicator_view=2131362354;
    public static final int navigation_bar_item_icon_container=2131362355;
    public static final int navigation_bar_item_icon_view=2131362356;
    public static final int navigation_bar_item_labels_group=2131362357;
    public static final int navigation_bar_item_large_label_view=2131362358;
    public static final int navigation_bar_item_small_label_view=2131362359;
    public static final int navigation_header_container=2131362360;
    public static final int neverCompleteToEnd=2131362362;
    public static final int neverCompleteToStart=2131362363;
    public static final int noState=2131362365;
    public static final int none=2131362366;
    public static final int normal=2131362367;
    public static final int north=2131362368;
    public static final int notification_background=2131362369;
    public static final int notification_main_column=2131362370;
    public static final int notification_main_column_container=2131362371;
    public static final int off=2131362373;
    public static final int omnibox_title_section=2131362374;
    public static final int omnibox_url_section=2131362375;
    public static final int on=2131362376;
    public static final int outline=2131362378;
    public static final int outward=2131362380;
    public static final int overshoot=2131362381;
    public static final int packed=2131362382;
    public static final int parallax=2131362385;
    public static final int parent=2131362386;
    public static final int parentPanel=2131362387;
    public static final int parentRelative=2131362388;
    public static final int parent_matrix=2131362389;
    public static final int paris_tag_view_style=2131362390;
    public static final int password_toggle=2131362391;
    public static final int path=2131362392;
    public static final int pathRelative=2131362393;
    public static final int percent=2131362395;
    public static final int pin=2131362397;
    public static final int plain=2131362398;
    public static final int position=2131362405;
    public static final int postLayout=2131362406;
    public static final int preferenceDivider=2131362407;
    public static final int preferences_detail=2131362408;
    public static final int preferences_header=2131362409;
    public static final int preferences_sliding_pane_layout=2131362410;
    public static final int pressed=2131362411;
    public static final int progress_circular=2131362412;
    public static final int progress_horizontal=2131362413;
    public static final int radio=2131362415;
    /**
     * rbEmail and rbPhone are blank finals with adjacent values 2131362419 and 2131362420. Their
     * adjacency follows from sort order alone; rgMethodSelection, assigned nearby in the static
     * block, is 2131362435.
     */
    public static final int rbEmail;
    public static final int rbPhone;
    public static final int rectangle=2131362425;
    public static final int rectangles=2131362426;
    public static final int recycler_countryDialog=2131362427;
    public static final int recycler_view=2131362428;
    public static final int reverseSawtooth=2131362432;
    public static final int rfc822=2131362433;
    public static final int rgMethodSelection;
    public static final int right=2131362438;
    public static final int rightToLeft=2131362439;
    public static final int right_icon=2131362440;
    public static final int right_side=2131362441;
    public static final int rlClickConsumer=2131362442;
    public static final int rl_query_holder=2131362443;
    public static final int rl_title=2131362444;
    public static final int rootCommonMessageDialog=2131362446;
    public static final int rounded=2131362448;
    public static final int row_index_key=2131362450;
    public static final int rwc_logo;
    public static final int save_non_transition_alpha=2131362455;
    public static final int save_overlay_view=2131362456;
    public static final int sawtooth=2131362457;
    public static final int scale=2131362458;
    public static final int screen=2131362459;
    public static final int scrollIndicatorDown=2131362461;
    public static final int scrollIndicatorUp=2131362462;
    public static final int scrollView=2131362463;
    public static final int scrollable=2131362464;
    public static final int search_badge=2131362465;
    public static final int search_bar=2131362466;
    public static final int search_button=2131362467;
    public static final int search_close_btn=2131362468;
    public static final int search_edit_frame=2131362469;
    public static final int search_go_btn=2131362470;
    public static final int search_mag_icon=2131362471;
    public static final int search_plate=2131362472;
    public static final int search_src_text=2131362473;
    public static final int search_voice_btn=2131362474;
    public static final int seekbar=2131362475;
    public static final int seekbar_value=2131362476;
    public static final int select_dialog_listview=2131362477;
    public static final int selected=2131362478;
    public static final int selection_type=2131362479;
    /**
     * shaped_view (2131362481, set in the static block) sits before sharedValueSet (2131362482)
     * because 'p' sorts below 'r' in the fourth letter.
     */
    public static final int shaped_view;
    public static final int sharedValueSet=2131362482;
    public static final int sharedValueUnset=2131362483;
    public static final int shortcut=2131362485;
    public static final int sin=2131362489;
    public static final int skipped=2131362491;
    public static final int slide=2131362492;
    public static final int sliding_pane_detail_container=2131362493;
    public static final int sliding_pane_layout=2131362494;
    public static final int snackbar_action=2131362495;
    public static final int snackbar_text=2131362496;
    public static final int south=2131362499;
    public static final int spacer=2131362503;
    public static final int special_effects_controller_view_tag=2131362504;
    public static final int spinner=2131362505;
    public static final int splash_fragment=2131362506;
    public static final int spline=2131362507;
    public static final int split_action_bar=2131362508;
    public static final int spread=2131362511;
    public static final int spread_inside=2131362512;
    public static final int spring=2131362513;
    public static final int square=2131362514;
    public static final int src_atop=2131362515;
    public static final int src_in=2131362516;
    public static final int src_over=2131362517;
    public static final int standard=2131362518;
    public static final int start=2131362519;
    public static final int startHorizontal=2131362520;
    public static final int startToEnd=2131362521;
    public static final int startVertical=2131362522;
    public static final int staticLayout=2131362523;
    public static final int staticPostLayout=2131362524;
    public static final int status_bar_latest_event_content=2131362525;
    public static final int stop=2131362526;
    public static final int stretch=2131362528;
    public static final int submenuarrow=2131362529;
    public static final int submit_area=2131362530;
    public static final int switchWidget=2131362534;
    public static final int tabMode=2131362535;
    public static final int tag_accessibility_actions=2131362537;
    public static final int tag_accessibility_clickable_spans=2131362538;
    public static final int tag_accessibility_heading=2131362539;
    public static final int tag_accessibility_pane_title=2131362540;
    public static final int tag_on_apply_window_listener=2131362541;
    public static final int tag_on_receive_content_listener=2131362542;
    public static final int tag_on_receive_content_mime_types=2131362543;
    public static final int tag_screen_reader_focusable=2131362544;
    public static final int tag_state_description=2131362545;
    public static final int tag_transition_group=2131362546;
    public static final int tag_unhandled_key_event_manager=2131362547;
    public static final int tag_unhandled_key_listeners=2131362548;
    public static final int tag_window_insets_animation_callback=2131362549;
    /**
     * text, text1 and text2 are 2131362552, 2131362553 and 2131362554. The consecutive values come
     * from sort position alone.
     */
    public static final int text=2131362552;
    public static final int text1=2131362553;
    public static final int text2=2131362554;
    public static final int textSpacerNoButtons=2131362558;
    public static final int textSpacerNoTitle=2131362559;
    /**
     * textView_ names come before text_input_end_icon (2131362567) because 'V' sorts below '_'.
     * text_input_ names come before textinput_counter (2131362570) because '_' sorts below 'i'. So
     * three spellings of one prefix fall into three separate runs.
     */
    public static final int textView_code=2131362562;
    public static final int textView_countryName=2131362563;
    public static final int textView_noresult=2131362564;
    public static final int textView_selectedCountry=2131362565;
    public static final int textView_title=2131362566;
    public static final int text_input_end_icon=2131362567;
    public static final int text_input_error_icon=2131362568;
    public static final int text_input_start_icon=2131362569;
    public static final int textinput_counter=2131362570;
    public static final int textinput_error=2131362571;
    public static final int textinput_helper_text=2131362572;
    public static final int textinput_placeholder=2131362573;
    public static final int textinput_prefix_text=2131362574;
    public static final int textinput_suffix_text=2131362575;
    public static final int thing_proto=2131362576;
    public static final int time=2131362577;
    public static final int title=2131362578;
    public static final int titleDividerNoCustom=2131362579;
    public static final int title_template=2131362581;
    /**
     * toolbar is a blank final, set to 2131362585 in the static block, directly before the
     * constant top at 2131362586.
     */
    public static final int toolbar;
    public static final int top=2131362586;
    public static final int topPanel=2131362587;
    public static final int touch_outside=2131362589;
    public static final int transition_current_scene=2131362592;
    public static final int transition_layout_save=2131362593;
    public static final int transition_position=2131362594;
    public static final int transition_scene_layoutid_cache=2131362595;
    public static final int transition_transform=2131362596;
    public static final int triangle=2131362597;
    /**
     * The tv fields alternate between forms. tvIncorrectPasscodeMessage (2131362598) is blank,
     * tvMessage (2131362600) is a literal, and tvRequestPasscodeHint (2131362602) is blank again.
     * A switch over these ids could list tvMessage and tvTitle as cases, but not their blank
     * neighbours.
     */
    public static final int tvIncorrectPasscodeMessage;
    public static final int tvMessage=2131362600;
    public static final int tvRequestPasscodeHint;
    public static final int tvRequestPasscodeTimeRemains;
    public static final int tvSubtitle;
    public static final int tvTitle=2131362610;
    public static final int tvToolbarTitle;
    public static final int tv_progress_title=2131362623;
    /**
     * tv_title (2131362626, blank) and tvTitle (2131362610, literal) differ only by an underscore
     * and a letter's case. They are still separate fields with separate values and forms, so using
     * one where the other is meant still compiles.
     */
    public static final int tv_title;
    public static final int unchecked=2131362627;
    public static final int uniform=2131362628;
    public static final int unlabeled=2131362629;
    public static final int up=2131362630;
    public static final int url=2131362631;
    public static final int vertical_only=2131362635;
    public static final int view_offset_helper=2131362639;
    public static final int view_transition=2131362640;
    public static final int view_tree_lifecycle_owner=2131362641;
    public static final int view_tree_on_back_pressed_dispatcher_owner=2131362642;
    public static final int view_tree_saved_state_registry_owner=2131362643;
    public static final int view_tree_view_model_store_owner=2131362644;
    public static final int visible=2131362645;
    public static final int visible_removing_fragment_view_tag=2131362646;
    public static final int west=2131362652;
    public static final int wide=2131362653;
    /**
     * widget2FA is set to 2131362654 in the static block and comes after wide (2131362653) because
     * 'e' sorts below 'g' in the fourth letter.
     */
    public static final int widget2FA;
    /**
     * with_icon (2131362660) precedes withinBounds (2131362661) because '_' (95) is below 'i'
     * (105). This is the reverse of the earlier pairs, where an upper-case letter was compared
     * with '_'.
     */
    public static final int with_icon=2131362660;
    public static final int withinBounds=2131362661;
    public static final int wrap=2131362662;
    public static final int wrap_content=2131362663;
    public static final int wrap_content_constrained=2131362664;
    public static final int x_left=2131362666;
    /**
     * x_right is the largest value in the class, 2131362667. Since the values ascend with the
     * names, every field lies between AFRIKAANS's 2131361792 and this, which differ by 875.
     */
    public static final int x_right=2131362667;

    // Assigned at class initialisation, so these are not compile-time constants.
    static {
        // Each blank final is assigned exactly once here; a second assignment, or a blank field
        // with no assignment, stops compilation. Every right side is a literal and none reads
        // another field, so reordering these lines changes no value. The block runs once, on the
        // first read of one of these fields from another class. Reading only compile-time
        // constants never triggers it, since those reads are replaced by the number at compile
        // time.
        _textInputHeader=2131361873;
        activeDirectoryWeb=2131361930;
        btnClearCash=2131361990;
        btnRequestNewPasscode=2131362002;
        btnSubmit=2131362004;
        btnToolbarBack=2131362008;
        btn_cancel_name_selection=2131362012;
        btn_connect=2131362013;
        btn_save=2131362014;
        countryCodePicker=2131362070;
        etEmailOrPhone=2131362142;
        et_enter_token=2131362143;
        et_name=2131362144;
        imageView=2131362216;
        iv_logo=2131362240;
        login=2131362270;
        // main_nav_graph and the navOpen values below are plain ints like the rest. Assigning them
        // here rather than in their declarations affects only whether they are constants. A
        // changed literal here reaches callers without recompiling them, unlike a changed declared
        // constant.
        main_nav_graph=2131362275;
        navOpenActiveDirectory=2131362344;
        navOpenCaption=2131362345;
        navOpenLobby=2131362346;
        navOpenLogin=2131362347;
        navOpenMain=2131362349;
        navOpenMfa=2131362350;
        rbEmail=2131362419;
        rbPhone=2131362420;
        rgMethodSelection=2131362435;
        rwc_logo=2131362454;
        shaped_view=2131362481;
        toolbar=2131362585;
        tvIncorrectPasscodeMessage=2131362598;
        tvRequestPasscodeHint=2131362602;
        tvRequestPasscodeTimeRemains=2131362603;
        tvSubtitle=2131362608;
        tvToolbarTitle=2131362611;
        tv_title=2131362626;
        // widget2FA is the last assignment. Once it completes, the class is initialized, and the
        // blank fields, like the declared constants, never change again.
        widget2FA=2131362654;
    }
}
