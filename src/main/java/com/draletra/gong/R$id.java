/*
 * Holds one int constant per view id name, giving layouts and app code a shared number for each
 * widget or framework view. There are no methods and no instance state: code reads a field such as
 * R$id.map (2131361999) and hands the number to an Android lookup such as findViewById, which
 * searches the inflated view tree for the view tagged with it. Fields are sorted by name, but
 * their values follow another order, so a field's position or neighbours say nothing about its
 * number.
 */
package com.draletra.gong;

/**
 * The class is final and has only static members, so it is never extended and never needed as an
 * object; every use reads a constant through the class name.
 */
public final class R$id {
    /**
     * Each field is a static final int with a constant initializer, so Java copies the number into
     * any class that refers to it; a changed value here only takes effect in classes built against
     * the new one. For example, acceptBtn is read as 2131361944 wherever it is used.
     */
    public static final int acceptBtn = 2131361944;
    /**
     * The action_bar names take values between 2131361845 and 2131361874 but not in name order:
     * action_bar is 2131361873, while action_bar_activity_content, listed after it, is 2131361845,
     * which is 28 lower.
     */
    public static final int action_bar = 2131361873;
    public static final int action_bar_activity_content = 2131361845;
    public static final int action_bar_container = 2131361872;
    public static final int action_bar_root = 2131361868;
    public static final int action_bar_spinner = 2131361846;
    public static final int action_bar_subtitle = 2131361855;
    public static final int action_bar_title = 2131361854;
    public static final int action_context_bar = 2131361874;
    public static final int action_menu_divider = 2131361847;
    public static final int action_menu_presenter = 2131361848;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361869;
    public static final int action_mode_close_button = 2131361856;
    public static final int activity_chooser_view_content = 2131361857;
    /**
     * addMarker is 2131362000, and the gap up to addMarkerBtn at 2131362004 is filled by cameraBtn
     * (2131362001), closeAddMarker (2131362002) and descriptionShare (2131362003), which sit far
     * from it in name order.
     */
    public static final int addMarker = 2131362000;
    public static final int addMarkerBtn = 2131362004;
    public static final int address = 2131362020;
    public static final int addressCustomText = 2131361995;
    /**
     * adjust_width (2131361806) is one below adjust_height (2131361807), and the next values go to
     * satellite, terrain and hybrid at 2131361808 to 2131361810.
     */
    public static final int adjust_height = 2131361807;
    public static final int adjust_width = 2131361806;
    public static final int always = 2131361813;
    public static final int authorShare = 2131362022;
    public static final int avatar = 2131361891;
    public static final int avatarBorder = 2131361967;
    public static final int avatarBtn = 2131361968;
    public static final int avatarImage = 2131362039;
    public static final int beginning = 2131361803;
    public static final int book_now = 2131361829;
    public static final int border_frame = 2131361887;
    public static final int bottom = 2131361837;
    public static final int box_count = 2131361836;
    public static final int btnBad = 2131362011;
    public static final int btnBadText = 2131362012;
    public static final int btnChangeMarker = 2131362008;
    public static final int btnChangepass = 2131361899;
    /**
     * Name order puts Three before Two, yet the values run One, Two, Three: btnFrameReportOne is
     * 2131361990, btnFrameReportTwo 2131361991 and btnFrameReportThree 2131361992.
     */
    public static final int btnFrameReportOne = 2131361990;
    public static final int btnFrameReportThree = 2131361992;
    public static final int btnFrameReportTwo = 2131361991;
    public static final int btnGood = 2131362010;
    public static final int btnLike = 2131362014;
    public static final int btnLikeText = 2131361997;
    /**
     * The login names form a run of consecutive numbers: etxUsername_Login 2131361956,
     * etxPassword_Login 2131361957, btnSignup_Login 2131361958, btnLogin 2131361959 and loginFB
     * 2131361960.
     */
    public static final int btnLogin = 2131361959;
    /**
     * btnLogin_Changepass (2131361898) and btnChangepass (2131361899) follow oldPassword,
     * newPassword and newPasswordConfirm at 2131361895 to 2131361897; the two button names are
     * worded differently, so a search for one spelling misses the other.
     */
    public static final int btnLogin_Changepass = 2131361898;
    public static final int btnLogin_Signup = 2131362037;
    /**
     * The Driving-related names run from 2131361927 to 2131361933 in this order: iconWarning,
     * distanceDriving, descriptionDriving, speedLimit, streetDriving, btnTrafficJamDriving,
     * btnPoliceDriving.
     */
    public static final int btnPoliceDriving = 2131361933;
    public static final int btnReport = 2131362013;
    public static final int btnShareFb = 2131362015;
    public static final int btnShareFbText = 2131362016;
    public static final int btnSignup = 2131362038;
    public static final int btnSignup_Login = 2131361958;
    public static final int btnSubmitComment = 2131362031;
    public static final int btnToggle = 2131362045;
    public static final int btnTrafficJamDriving = 2131361932;
    public static final int btn_border = 2131362024;
    public static final int btn_choose_sound = 2131362060;
    /**
     * btn_warning holds the highest value in the class, 2131362061; the lowest is normal at
     * 2131361792, so the values span 270 numbers, matching the 270 fields declared.
     */
    public static final int btn_warning = 2131362061;
    public static final int button = 2131361835;
    public static final int buyButton = 2131361824;
    public static final int buy_now = 2131361828;
    public static final int buy_with_google = 2131361827;
    public static final int cameraBtn = 2131362001;
    public static final int center = 2131361840;
    public static final int changPassBtn = 2131362052;
    public static final int changeMarker = 2131362005;
    public static final int checkbox = 2131361865;
    public static final int classic = 2131361831;
    public static final int closeAddMarker = 2131362002;
    public static final int closeChangeMarker = 2131362006;
    public static final int closeDirectionBtn = 2131361971;
    public static final int close_tags = 2131361890;
    public static final int collapseActionView = 2131361815;
    /**
     * The com_facebook_ fields all fall between 2131361900 and 2131361925, together with
     * picker_subtitle at 2131361915, which lacks the prefix but lies inside the same span; the 25
     * prefixed fields plus that one fill all 26 numbers.
     */
    public static final int com_facebook_body_frame = 2131361918;
    public static final int com_facebook_button_xout = 2131361920;
    public static final int com_facebook_login_activity_progress_bar = 2131361902;
    public static final int com_facebook_picker_activity_circle = 2131361901;
    public static final int com_facebook_picker_checkbox = 2131361904;
    public static final int com_facebook_picker_checkbox_stub = 2131361908;
    public static final int com_facebook_picker_divider = 2131361912;
    public static final int com_facebook_picker_done_button = 2131361911;
    public static final int com_facebook_picker_image = 2131361905;
    public static final int com_facebook_picker_list_section_header = 2131361909;
    public static final int com_facebook_picker_list_view = 2131361900;
    public static final int com_facebook_picker_profile_pic_stub = 2131361906;
    public static final int com_facebook_picker_row_activity_circle = 2131361903;
    public static final int com_facebook_picker_search_text = 2131361917;
    public static final int com_facebook_picker_title = 2131361907;
    public static final int com_facebook_picker_title_bar = 2131361914;
    public static final int com_facebook_picker_title_bar_stub = 2131361913;
    public static final int com_facebook_picker_top_bar = 2131361910;
    public static final int com_facebook_search_bar_view = 2131361916;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361922;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361921;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361919;
    public static final int com_facebook_usersettingsfragment_login_button = 2131361925;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131361923;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131361924;
    public static final int commentBtn = 2131362026;
    public static final int commentCount = 2131362027;
    public static final int commentLast = 2131362059;
    public static final int contentComments = 2131362029;
    public static final int contentNote = 2131361943;
    public static final int contentSettings = 2131362044;
    public static final int controlBorder = 2131361974;
    public static final int decor_content_parent = 2131361871;
    public static final int default_activity_button = 2131361860;
    public static final int description = 2131361892;
    public static final int descriptionDriving = 2131361929;
    public static final int descriptionMarker = 2131362025;
    public static final int descriptionReport = 2131362007;
    public static final int descriptionShare = 2131362003;
    public static final int dialog = 2131361816;
    public static final int directionSelectBtn = 2131361996;
    public static final int disableHome = 2131361801;
    public static final int distanceDirection = 2131361970;
    public static final int distanceDriving = 2131361928;
    public static final int donate_with_google = 2131361830;
    public static final int done_search = 2131361954;
    public static final int drawer_layout = 2131361962;
    public static final int driverBtn = 2131361977;
    public static final int driving_fragment = 2131361973;
    public static final int dropdown = 2131361817;
    public static final int edit_query = 2131361875;
    public static final int end = 2131361805;
    /**
     * etxUsername_Signup 2131362033, etxEmail_Signup 2131362034, etxPassword_Signup 2131362035,
     * etxPasswordConfirm_Signup 2131362036, btnLogin_Signup 2131362037 and btnSignup 2131362038
     * are consecutive; the _Signup and _Login suffixes mark separate fields, so btnLogin
     * (2131361959) and btnLogin_Signup carry different numbers.
     */
    public static final int etxEmail_Signup = 2131362034;
    public static final int etxPasswordConfirm_Signup = 2131362036;
    public static final int etxPassword_Login = 2131361957;
    public static final int etxPassword_Signup = 2131362035;
    public static final int etxUsername_Login = 2131361956;
    public static final int etxUsername_Signup = 2131362033;
    public static final int expand_activities_button = 2131361858;
    public static final int expanded_menu = 2131361864;
    public static final int fake_action_bar_progress_bar = 2131361972;
    public static final int findBtn = 2131361976;
    public static final int find_fragment = 2131361984;
    public static final int frameComment = 2131362028;
    public static final int frameCustomMarker = 2131361994;
    public static final int frameDirection = 2131361969;
    public static final int framePop = 2131361988;
    public static final int frameReport = 2131361989;
    public static final int frame_container = 2131361963;
    public static final int grayscale = 2131361832;
    /**
     * gridView (2131361888) and gridview (2131361955) differ only in letter case; Java treats them
     * as separate fields with separate numbers, so swapping one for the other looks up a different
     * id.
     */
    public static final int gridView = 2131361888;
    public static final int gridview = 2131361955;
    public static final int gridview_border = 2131361951;
    /**
     * helpDriving is 2131361934, helpDrivingThree 2131361935 and helpDrivingTwo 2131361936, so
     * here the values follow name order rather than the One, Two, Three order of the
     * btnFrameReport fields.
     */
    public static final int helpDriving = 2131361934;
    public static final int helpDrivingThree = 2131361935;
    public static final int helpDrivingTwo = 2131361936;
    public static final int helpFindLocation = 2131361937;
    public static final int helpLongPress = 2131361940;
    public static final int helpLongPressTwo = 2131361941;
    public static final int helpShare = 2131361945;
    public static final int helpShareTwo = 2131361946;
    public static final int help_fragment = 2131361987;
    public static final int holo_dark = 2131361819;
    public static final int holo_light = 2131361820;
    public static final int home = 2131361849;
    public static final int homeAsUp = 2131361798;
    public static final int hybrid = 2131361810;
    public static final int icon = 2131361862;
    public static final int iconMarker = 2131362018;
    public static final int iconWarning = 2131361927;
    public static final int ifRoom = 2131361812;
    public static final int image = 2131361859;
    public static final int image_icon = 2131361947;
    public static final int indicator = 2131361939;
    public static final int inline = 2131361838;
    public static final int inputContentComment = 2131362030;
    /**
     * kmSeek (2131362046), seekbar (2131362047) and seekbarMap (2131362048) are consecutive, even
     * though name order places them far apart.
     */
    public static final int kmSeek = 2131362046;
    public static final int large = 2131361844;
    public static final int layout_content = 2131361961;
    public static final int left = 2131361841;
    public static final int likeCount = 2131362023;
    public static final int like_popup_iv = 2131362054;
    public static final int like_popup_tv = 2131362056;
    public static final int listMode = 2131361793;
    public static final int list_item = 2131361861;
    public static final int list_item_notification = 2131362032;
    public static final int locationBtn = 2131361980;
    public static final int loginFB = 2131361960;
    public static final int loginFrame = 2131362051;
    public static final int loginlayout = 2131361894;
    public static final int logoutBtn = 2131362053;
    public static final int map = 2131361999;
    public static final int marker_info_fragment = 2131361993;
    public static final int match_parent = 2131361826;
    public static final int middle = 2131361804;
    public static final int monochrome = 2131361833;
    public static final int moveMarker = 2131362009;
    public static final int name_address = 2131361949;
    public static final int never = 2131361811;
    public static final int newPassword = 2131361896;
    public static final int newPasswordConfirm = 2131361897;
    public static final int none = 2131361795;
    /**
     * normal carries the lowest value in the class, 2131361792, followed by listMode, tabMode,
     * none, useLogo, showHome, homeAsUp and showTitle up to 2131361799.
     */
    public static final int normal = 2131361792;
    public static final int noti_border = 2131361926;
    public static final int notification_fragment = 2131361986;
    public static final int oldPassword = 2131361895;
    public static final int onlineCount = 2131361965;
    public static final int onlineFrame = 2131361964;
    public static final int picker_subtitle = 2131361915;
    public static final int production = 2131361821;
    public static final int progress_circular = 2131361850;
    public static final int progress_horizontal = 2131361851;
    public static final int radio = 2131361867;
    public static final int reloadDirectionBtn = 2131361979;
    public static final int resetTurorial = 2131362050;
    public static final int right = 2131361842;
    public static final int sandbox = 2131361822;
    public static final int satellite = 2131361808;
    public static final int search_badge = 2131361877;
    public static final int search_bar = 2131361876;
    public static final int search_button = 2131361878;
    public static final int search_close_btn = 2131361883;
    public static final int search_edit_frame = 2131361879;
    public static final int search_go_btn = 2131361885;
    public static final int search_input_after = 2131361952;
    public static final int search_input_before = 2131361953;
    public static final int search_mag_icon = 2131361880;
    public static final int search_plate = 2131361881;
    public static final int search_src_text = 2131361882;
    public static final int search_voice_btn = 2131361886;
    public static final int seekbar = 2131362047;
    public static final int seekbarMap = 2131362048;
    public static final int selectionDetails = 2131361825;
    public static final int setting_fragment = 2131361985;
    public static final int setting_notification = 2131361966;
    public static final int shareAppBtn = 2131362049;
    public static final int shareBtn = 2131361975;
    public static final int shareSelectBtn = 2131361998;
    /**
     * The _fragment ids share_fragment 2131361983, find_fragment 2131361984, setting_fragment
     * 2131361985, notification_fragment 2131361986 and help_fragment 2131361987 are consecutive;
     * driving_fragment (2131361973) and marker_info_fragment (2131361993) sit outside that run.
     */
    public static final int share_fragment = 2131361983;
    public static final int shortcut = 2131361866;
    public static final int showContentMarker = 2131362017;
    public static final int showCustom = 2131361800;
    public static final int showHome = 2131361797;
    public static final int showTitle = 2131361799;
    public static final int skipBtn = 2131361942;
    public static final int slide = 2131361802;
    public static final int small = 2131361843;
    public static final int speedLimit = 2131361930;
    public static final int split_action_bar = 2131361852;
    public static final int standard = 2131361834;
    public static final int streetDriving = 2131361931;
    public static final int strict_sandbox = 2131361823;
    public static final int submit_area = 2131361884;
    public static final int tabMode = 2131361794;
    public static final int terrain = 2131361809;
    public static final int textBar = 2131362055;
    public static final int textLocation = 2131362021;
    public static final int text_icon = 2131361948;
    public static final int text_tags = 2131361889;
    public static final int time = 2131361893;
    public static final int title = 2131361863;
    public static final int title_dialog = 2131361950;
    /**
     * tooltip_description (2131362057) and tooltip_subdescription (2131362058) are adjacent, but
     * tooltip_title at 2131362019 lies 38 below them, so the three names do not form one run.
     */
    public static final int tooltip_description = 2131362057;
    public static final int tooltip_subdescription = 2131362058;
    public static final int tooltip_title = 2131362019;
    public static final int top = 2131361839;
    public static final int txtLiked = 2131362041;
    public static final int txtReport = 2131362043;
    public static final int txtStarPoint = 2131362042;
    public static final int up = 2131361853;
    public static final int useLogo = 2131361796;
    public static final int useTxt = 2131362040;
    public static final int view_pager = 2131361938;
    public static final int withText = 2131361814;
    public static final int wrap_content = 2131361818;
    public static final int zoomBorder = 2131361978;
    /**
     * zoomBorder is 2131361978, and reloadDirectionBtn (2131361979) and locationBtn (2131361980)
     * lie between it and zoomInBtn (2131361981) and zoomOutBtn (2131361982).
     */
    public static final int zoomInBtn = 2131361981;
    public static final int zoomOutBtn = 2131361982;


    /**
     * The empty public constructor builds an object with no fields of its own; all data sits in
     * the static constants, so no caller needs an instance to read them.
     */
    public R$id() {
    }
}
