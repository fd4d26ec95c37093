package app.fenleria.moreapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.fenleria.moreapps.domain.App;
import app.fenleria.util.PackageUtils;

import com.lorsarex.res.IdRes;
import com.lorsarex.res.LayoutRes;
import com.lorsarex.res.StringRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MoreAppsActivity$MyListViewAdapter extends BaseAdapter {

		private List<App> appList;
		private LayoutInflater inflater;
		private Activity activity;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		private String urlGoogleMarket;
		final MoreAppsActivity moreAppsActivity;

		/**
		 * appList must be non-null because getCount reads its size. The link prefix is chosen once
		 * here, not per row.
		 */
		public MoreAppsActivity$MyListViewAdapter(MoreAppsActivity moreAppsActivity, List appList, Activity hostActivity) {
			this.moreAppsActivity = moreAppsActivity;
			this.appList = appList;
			inflater = hostActivity.getLayoutInflater();
			activity = hostActivity;
			imageLoader = ImageLoaderManager.getInstance(hostActivity).getImageLoader();
			setGoogleMarketUrl();
			setImageLoaderOptions();
		}

		/**
		 * With a store installed the uri_google_market string is used, otherwise
		 * url_google_market. Either must be a prefix that a package name is appended to.
		 */
		private void setGoogleMarketUrl() {
			if(PackageUtils.isPackageInstalled("com.android.vending", moreAppsActivity.getApplication()) || 
					PackageUtils.isPackageInstalled("com.google.market", moreAppsActivity.getApplication())) {
				urlGoogleMarket = moreAppsActivity.getString(StringRes.uri_google_market);
			} else {
				urlGoogleMarket = moreAppsActivity.getString(StringRes.url_google_market);
			}
		}

		/**
		 * RGB_565 takes two bytes per pixel instead of four and drops alpha. The transparent
		 * placeholder hides a recycled row's old icon while loading.
		 */
		private void setImageLoaderOptions() {
			options = new DisplayImageOptions.Builder()			
			.showImageOnLoading(activity.getResources().getDrawable(android.R.color.transparent))
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MoreAppsActivity$ViewHolder viewHolder;
			// Rows are recycled: a new view gets its holder attached as the tag, and a reused view
			// brings its holder back.
			if(convertView == null) { 
				convertView = inflater.inflate(LayoutRes.list_view_more_apps_item, parent, false);
				viewHolder = new MoreAppsActivity$ViewHolder();
				viewHolder.tvAppName = (TextView) convertView.findViewById(IdRes.tvAppName);
				viewHolder.tvAppDeveloper = (TextView) convertView.findViewById(IdRes.tvAppDeveloper);
				viewHolder.ivAppIcon = (ImageView) convertView.findViewById(IdRes.ivAppIcon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MoreAppsActivity$ViewHolder) convertView.getTag();
			}

			// Every field is rewritten because a recycled view still holds the previous row's
			// data.
			App app = appList.get(position);
			viewHolder.tvAppName.setText(app.getAppName());
			viewHolder.tvAppDeveloper.setText(app.getDeveloper()); 
			// Kept on the holder so the click listener can read it from the row's tag.
			viewHolder.appUrl = urlGoogleMarket + app.getPackageName();

			imageLoader.displayImage(app.getIconUrl(),
					viewHolder.ivAppIcon, options);

			return convertView;
		}
	}
