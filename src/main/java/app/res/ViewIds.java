/*
 * Holds a flat table of public static final int constants with no behavior. Most are initialized
 * in their declarations and so are compile-time constants that referencing classes copy into their
 * own code. Four are blank finals given values in the static initializer, which makes them
 * ordinary static reads that initialize this class on first use.
 */
package app.res;

public final class ViewIds
{
    public static final int action0 = 0x7f090006;
    public static final int action_bar = 0x7f090007;
    public static final int action_bar_activity_content = 0x7f090008;
    public static final int action_bar_container = 0x7f090009;
    public static final int action_bar_root = 0x7f09000a;
    public static final int action_bar_spinner = 0x7f09000b;
    public static final int action_bar_subtitle = 0x7f09000c;
    public static final int action_bar_title = 0x7f09000d;
    public static final int action_container = 0x7f09000e;
    public static final int action_context_bar = 0x7f09000f;
    public static final int action_divider = 0x7f090011;
    public static final int action_image = 0x7f090013;
    public static final int action_menu_divider = 0x7f090014;
    public static final int action_menu_presenter = 0x7f090015;
    public static final int action_mode_bar = 0x7f090016;
    public static final int action_mode_bar_stub = 0x7f090017;
    public static final int action_mode_close_button = 0x7f090018;
    public static final int action_text = 0x7f09001a;
    public static final int actions = 0x7f09001b;
    public static final int activity_chooser_view_content = 0x7f09001c;
    public static final int add = 0x7f09001e;
    public static final int adjust_height = 0x7f09001f;
    public static final int adjust_width = 0x7f090020;
    public static final int alertTitle = 0x7f090021;
    public static final int async = 0x7f090025;
    public static final int auto = 0x7f090026;
    public static final int blocking = 0x7f090029;
    public static final int bottom = 0x7f09002a;
    public static final int buttonPanel = 0x7f09002b;
    /**
     * Blank final, set in the static block below; unlike its neighbors it is not a constant
     * expression, so it cannot serve as a switch case label or an annotation value.
     */
    public static final int camera_preview_lib;
    public static final int cancel_action = 0x7f090030;
    public static final int center = 0x7f090031;
    public static final int checkbox = 0x7f090035;
    public static final int chronometer = 0x7f090036;
    public static final int container = 0x7f09003a;
    public static final int content = 0x7f09003b;
    public static final int contentPanel = 0x7f09003c;
    public static final int coordinator = 0x7f09003d;
    public static final int custom = 0x7f09003e;
    public static final int customPanel = 0x7f09003f;
    public static final int dark = 0x7f090040;
    public static final int decor_content_parent = 0x7f090041;
    public static final int default_activity_button = 0x7f090042;
    public static final int design_bottom_sheet = 0x7f090043;
    public static final int design_menu_item_action_area = 0x7f090044;
    public static final int design_menu_item_action_area_stub = 0x7f090045;
    public static final int design_menu_item_text = 0x7f090046;
    public static final int design_navigation_view = 0x7f090047;
    public static final int edit_query = 0x7f09004d;
    public static final int end = 0x7f09004e;
    public static final int end_padder = 0x7f09004f;
    public static final int expand_activities_button = 0x7f090053;
    public static final int expanded_menu = 0x7f090054;
    public static final int fill = 0x7f090056;
    public static final int filled = 0x7f090059;
    public static final int fixed = 0x7f09005b;
    public static final int forever = 0x7f09005c;
    public static final int ghost_view = 0x7f090065;
    public static final int group_divider = 0x7f090068;
    public static final int home = 0x7f090069;
    public static final int icon = 0x7f09006b;
    public static final int icon_group = 0x7f09006d;
    public static final int icon_only = 0x7f09006e;
    public static final int image = 0x7f090081;
    public static final int imageViewAd = 0x7f090083;
    public static final int imageViewClose = 0x7f090088;
    public static final int imageViewGooglePlayStore = 0x7f09008b;
    /**
     * Like camera_preview_lib, assigned in the static block and read at run time rather than
     * inlined.
     */
    public static final int imageViewLiveCameraLib;
    public static final int info = 0x7f090094;
    public static final int italic = 0x7f090097;
    public static final int item_touch_helper_previous_elevation = 0x7f090098;
    public static final int labeled = 0x7f090099;
    public static final int largeLabel = 0x7f09009a;
    public static final int left = 0x7f09009c;
    public static final int light = 0x7f09009d;
    public static final int line1 = 0x7f09009e;
    public static final int line3 = 0x7f09009f;
    public static final int listMode = 0x7f0900a1;
    public static final int list_item = 0x7f0900a5;
    public static final int masked = 0x7f0900a9;
    public static final int media_actions = 0x7f0900aa;
    public static final int message = 0x7f0900ab;
    public static final int mini = 0x7f0900ad;
    public static final int mtrl_child_content_container = 0x7f0900af;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0900b0;
    public static final int multiply = 0x7f0900b1;
    public static final int navigation_header_container = 0x7f0900b2;
    public static final int none = 0x7f0900b4;
    public static final int normal = 0x7f0900b5;
    public static final int notification_background = 0x7f0900b6;
    public static final int notification_main_column = 0x7f0900b7;
    public static final int notification_main_column_container = 0x7f0900b8;
    public static final int outline = 0x7f0900b9;
    public static final int parallax = 0x7f0900bd;
    public static final int parentPanel = 0x7f0900bf;
    public static final int parent_matrix = 0x7f0900c0;
    public static final int pin = 0x7f0900c2;
    public static final int progress_circular = 0x7f0900c4;
    public static final int progress_horizontal = 0x7f0900c5;
    public static final int radio = 0x7f0900c6;
    public static final int right = 0x7f0900c7;
    public static final int right_icon = 0x7f0900c8;
    public static final int right_side = 0x7f0900c9;
    public static final int save_image_matrix = 0x7f0900cb;
    public static final int save_non_transition_alpha = 0x7f0900cc;
    public static final int save_scale_type = 0x7f0900cd;
    public static final int screen = 0x7f0900ce;
    public static final int scrollIndicatorDown = 0x7f0900d0;
    public static final int scrollIndicatorUp = 0x7f0900d1;
    public static final int scrollView = 0x7f0900d2;
    public static final int scrollable = 0x7f0900d3;
    public static final int search_badge = 0x7f0900d5;
    public static final int search_bar = 0x7f0900d6;
    public static final int search_button = 0x7f0900d7;
    public static final int search_close_btn = 0x7f0900d8;
    public static final int search_edit_frame = 0x7f0900d9;
    public static final int search_go_btn = 0x7f0900da;
    public static final int search_mag_icon = 0x7f0900db;
    public static final int search_plate = 0x7f0900dc;
    public static final int search_src_text = 0x7f0900dd;
    public static final int search_voice_btn = 0x7f0900de;
    public static final int select_dialog_listview = 0x7f0900e0;
    public static final int selected = 0x7f0900e1;
    public static final int shortcut = 0x7f0900e3;
    public static final int smallLabel = 0x7f0900e8;
    public static final int snackbar_action = 0x7f0900e9;
    public static final int snackbar_text = 0x7f0900ea;
    public static final int spacer = 0x7f0900ef;
    public static final int split_action_bar = 0x7f0900f0;
    public static final int src_atop = 0x7f0900f3;
    public static final int src_in = 0x7f0900f4;
    public static final int src_over = 0x7f0900f5;
    public static final int standard = 0x7f0900f6;
    public static final int start = 0x7f0900f7;
    public static final int status_bar_latest_event_content = 0x7f0900f8;
    public static final int stretch = 0x7f0900f9;
    public static final int submenuarrow = 0x7f0900fa;
    public static final int submit_area = 0x7f0900fb;
    /**
     * Also a blank final: a class compiled against it sees a changed value here without being
     * recompiled, which is not true of the inline constants.
     */
    public static final int surfaceViewLib;
    public static final int tabMode = 0x7f0900fd;
    public static final int tag_transition_group = 0x7f0900fe;
    public static final int tag_unhandled_key_event_manager = 0x7f0900ff;
    public static final int tag_unhandled_key_listeners = 0x7f090100;
    public static final int text = 0x7f090101;
    public static final int text2 = 0x7f090102;
    public static final int textSpacerNoButtons = 0x7f090103;
    public static final int textSpacerNoTitle = 0x7f090104;
    public static final int text_input_password_toggle = 0x7f090119;
    public static final int textinput_counter = 0x7f09011a;
    public static final int textinput_error = 0x7f09011b;
    public static final int textinput_helper_text = 0x7f09011c;
    public static final int time = 0x7f09011d;
    public static final int title = 0x7f09011e;
    public static final int titleDividerNoCustom = 0x7f09011f;
    public static final int title_template = 0x7f090121;
    public static final int top = 0x7f090123;
    public static final int topPanel = 0x7f090124;
    public static final int touch_outside = 0x7f090125;
    public static final int transition_current_scene = 0x7f090126;
    public static final int transition_layout_save = 0x7f090127;
    public static final int transition_position = 0x7f090128;
    public static final int transition_scene_layoutid_cache = 0x7f090129;
    public static final int transition_transform = 0x7f09012a;
    public static final int uniform = 0x7f09012b;
    public static final int unlabeled = 0x7f09012c;
    public static final int up = 0x7f09012d;
    /**
     * Last of the four blank finals; each must be assigned exactly once in the static block or the
     * class fails to compile.
     */
    public static final int viewCameraContainerLib;
    public static final int view_offset_helper = 0x7f09013f;
    public static final int visible = 0x7f090140;
    public static final int wide = 0x7f090141;
    public static final int wrap_content = 0x7f090144;

    /**
     * Runs once at class initialization and gives each of the four blank finals its only value,
     * e.g. surfaceViewLib reads 0x7f0900fc from then on. Moving a value back into its declaration
     * turns that field into a compile-time constant again.
     */
    static
    {
        camera_preview_lib = 0x7f09002f;
        imageViewLiveCameraLib = 0x7f09008c;
        surfaceViewLib = 0x7f0900fc;
        viewCameraContainerLib = 0x7f090133;
    }
}
