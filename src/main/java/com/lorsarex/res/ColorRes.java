/*
 * Holds integer identifiers of colour resources as named constants, as MoreAppsActivity does with
 * col_green_google_play for its action bar background. The values are fixed numbers, so they must
 * match the resource table the app is built with. The public constructor lets instances be made
 * even though every member is static.
 */
package com.lorsarex.res;

public final class ColorRes {
    public static final int abc_search_url_text_holo = 2131230770;
    public static final int abc_search_url_text_normal = 2131230720;
    public static final int abc_search_url_text_pressed = 2131230722;
    public static final int abc_search_url_text_selected = 2131230721;
    public static final int col_black = 2131230725;
    public static final int col_black_trans = 2131230726;
    public static final int col_blue1 = 2131230727;
    public static final int col_blue2 = 2131230728;
    public static final int col_gray = 2131230729;
    public static final int col_gray2 = 2131230730;
    public static final int col_gray3 = 2131230731;
    public static final int col_green = 2131230733;
    public static final int col_green_google_play = 2131230734;
    public static final int col_green_google_play_trans = 2131230735;
    public static final int col_red = 2131230736;
    public static final int col_trans = 2131230732;
    public static final int col_white = 2131230723;
    public static final int col_white_trans = 2131230724;

    public ColorRes() {
    }
}
