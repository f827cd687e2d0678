/*
 * Republishes view and item IDs from the generated R.id table as static int fields with the same
 * names, so other code can look up views through IdRes rather than R. Every field reads exactly
 * one R.id field, and there are no methods, no mutable state and no required call order. The list
 * mixes short generic names with app-specific ones, such as the idView, imageView and textView
 * families, mostly in name order.
 */
package app.call;

import app.call.R;

/**
 * Final and all-static like DrawableRes, and it holds no instance state. Its ints are IDs, not
 * drawables, even though both tables share the int type.
 */
public final class IdRes {

	/**
	 * An R.id field exists only while some layout, menu or values resource declares that ID, for
	 * example with @+id/name or an id item. Once the last declaration is removed, the matching
	 * line here no longer compiles.
	 */
	public static final int action0 = R.id.action0;
	/**
	 * R.id assigns one number per name, not per layout. A name such as container or text used in
	 * several layouts yields a single ID, so findViewById on a view tree that holds two of them
	 * returns the first match its search reaches.
	 */
	public static final int action_bar = R.id.action_bar;
	/**
	 * As with DrawableRes, these fields are compile-time constants only if the R.id fields they
	 * read are. Only then can they be case labels, such as in a switch over a clicked view's
	 * getId(), and only then does changing R require recompiling callers.
	 */
	public static final int action_bar_activity_content = R.id.action_bar_activity_content;
	public static final int action_bar_container = R.id.action_bar_container;
	public static final int action_bar_root = R.id.action_bar_root;
	public static final int action_bar_spinner = R.id.action_bar_spinner;
	public static final int action_bar_subtitle = R.id.action_bar_subtitle;
	public static final int action_bar_title = R.id.action_bar_title;
	public static final int action_container = R.id.action_container;
	public static final int action_context_bar = R.id.action_context_bar;
	public static final int action_divider = R.id.action_divider;
	public static final int action_image = R.id.action_image;
	public static final int action_menu_divider = R.id.action_menu_divider;
	public static final int action_menu_presenter = R.id.action_menu_presenter;
	public static final int action_mode_bar = R.id.action_mode_bar;
	public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
	public static final int action_mode_close_button = R.id.action_mode_close_button;
	public static final int action_text = R.id.action_text;
	public static final int actions = R.id.actions;
	public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
	public static final int add = R.id.add;
	public static final int adjust_height = R.id.adjust_height;
	public static final int adjust_width = R.id.adjust_width;
	public static final int alertTitle = R.id.alertTitle;
	public static final int async = R.id.async;
	public static final int auto = R.id.auto;
	public static final int blocking = R.id.blocking;
	public static final int bottom = R.id.bottom;
	public static final int buttonPanel = R.id.buttonPanel;
	/**
	 * buttonPurchase is the first app-specific entry in name order. App-specific names are sorted
	 * among the generic ones rather than kept in a separate block.
	 */
	public static final int buttonPurchase = R.id.buttonPurchase;
	public static final int camera_preview_lib = R.id.camera_preview_lib;
	public static final int cancel_action = R.id.cancel_action;
	public static final int center = R.id.center;
	public static final int checkbox = R.id.checkbox;
	public static final int chronometer = R.id.chronometer;
	public static final int container = R.id.container;
	public static final int content = R.id.content;
	public static final int contentPanel = R.id.contentPanel;
	public static final int coordinator = R.id.coordinator;
	public static final int custom = R.id.custom;
	public static final int customPanel = R.id.customPanel;
	public static final int dark = R.id.dark;
	public static final int decor_content_parent = R.id.decor_content_parent;
	public static final int default_activity_button = R.id.default_activity_button;
	public static final int design_bottom_sheet = R.id.design_bottom_sheet;
	public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
	public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
	public static final int design_menu_item_text = R.id.design_menu_item_text;
	public static final int design_navigation_view = R.id.design_navigation_view;
	public static final int edit_query = R.id.edit_query;
	public static final int end = R.id.end;
	public static final int end_padder = R.id.end_padder;
	public static final int expand_activities_button = R.id.expand_activities_button;
	public static final int expanded_menu = R.id.expanded_menu;
	public static final int fill = R.id.fill;
	public static final int filled = R.id.filled;
	public static final int fixed = R.id.fixed;
	public static final int forever = R.id.forever;
	/**
	 * The three entries from fragmentOnCall to frameIncomingCall keep padded spacing. The
	 * alignment is only whitespace and has no effect on the values.
	 */
	public static final int fragmentOnCall              = R.id.fragmentOnCall;
	public static final int fragmentYoutubeHighLight    = R.id.fragmentYoutubeHighLight;
	public static final int frameIncomingCall           = R.id.frameIncomingCall;
	public static final int ghost_view = R.id.ghost_view;

