/*
 * Holds named int constants whose values rise strictly down the list, mostly by one and sometimes
 * by more. Each is a static final int set from a literal, so it is a compile-time constant. javac
 * copies the value into any class that reads it, and a changed value reaches those classes only
 * when they are recompiled.
 */
package app.call;

public final class StringIds {

    /**
     * The abc_ entries form one unbroken run: 39 names on 39 consecutive values from 2131755008 to
     * 2131755046.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * The sequence jumps by six here, from 2131755046 to 2131755052, so neighbouring names need
     * not hold neighbouring values.
     */
    public static final int ad_promote_url = 2131755052;
    /**
     * The three app_rest names are not consecutive: they hold 2131755081, 2131755083 and
     * 2131755097.
     */
    public static final int app_rest = 2131755081;
    public static final int app_rest_application_update_get = 2131755083;
    public static final int app_rest_remoteconfig_post = 2131755097;
    /**
     * The four app_server_lib names sit on consecutive values, 2131755101 to 2131755104.
     */
    public static final int app_server_lib = 2131755101;
    public static final int app_server_lib_local = 2131755102;
    public static final int app_server_lib_port = 2131755103;
    public static final int app_server_lib_test = 2131755104;
    public static final int appbar_scrolling_view_behavior = 2131755108;
    /**
     * The six banner_ names run without gaps from 2131755109 to 2131755114.
     */
    public static final int banner_contact_download_screen = 2131755109;
    public static final int banner_contact_edit = 2131755110;
    public static final int banner_contact_list_download = 2131755111;
    public static final int banner_contact_screen = 2131755112;
    public static final int banner_main = 2131755113;
    public static final int banner_makecall_timer = 2131755114;
    public static final int bottom_sheet_behavior = 2131755115;
    public static final int character_counter_content_description = 2131755118;
    public static final int character_counter_pattern = 2131755119;
    /**
     * From here the common_ names fill 2131755123 to 2131755140 with no gaps, 18 values in all.
     */
    public static final int common_google_play_services_enable_button = 2131755123;
    public static final int common_google_play_services_enable_text = 2131755124;
    public static final int common_google_play_services_enable_title = 2131755125;
    public static final int common_google_play_services_install_button = 2131755126;
    public static final int common_google_play_services_install_text = 2131755127;
    public static final int common_google_play_services_install_title = 2131755128;
    public static final int common_google_play_services_notification_channel_name = 2131755129;
    public static final int common_google_play_services_notification_ticker = 2131755130;
    public static final int common_google_play_services_unknown_issue = 2131755131;
    public static final int common_google_play_services_unsupported_text = 2131755132;
    public static final int common_google_play_services_update_button = 2131755133;
    public static final int common_google_play_services_update_text = 2131755134;
    public static final int common_google_play_services_update_title = 2131755135;
    public static final int common_google_play_services_updating_text = 2131755136;
    public static final int common_google_play_services_wear_update_text = 2131755137;
    public static final int common_open_on_phone = 2131755138;
    public static final int common_signin_button_text = 2131755139;
    public static final int common_signin_button_text_long = 2131755140;
    public static final int download_contacts_enable = 2131755141;
    public static final int fab_transformation_scrim_behavior = 2131755144;
    public static final int fab_transformation_sheet_behavior = 2131755145;
    public static final int file_storage = 2131755146;
    /**
     * free_ads_count, freq_capping_fullads and the fullads_ names after them run without gaps from
     * 2131755147 to 2131755157, 11 values.
     */
    public static final int free_ads_count = 2131755147;
    public static final int freq_capping_fullads = 2131755148;
    public static final int fullads_app_enter = 2131755149;
    public static final int fullads_app_exit = 2131755150;
    public static final int fullads_contact_download_enter = 2131755151;
    public static final int fullads_contact_download_exit = 2131755152;
    public static final int fullads_contact_edit_enter = 2131755153;
    public static final int fullads_contact_edit_exit = 2131755154;
    public static final int fullads_endcall = 2131755155;
    public static final int fullads_hangup = 2131755156;
    public static final int fullads_makecall_timer_exit = 2131755157;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755165;
    public static final int mtrl_chip_close_icon_content_description = 2131755169;
    public static final int native_contact_list = 2131755170;
    public static final int ok = 2131755178;
    /**
     * The password and path_password names take the five values 2131755179 to 2131755183 in a row.
     */
    public static final int password_toggle_content_description = 2131755179;
    public static final int path_password_eye = 2131755180;
    public static final int path_password_eye_mask_strike_through = 2131755181;
    public static final int path_password_eye_mask_visible = 2131755182;
    public static final int path_password_strike_through = 2131755183;
    public static final int please_wait = 2131755184;
    public static final int rest_version = 2131755187;
    /**
     * s1 to s7 hold 2131755188 to 2131755194 in order; search then skips one value to 2131755196.
     */
    public static final int s1 = 2131755188;
    public static final int s2 = 2131755189;
    public static final int s3 = 2131755190;
    public static final int s4 = 2131755191;
    public static final int s5 = 2131755192;
    public static final int s6 = 2131755193;
    public static final int s7 = 2131755194;
    public static final int search = 2131755196;
    public static final int search_menu_title = 2131755197;
    public static final int status_bar_notification_info_overflow = 2131755199;
    public static final int updating_contact = 2131755203;
    public static final int video_processing = 2131755204;
}
