/*
 * Republishes drawable resource IDs from the generated R.drawable table as static int fields with
 * the same names, so other code can name a drawable through DrawableRes rather than R. Every field
 * is set by reading exactly one R.drawable field, and the class has no methods, no mutable state
 * and no call order to keep. No initializer reads another field of this class, so the order of the
 * lines never changes any value.
 */
package app.call;

import app.call.R;

/**
 * Marked final so no subclass can add or hide entries. All members are static, so callers write
 * DrawableRes.name and never need an instance.
 */
public final class DrawableRes {

	/**
	 * Each field name is spelled exactly like its R.drawable counterpart, so searching for either
	 * spelling finds both. The table runs in name order down to tooltip_frame_light, which makes a
	 * missing entry easy to spot. A duplicate name would not compile, because Java forbids two
	 * fields with the same name in one class.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
	/**
	 * Java treats these fields as compile-time constants only when the R.drawable field they read
	 * is itself a final field set from a constant. In that case javac copies the number into every
	 * caller, so callers must be recompiled whenever R is regenerated, and the fields may serve as
	 * switch case labels. Otherwise each value is read from R when DrawableRes is first
	 * initialized, and the field cannot be a case label.
	 */
	public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
	/**
	 * The fields are plain int, so the compiler accepts any int, such as an IdRes view ID,
	 * wherever a drawable ID from this table is expected. Only the class name at the call site
	 * shows which table a value came from.
	 */
	public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
	/**
	 * Deleting or renaming a drawable file removes its R.drawable field, and the matching line
	 * here then stops compiling. For example, renaming the cross drawable to cross_red removes
	 * R.drawable.cross, so the cross entry must be changed to read R.drawable.cross_red or be
	 * deleted along with the file.
	 */
	public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
	/**
	 * Names that differ only in a numeric suffix, such as _000 and _015 here, are separate
	 * resources with separate IDs. Each needs its own line, and a suffix with no line here cannot
	 * be reached through this class.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
	public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
	public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
	public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
	public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
	/**
	 * The switch pair ends in _00001 and _00012, while the check and radio pairs end in _000 and
	 * _015. The suffixes are copied as they stand from the resource names.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
	public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
	public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = R.drawable.abc_control_background_material;
	public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
	public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
	public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
	public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
	public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
	public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;
	public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;
	public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;
	public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;
	public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;
	public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;
	public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
	/**
	 * Dark and light variants are distinct resources with distinct IDs. This table maps one name
	 * to one ID and holds no logic for picking a variant, so that choice is left to whoever reads
	 * the field.
	 */
	public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
	public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
	public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;
	public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
	public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
	public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
	public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
	public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
	public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
	public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
	public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
	public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
	public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
	public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
	public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
	public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
	public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
	public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
	public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
	public static final int abc_vector_test = R.drawable.abc_vector_test;
	/**
	 * The two avd_ entries, like every other line, hold only an ID. The drawable itself is loaded
	 * by whatever code later passes that ID to the resource system.
	 */
	public static final int avd_hide_password = R.drawable.avd_hide_password;
	public static final int avd_show_password = R.drawable.avd_show_password;
	/**
	 * The common_ entries follow the same pattern. If a resource comes from a library dependency
	 * rather than from this app's own res folder, dropping that dependency also drops its R field
	 * and breaks the line that reads it.
	 */
	public static final int common_full_open_on_phone = R.drawable.common_full_open_on_phone;
	public static final int common_google_signin_btn_icon_dark = R.drawable.common_google_signin_btn_icon_dark;
	public static final int common_google_signin_btn_icon_dark_focused = R.drawable.common_google_signin_btn_icon_dark_focused;
	public static final int common_google_signin_btn_icon_dark_normal = R.drawable.common_google_signin_btn_icon_dark_normal;
	public static final int common_google_signin_btn_icon_dark_normal_background = R.drawable.common_google_signin_btn_icon_dark_normal_background;
	public static final int common_google_signin_btn_icon_disabled = R.drawable.common_google_signin_btn_icon_disabled;
	public static final int common_google_signin_btn_icon_light = R.drawable.common_google_signin_btn_icon_light;
	public static final int common_google_signin_btn_icon_light_focused = R.drawable.common_google_signin_btn_icon_light_focused;
	public static final int common_google_signin_btn_icon_light_normal = R.drawable.common_google_signin_btn_icon_light_normal;
	public static final int common_google_signin_btn_icon_light_normal_background = R.drawable.common_google_signin_btn_icon_light_normal_background;
	public static final int common_google_signin_btn_text_dark = R.drawable.common_google_signin_btn_text_dark;
	public static final int common_google_signin_btn_text_dark_focused = R.drawable.common_google_signin_btn_text_dark_focused;
	public static final int common_google_signin_btn_text_dark_normal = R.drawable.common_google_signin_btn_text_dark_normal;
	public static final int common_google_signin_btn_text_dark_normal_background = R.drawable.common_google_signin_btn_text_dark_normal_background;
	public static final int common_google_signin_btn_text_disabled = R.drawable.common_google_signin_btn_text_disabled;
	public static final int common_google_signin_btn_text_light = R.drawable.common_google_signin_btn_text_light;
	public static final int common_google_signin_btn_text_light_focused = R.drawable.common_google_signin_btn_text_light_focused;
	public static final int common_google_signin_btn_text_light_normal = R.drawable.common_google_signin_btn_text_light_normal;
	public static final int common_google_signin_btn_text_light_normal_background = R.drawable.common_google_signin_btn_text_light_normal_background;
	/**
	 * From cross onward the entries continue in name order. Each still reads only R, so moving
	 * lines around changes no value here.
	 */
	public static final int cross = R.drawable.cross;
	public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;
	public static final int design_fab_background = R.drawable.design_fab_background;
	public static final int design_ic_visibility = R.drawable.design_ic_visibility;
	public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;
	public static final int design_password_eye = R.drawable.design_password_eye;
	public static final int design_snackbar_background = R.drawable.design_snackbar_background;
	public static final int en_badge_web_generic = R.drawable.en_badge_web_generic;
	/**
	 * googleg_disabled_color_18 and googleg_standard_color_18 are separate IDs. The disabled look
	 * comes from choosing the other resource, not from any state kept in this class.
	 */
	public static final int googleg_disabled_color_18 = R.drawable.googleg_disabled_color_18;
	public static final int googleg_standard_color_18 = R.drawable.googleg_standard_color_18;
	public static final int gradient_black = R.drawable.gradient_black;
	/**
	 * ic_add, ic_add_red and ic_add_red2 are three separate resources. The trailing 2 is part of
	 * the resource name, not an index into the other two.
	 */
	public static final int ic_add = R.drawable.ic_add;
	public static final int ic_add_red = R.drawable.ic_add_red;
	public static final int ic_add_red2 = R.drawable.ic_add_red2;
	public static final int ic_go = R.drawable.ic_go;
	public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;
	public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;
	public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;
	public static final int ic_trending = R.drawable.ic_trending;
	public static final int ic_video = R.drawable.ic_video;
	public static final int ic_whatsapp_red = R.drawable.ic_whatsapp_red;
	public static final int mtrl_snackbar_background = R.drawable.mtrl_snackbar_background;
	public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;
	/**
	 * The notification_ and notify_ entries are ordered as plain strings, which is why
	 * notification_tile_bg comes before notify_panel_notification_icon_bg.
	 */
	public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;
	public static final int notification_action_background = R.drawable.notification_action_background;
	public static final int notification_bg = R.drawable.notification_bg;
	public static final int notification_bg_low = R.drawable.notification_bg_low;
	public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
	public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
	public static final int notification_bg_normal = R.drawable.notification_bg_normal;
	public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
	public static final int notification_icon_background = R.drawable.notification_icon_background;
	public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
	public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
	public static final int notification_tile_bg = R.drawable.notification_tile_bg;
	public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
	/**
	 * The scrubber entries form two sets of four states (disabled, focused, normal and pressed),
	 * one ending in _green and one in _holo. Keeping both sets complete keeps every state
	 * reachable in either colour.
	 */
	public static final int scrubber_control_disabled_green = R.drawable.scrubber_control_disabled_green;
	public static final int scrubber_control_disabled_holo = R.drawable.scrubber_control_disabled_holo;
	public static final int scrubber_control_focused_green = R.drawable.scrubber_control_focused_green;
	public static final int scrubber_control_focused_holo = R.drawable.scrubber_control_focused_holo;
	public static final int scrubber_control_normal_green = R.drawable.scrubber_control_normal_green;
	public static final int scrubber_control_normal_holo = R.drawable.scrubber_control_normal_holo;
	public static final int scrubber_control_pressed_green = R.drawable.scrubber_control_pressed_green;
	public static final int scrubber_control_pressed_holo = R.drawable.scrubber_control_pressed_holo;
	/**
	 * The seek_arc_control_selector pair follows the same plain and _green split as the scrubber
	 * sets above.
	 */
	public static final int seek_arc_control_selector = R.drawable.seek_arc_control_selector;
	public static final int seek_arc_control_selector_green = R.drawable.seek_arc_control_selector_green;
	public static final int shape_round_rect_green_prime = R.drawable.shape_round_rect_green_prime;
	public static final int shape_round_rect_white = R.drawable.shape_round_rect_white;
	public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
	public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;


	/**
	 * These last two entries sit outside the name order and use padded alignment. They read
	 * R.drawable the same way as every other field, so their position has no effect on their
	 * values.
	 */
	public static final int coffee_cup       = R.drawable.coffee_cup;
	public static final int userprofile      = R.drawable.userprofile;

}