	public static final int group_divider = R.id.group_divider;
	/**
	 * home, left, right, start, end, top and bottom are read from R.id like the rest. Short
	 * generic names such as these share one ID across every layout that uses them.
	 */
	public static final int home = R.id.home;
	public static final int icon = R.id.icon;
	public static final int icon_group = R.id.icon_group;
	public static final int icon_only = R.id.icon_only;
	/**
	 * The idView family runs from idViewAcceptCall to idViewTimer, and each is a separate R.id
	 * name. Renaming one in a layout without updating its line here breaks the build rather than
	 * failing at run time.
	 */
	public static final int idViewAcceptCall            = R.id.idViewAcceptCall;
	public static final int idViewCallerName            = R.id.idViewCallerName;
	public static final int idViewCallerNumber          = R.id.idViewCallerNumber;
	public static final int idViewContactName           = R.id.idViewContactName;
	public static final int idViewContactNumber 		= R.id.idViewContactNumber;
	public static final int idViewDelete 				= R.id.idViewDelete;
	public static final int idViewEdit                  = R.id.idViewEdit;
	public static final int idViewHangupCall            = R.id.idViewHangupCall;
	public static final int idViewMakeVideoCall         = R.id.idViewMakeVideoCall;
	public static final int idViewMakeVoiceCall         = R.id.idViewMakeVoiceCall;
	public static final int idViewPhoneLayout           = R.id.idViewPhoneLayout;
	public static final int idViewProfileImage          = R.id.idViewProfileImage;
	public static final int idViewRecordVideo           = R.id.idViewRecordVideo;
	public static final int idViewSeekArc               = R.id.idViewSeekArc;
	public static final int idViewSeekArcProgress       = R.id.idViewSeekArcProgress;
	public static final int idViewSwitchRecorder        = R.id.idViewSwitchRecorder;
	public static final int idViewTimer                 = R.id.idViewTimer;
	public static final int image = R.id.image;
	/**
	 * The imageView entries keep their names exactly as declared, including suffixes such as Sg1
	 * and Sg3. A view whose ID has no line here is still reachable through R.id directly.
	 */
	public static final int imageViewAd                 = R.id.imageViewAd;
	public static final int imageViewClose              = R.id.imageViewClose;
	public static final int imageViewGooglePlayStore    = R.id.imageViewGooglePlayStore;
	public static final int imageViewLiveCameraLib      = R.id.imageViewLiveCameraLib;
	public static final int imageViewYoutubSg1          = R.id.imageViewYoutubSg1;
	public static final int imageViewYoutubSg3          = R.id.imageViewYoutubSg3;
	public static final int info = R.id.info;
	public static final int italic = R.id.italic;
	public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
	public static final int labeled = R.id.labeled;
	public static final int largeLabel = R.id.largeLabel;
	public static final int left = R.id.left;
	public static final int light = R.id.light;
	public static final int line1 = R.id.line1;
	public static final int line3 = R.id.line3;
	/**
	 * listMode sits between listHighlightVideoView and listVideoView because names are compared
	 * character by character. listView and listViewRemoteConfig follow, and list_item comes after
	 * them because the underscore sorts after capital letters.
	 */
	public static final int listHighlightVideoView     = R.id.listHighlightVideoView;
	public static final int listMode = R.id.listMode;
	public static final int listVideoView              = R.id.listVideoView;
	public static final int listView                   = R.id.listView;
	public static final int listViewRemoteConfig        = R.id.listViewRemoteConfig;
	public static final int list_item = R.id.list_item;
	public static final int masked = R.id.masked;
	public static final int media_actions = R.id.media_actions;
	public static final int message = R.id.message;
	public static final int mini = R.id.mini;
	public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
	public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
	public static final int multiply = R.id.multiply;
	public static final int navigation_header_container = R.id.navigation_header_container;
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int notification_background = R.id.notification_background;
	public static final int notification_main_column = R.id.notification_main_column;
	public static final int notification_main_column_container = R.id.notification_main_column_container;
	public static final int outline = R.id.outline;
	public static final int parallax = R.id.parallax;
	public static final int parentPanel = R.id.parentPanel;
	public static final int parent_matrix = R.id.parent_matrix;
	public static final int pin = R.id.pin;
	public static final int progressBarRemoteConfig     = R.id.progressBarRemoteConfig;
	public static final int progress_circular = R.id.progress_circular;
	public static final int progress_horizontal = R.id.progress_horizontal;
	public static final int radio = R.id.radio;
	public static final int right = R.id.right;
	public static final int right_icon = R.id.right_icon;
	public static final int right_side = R.id.right_side;
	public static final int save_image_matrix = R.id.save_image_matrix;
	public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
	public static final int save_scale_type = R.id.save_scale_type;
	public static final int screen = R.id.screen;
	public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
	public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
	public static final int scrollView = R.id.scrollView;
	public static final int scrollable = R.id.scrollable;
	/**
	 * IdRes.search and StringRes.search share a simple name but live in different classes, so they
	 * never clash when qualified. Importing both statically into one file would make an
	 * unqualified search a compile error.
	 */
	public static final int search                     = R.id.search;
	public static final int search_badge = R.id.search_badge;
	public static final int search_bar = R.id.search_bar;
	public static final int search_button = R.id.search_button;
	public static final int search_close_btn = R.id.search_close_btn;
	public static final int search_edit_frame = R.id.search_edit_frame;
	public static final int search_go_btn = R.id.search_go_btn;
	public static final int search_mag_icon = R.id.search_mag_icon;
	public static final int search_plate = R.id.search_plate;
	public static final int search_src_text = R.id.search_src_text;
	public static final int search_voice_btn = R.id.search_voice_btn;
	public static final int select_dialog_listview = R.id.select_dialog_listview;
	public static final int selected = R.id.selected;
	public static final int shortcut = R.id.shortcut;
	public static final int simpleVideoView            = R.id.simpleVideoView;
	public static final int smallLabel = R.id.smallLabel;
	public static final int snackbar_action = R.id.snackbar_action;
	public static final int snackbar_text = R.id.snackbar_text;
	public static final int spacer = R.id.spacer;
	public static final int split_action_bar = R.id.split_action_bar;
	public static final int src_atop = R.id.src_atop;
	public static final int src_in = R.id.src_in;
	public static final int src_over = R.id.src_over;
	public static final int standard = R.id.standard;
	public static final int start = R.id.start;
	public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
	public static final int stretch = R.id.stretch;
	public static final int submenuarrow = R.id.submenuarrow;
	public static final int submit_area = R.id.submit_area;
	public static final int surfaceViewLib            = R.id.surfaceViewLib;
	public static final int tabMode = R.id.tabMode;
	/**
	 * An R.id value can also serve as a key for View.setTag(int, Object), which accepts only
	 * application resource IDs. This table treats every entry the same, whether it names a view or
	 * a tag key.
	 */
	public static final int tag_transition_group = R.id.tag_transition_group;
	public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
	public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
	public static final int text = R.id.text;
	public static final int text2 = R.id.text2;
	public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
	public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
	/**
	 * The textView family, from textViewPrimeSummary to textViewYoutubeTitle, is copied with names
	 * spelled exactly as in R.id. Changing a name here alone would make the line read a field that
	 * R does not have.
	 */
	public static final int textViewPrimeSummary       = R.id.textViewPrimeSummary;
	public static final int textViewQuery              = R.id.textViewQuery;
	public static final int textViewRmcKey             = R.id.textViewRmcKey;
	public static final int textViewRmcUpdated         = R.id.textViewRmcUpdated;
	public static final int textViewRmcValue           = R.id.textViewRmcValue;
	public static final int textViewVideoLenght        = R.id.textViewVideoLenght;
	public static final int textViewYoutubSg           = R.id.textViewYoutubSg;
	public static final int textViewYoutubeTitle       = R.id.textViewYoutubeTitle;
	/**
	 * textinput_counter, text_input_password_toggle and textinput_error are separate IDs despite
	 * their similar spelling. Each reads the R.id field whose name matches it character for
	 * character.
	 */
	public static final int textinput_counter = R.id.textinput_counter;
	public static final int text_input_password_toggle = R.id.text_input_password_toggle;
	public static final int textinput_error = R.id.textinput_error;
	public static final int textinput_helper_text = R.id.textinput_helper_text;
	public static final int time = R.id.time;
	public static final int title = R.id.title;
	public static final int title_template = R.id.title_template;
	public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
	public static final int titleLayout = R.id.titleLayout;
	public static final int top = R.id.top;
	public static final int topPanel = R.id.topPanel;
	public static final int touch_outside = R.id.touch_outside;
	public static final int transition_current_scene = R.id.transition_current_scene;
	public static final int transition_layout_save = R.id.transition_layout_save;
	public static final int transition_position = R.id.transition_position;
	public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
	public static final int transition_transform = R.id.transition_transform;
	public static final int uniform = R.id.uniform;
	public static final int unlabeled = R.id.unlabeled;
	public static final int up = R.id.up;
	/**
	 * The entries from viewAddYt to viewYoutubeCover are app-specific names kept in padded
	 * alignment. Like the rest, each is only the int that R.id assigns to that name.
	 */
	public static final int viewAddYt                   = R.id.viewAddYt;
	public static final int viewCameraContainerLib      = R.id.viewCameraContainerLib;
	public static final int viewInappPurchase           = R.id.viewInappPurchase;
	public static final int viewOnCallContainer         = R.id.viewOnCallContainer;
	public static final int viewOutgoingVideoContainer  = R.id.viewOutgoingVideoContainer;
	public static final int viewPreviewYt               = R.id.viewPreviewYt;
	public static final int viewQueryLayout             = R.id.viewQueryLayout;
	public static final int viewYoutubeCover            = R.id.viewYoutubeCover;
	public static final int view_offset_helper = R.id.view_offset_helper;
	public static final int visible = R.id.visible;
	public static final int wide = R.id.wide;
	public static final int wrap_content = R.id.wrap_content;
	/**
	 * youtube_fragment closes the table. Adding an ID means first declaring it in a resource so
	 * R.id gains the field, then adding a line here that reads it.
	 */
	public static final int youtube_fragment            = R.id.youtube_fragment;

}
