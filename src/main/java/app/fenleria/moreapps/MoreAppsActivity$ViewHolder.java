package app.fenleria.moreapps;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a catalogue row's views; appUrl is the store link of the row's app.
 */
class MoreAppsActivity$ViewHolder {

	TextView tvAppName;
	TextView tvAppDeveloper;
	ImageView ivAppIcon;
	String appUrl;
}
