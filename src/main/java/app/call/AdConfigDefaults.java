/*
 * Int constants named after ad and UI configuration flags, each holding a resource id.
 */
package app.call;

/**
 * Resource ids.
 */
public final class AdConfigDefaults {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int banner_makecall_timer_defVal = 2131034115;
    public static final int fullads_contact_edit_defVal = 2131034116;
    public static final int fullads_endcall_defVal = 2131034117;
    /**
     * Assigned in the static block, so it is not a compile-time constant: other classes read it at
     * runtime, and it cannot be used as a switch case label.
     */
    public static final int fullads_hangup_defVal;
    public static final int fullads_makecall_timer_exit_defVal = 2131034119;
    public static final int mtrl_btn_textappearance_all_caps = 2131034120;
    public static final int native_contact_list = 2131034121;

    static {
        fullads_hangup_defVal = 2131034118;
    }
}
