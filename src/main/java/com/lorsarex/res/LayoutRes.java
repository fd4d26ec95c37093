/*
 * Gives fixed int IDs for the two more-apps layouts, so code outside the generated R class can
 * name them directly.
 */
package com.lorsarex.res;

/**
 * Layout resource IDs passed to setContentView and inflate. The values are pinned in
 * res/values/public.xml, so they match the compiled resources.
 */
public final class LayoutRes {
    public static final int activity_more_apps = 2130903040;
    public static final int list_view_more_apps_item = 2130903041;

    public LayoutRes() {
    }
}
