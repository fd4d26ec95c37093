/*
 * Holds integer identifiers of string resources as named constants for getString. The shown code
 * reads more_apps for the action bar title and getapps for the catalogue address. It reads
 * uri_google_market or url_google_market as the prefix of each row's store link, choosing by
 * whether a store app is installed.
 */
package com.lorsarex.res;

public final class StringRes {
    public static final int abc_action_bar_home_description = 2131427329;
    public static final int abc_action_bar_up_description = 2131427330;
    public static final int abc_action_menu_overflow_description = 2131427331;
    public static final int abc_action_mode_done = 2131427328;
    public static final int abc_activity_chooser_view_see_all = 2131427338;
    public static final int abc_activitychooserview_choose_application = 2131427337;
    public static final int abc_searchview_description_clear = 2131427334;
    public static final int abc_searchview_description_query = 2131427333;
    public static final int abc_searchview_description_search = 2131427332;
    public static final int abc_searchview_description_submit = 2131427335;
    public static final int abc_searchview_description_voice = 2131427336;
    public static final int abc_shareactionprovider_share_with = 2131427340;
    public static final int abc_shareactionprovider_share_with_application = 2131427339;
    public static final int app_name = 2131427341;
    public static final int error_open_market = 2131427347;
    /**
     * Base address to which WebClient appends "?p=android", so it must not hold a query of its
     * own.
     */
    public static final int getapps = 2131427346;
    public static final int icon = 2131427349;
    public static final int interstitial_url = 2131427345;
    public static final int more_apps = 2131427350;
    public static final int no_internet = 2131427348;
    /**
     * Prefix used when a store package is installed; the package name is appended to it directly.
     */
    public static final int uri_google_market = 2131427344;
    /**
     * Prefix used otherwise; links built from it are opened with a plain view intent.
     */
    public static final int url_google_market = 2131427343;
    public static final int url_similar_apps = 2131427342;

    public StringRes() {
    }
}
