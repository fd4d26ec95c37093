/*
 * Holds integer identifiers of views and layout options as named constants for findViewById and
 * similar lookups. MoreAppsActivity takes lvMoreApps, pbMoreApps and tvNoInternet from its screen
 * layout, and tvAppName, tvAppDeveloper and ivAppIcon from each list row. The numbers are fixed,
 * so each must equal the identifier the inflated layouts assign. If one does not, findViewById
 * returns null or a view of another type, and the cast or the later call fails.
 */
package com.lorsarex.res;

public final class IdRes {
    public static final int action_bar = 2131099694;
    public static final int action_bar_activity_content = 2131099669;
    public static final int action_bar_container = 2131099693;
    public static final int action_bar_overlay_layout = 2131099697;
    public static final int action_bar_root = 2131099692;
    public static final int action_bar_subtitle = 2131099701;
    public static final int action_bar_title = 2131099700;
    public static final int action_context_bar = 2131099695;
    public static final int action_menu_divider = 2131099670;
    public static final int action_menu_presenter = 2131099671;
    public static final int action_mode_close_button = 2131099702;
    public static final int activity_chooser_view_content = 2131099703;
    public static final int always = 2131099659;
    public static final int beginning = 2131099665;
    public static final int checkbox = 2131099711;
    public static final int collapseActionView = 2131099661;
    public static final int default_activity_button = 2131099706;
    public static final int dialog = 2131099662;
    public static final int disableHome = 2131099656;
    public static final int dropdown = 2131099663;
    public static final int edit_query = 2131099714;
    public static final int end = 2131099667;
    public static final int expand_activities_button = 2131099704;
    public static final int expanded_menu = 2131099710;
    public static final int home = 2131099668;
    public static final int homeAsUp = 2131099653;
    public static final int icon = 2131099708;
    public static final int ifRoom = 2131099658;
    public static final int image = 2131099705;
    /**
     * Icon view of a list row; getView casts it to ImageView and passes it to the image loader on
     * every bind.
     */
    public static final int ivAppIcon = 2131099793;
    public static final int ivNavigationNext = 2131099794;
    public static final int listMode = 2131099649;
    public static final int list_item = 2131099707;
    /**
     * The activity's list; setUI casts it to ListView, and it gets its adapter and click handler
     * only once the catalogue arrives.
     */
    public static final int lvMoreApps = 2131099736;
    public static final int middle = 2131099666;
    public static final int never = 2131099657;
    public static final int none = 2131099664;
    public static final int normal = 2131099648;
    /**
     * Spinner shown while the catalogue loads; it is hidden when the task finishes or when
     * onCreate finds no network.
     */
    public static final int pbMoreApps = 2131099737;
    public static final int progress_circular = 2131099672;
    public static final int progress_horizontal = 2131099673;
    public static final int radio = 2131099713;
    public static final int search_badge = 2131099716;
    public static final int search_bar = 2131099715;
    public static final int search_button = 2131099717;
    public static final int search_close_btn = 2131099722;
    public static final int search_edit_frame = 2131099718;
    public static final int search_go_btn = 2131099724;
    public static final int search_mag_icon = 2131099719;
    public static final int search_plate = 2131099720;
    public static final int search_src_text = 2131099721;
    public static final int search_voice_btn = 2131099725;
    public static final int shortcut = 2131099712;
    public static final int showCustom = 2131099655;
    public static final int showHome = 2131099652;
    public static final int showTitle = 2131099654;
    public static final int split_action_bar = 2131099696;
    public static final int submit_area = 2131099723;
    public static final int tabMode = 2131099650;
    public static final int title = 2131099709;
    public static final int top_action_bar = 2131099698;
    /**
     * Row text views for the developer and app name, looked up once per new row and kept in its
     * ViewHolder.
     */
    public static final int tvAppDeveloper = 2131099792;
    public static final int tvAppName = 2131099791;
    /**
     * Message kept hidden until onCreate finds no network; only its visibility is changed, so it
     * is never cast.
     */
    public static final int tvNoInternet = 2131099738;
    public static final int up = 2131099699;
    public static final int useLogo = 2131099651;
    public static final int withText = 2131099660;

    public IdRes() {
    }
}
