/*
 * Maps each layout resource name to an int handle that Android inflation calls such as
 * setContentView or LayoutInflater.inflate accept in order to build a view tree from that layout.
 * The class has only static constants, sorted by name, and here the values follow that order one
 * for one, rising by one per field. A layout handle and a view id with the same name are different
 * numbers: driving_fragment is 2130903082 here but 2131361973 in R$id, so one cannot replace the
 * other.
 */
package com.draletra.gong;

/**
 * The class is final and has only static members, so it is never subclassed and is read only
 * through the class name, as in R$layout.main_layout, which gives 2130903102.
 */
public final class R$layout {
    /**
     * Values start here at 2130903040 and rise by one per field down to warning_item at
     * 2130903118, which is 78 steps for the 79 fields. A value's offset from this first one
     * therefore equals the field's position: add_location is 22 fields in and holds 2130903062.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903049;
    public static final int abc_list_menu_item_checkbox = 2130903050;
    public static final int abc_list_menu_item_icon = 2130903051;
    public static final int abc_list_menu_item_layout = 2130903052;
    public static final int abc_list_menu_item_radio = 2130903053;
    public static final int abc_popup_menu_item_layout = 2130903054;
    public static final int abc_screen_content_include = 2130903055;
    public static final int abc_screen_simple = 2130903056;
    public static final int abc_screen_simple_overlay_action_mode = 2130903057;
    public static final int abc_screen_toolbar = 2130903058;
    public static final int abc_search_dropdown_item_icons_2line = 2130903059;
    public static final int abc_search_view = 2130903060;
    public static final int abc_simple_dropdown_hint = 2130903061;
    public static final int add_location = 2130903062;
    public static final int address_item = 2130903063;
    public static final int atm_item = 2130903064;
    public static final int changepassword_frame = 2130903065;
    /**
     * The com_facebook_ layouts take the 15 consecutive values 2130903066 to 2130903080.
     */
    public static final int com_facebook_friendpickerfragment = 2130903066;
    public static final int com_facebook_login_activity_layout = 2130903067;
    public static final int com_facebook_picker_activity_circle_row = 2130903068;
    public static final int com_facebook_picker_checkbox = 2130903069;
    public static final int com_facebook_picker_image = 2130903070;
    public static final int com_facebook_picker_list_row = 2130903071;
    public static final int com_facebook_picker_list_section_header = 2130903072;
    public static final int com_facebook_picker_search_box = 2130903073;
    public static final int com_facebook_picker_title_bar = 2130903074;
    public static final int com_facebook_picker_title_bar_stub = 2130903075;
    public static final int com_facebook_placepickerfragment = 2130903076;
    public static final int com_facebook_placepickerfragment_list_row = 2130903077;
    public static final int com_facebook_search_bar_layout = 2130903078;
    public static final int com_facebook_tooltip_bubble = 2130903079;
    public static final int com_facebook_usersettingsfragment = 2130903080;
    public static final int comments = 2130903081;
    public static final int driving_fragment = 2130903082;
    public static final int flash_screen = 2130903083;
    /**
     * The twelve help_ layouts, help_fragment among them, hold the run 2130903084 to 2130903095.
     */
    public static final int help_driving = 2130903084;
    public static final int help_driving_three = 2130903085;
    public static final int help_driving_two = 2130903086;
    public static final int help_find = 2130903087;
    public static final int help_fragment = 2130903088;
    public static final int help_long_press = 2130903089;
    public static final int help_long_press_two = 2130903090;
    public static final int help_meet_police = 2130903091;
    public static final int help_note = 2130903092;
    public static final int help_share = 2130903093;
    public static final int help_share_location = 2130903094;
    public static final int help_share_two = 2130903095;
    public static final int icon_grid = 2130903096;
    public static final int item_seach = 2130903097;
    public static final int list_report = 2130903098;
    public static final int location_fragment = 2130903099;
    public static final int location_item = 2130903100;
    public static final int login_frame = 2130903101;
    public static final int main_layout = 2130903102;
    public static final int maps_fragment = 2130903103;
    /**
     * marker_info_fragment_one (2130903104), marker_info_fragment_two (2130903105) and
     * markerinfo_fragment (2130903106) are three separate layouts whose names differ only by an
     * underscore and a suffix; the R$id name marker_info_fragment (2131361993) is a view id, not
     * any of them.
     */
    public static final int marker_info_fragment_one = 2130903104;
    public static final int marker_info_fragment_two = 2130903105;
    public static final int markerinfo_fragment = 2130903106;
    public static final int notification_fragment = 2130903107;
    public static final int register_frame = 2130903108;
    public static final int report_item = 2130903109;
    public static final int select_image = 2130903110;
    public static final int setting_frame = 2130903111;
    public static final int settings_fragment = 2130903112;
    public static final int support_simple_spinner_dropdown_item = 2130903113;
    public static final int toast_view = 2130903114;
    public static final int tooltip = 2130903115;
    public static final int tooltip_custom = 2130903116;
    public static final int tutorial_frame = 2130903117;
    public static final int warning_item = 2130903118;


    /**
     * The constructor is empty, and nothing reads instance state because the class keeps none.
     */
    public R$layout() {
    }
}
