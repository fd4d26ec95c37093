/*
 * Shows a list of apps fetched from a web service and opens each one's store page when it is
 * tapped. onCreate shows the layout and starts a background task if a network is available;
 * otherwise it shows the no-internet message and hides the spinner. When the task finishes, it
 * stores the list in appList, hides the spinner and calls setListViewMoreApps to attach the
 * adapter and click handler. The adapter fills recycled rows through ViewHolder tags, and the
 * click handler reads each row's store link back from its tag.
 */
package app.fenleria.moreapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fenleria.moreapps.domain.App;
import app.fenleria.moreapps.services.WebClient;
import app.fenleria.util.NetworkUtils;
import app.fenleria.util.PackageUtils;

import com.lorsarex.res.ColorRes;
import com.lorsarex.res.IdRes;
import com.lorsarex.res.LayoutRes;
import com.lorsarex.res.StringRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreAppsActivity extends ActionBarActivity {

	private ListView lvMoreApps;
	ProgressBar pbMoreApps;
	List<App> appList;
	private MyAsyncTask myAsyncTask;
	
	/**
	 * The older and newer store package names; either one being installed counts as having a store
	 * app.
	 */
	private static final String GooglePlayStorePackageNameOld 
	= "com.google.market";
	
	private static final String GooglePlayStorePackageNameNew 
	= "com.android.vending";	

	private void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(ColorRes.col_green_google_play));
		actionBar.setTitle(getString(StringRes.more_apps));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Must run only after appList is set, since the adapter reads its size and items directly from
	 * that list.
	 */
	final void setListViewMoreApps() {
		MyListViewAdapter listViewAdapter = 
				new MyListViewAdapter(this, appList, this);
		lvMoreApps.setAdapter(listViewAdapter);
		lvMoreApps.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,
					long id) {
				// This is the tag set in getView, so it carries the link built for the tapped row.
				ViewHolder viewHolder = (ViewHolder) v.getTag();
				PackageManager packageManager = getPackageManager();
				Intent pm;
				
				// With a store app present, the link goes to the store; otherwise a plain view
				// intent lets any handler that accepts the link, such as a browser, open it.
				if(PackageUtils.isPackageInstalled(GooglePlayStorePackageNameNew, getApplication()) || 
						PackageUtils.isPackageInstalled(GooglePlayStorePackageNameOld, getApplication())) {
					// Uses the newer package's launch intent if it has one, else the older one's;
					// either way the component is then set to the newer package's asset browser.
					pm = packageManager.getLaunchIntentForPackage(GooglePlayStorePackageNameNew);
					if (pm == null) {
						pm = packageManager.getLaunchIntentForPackage(GooglePlayStorePackageNameOld);
					}
					ComponentName cn = new ComponentName(GooglePlayStorePackageNameNew, "com.android.vending.AssetBrowserActivity");
					pm.setComponent(cn);
					// The link was built with the prefix that setGoogleMarketUrl picked under this
					// same install test, so its form matches the route used here.
					pm.setData(Uri.parse(viewHolder.appUrl));
					startActivity(pm);
				} else {
					pm = new Intent(Intent.ACTION_VIEW, Uri.parse(viewHolder.appUrl));
					startActivity(pm);
				}
			}
		});
	}

	private void setUI() {
		lvMoreApps = (ListView) findViewById(IdRes.lvMoreApps);
		pbMoreApps = (ProgressBar) findViewById(IdRes.pbMoreApps);
	}

	private void showNoInternetAvailable() {
		findViewById(IdRes.tvNoInternet).setVisibility(View.VISIBLE);
		pbMoreApps.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_more_apps);

		setActionBar();
		setUI();
		
		// The task is only created here, so myAsyncTask stays null when there is no network, and
		// onDestroy checks for that.
		if(NetworkUtils.isNetworkAvailable(MoreAppsActivity.this)) {
			myAsyncTask = new MyAsyncTask(this);
			myAsyncTask.execute();
		} else {
			showNoInternetAvailable();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(myAsyncTask != null) {
			// A cancelled AsyncTask does not run onPostExecute, so the finished task cannot touch
			// this activity's views after it is destroyed.
			myAsyncTask.cancel(true);
		}
	}

	/**
	 * Binds each App in the activity's list to a row; getItem returns null and getItemId 0 for
	 * every position, so rows are told apart only by position.
	 */
	static class MyListViewAdapter extends BaseAdapter {

		private List<App> appList;
		private LayoutInflater inflater;
		private Activity activity;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		private String urlGoogleMarket;
		final MoreAppsActivity moreAppsActivity;

		public MyListViewAdapter(MoreAppsActivity moreAppsActivity, List appList, Activity hostActivity) {
			this.moreAppsActivity = moreAppsActivity;
			this.appList = appList;
			inflater = hostActivity.getLayoutInflater();
			activity = hostActivity;
			imageLoader = ImageLoaderManager.getInstance(hostActivity).getImageLoader();
			setGoogleMarketUrl();
			setImageLoaderOptions();
		}

		/**
		 * Picks one of two string resources as the link prefix, under the same two-package install
		 * test that the click handler uses to choose how to open the link.
		 */
		private void setGoogleMarketUrl() {
			if(PackageUtils.isPackageInstalled(GooglePlayStorePackageNameNew, moreAppsActivity.getApplication()) || 
					PackageUtils.isPackageInstalled(GooglePlayStorePackageNameOld, moreAppsActivity.getApplication())) {
				urlGoogleMarket = moreAppsActivity.getString(StringRes.uri_google_market);
			} else {
				urlGoogleMarket = moreAppsActivity.getString(StringRes.url_google_market);
			}
		}

		/**
		 * Shows a transparent placeholder while an icon loads and caches icons both in memory and
		 * on disc. RGB_565 decodes at two bytes per pixel instead of four.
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
			ViewHolder viewHolder;
			// Inflates a row and looks up its child views only when the row is new; a recycled row
			// reuses the holder stored in its tag.
			if(convertView == null) { 
				convertView = inflater.inflate(LayoutRes.list_view_more_apps_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.tvAppName = (TextView) convertView.findViewById(IdRes.tvAppName);
				viewHolder.tvAppDeveloper = (TextView) convertView.findViewById(IdRes.tvAppDeveloper);
				viewHolder.ivAppIcon = (ImageView) convertView.findViewById(IdRes.ivAppIcon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			App app = appList.get(position);
			viewHolder.tvAppName.setText(app.getAppName());
			viewHolder.tvAppDeveloper.setText(app.getDeveloper()); 
			// The prefix and package name are joined with no separator. The link is set again on
			// every bind, so a recycled row never keeps the previous app's link.
			viewHolder.appUrl = urlGoogleMarket + app.getPackageName();

			// Called on every bind so that a recycled ImageView is pointed at this row's icon
			// instead of the one it showed before.
			imageLoader.displayImage(app.getIconUrl(),
					viewHolder.ivAppIcon, options);

			return convertView;
		}
	}

	/**
	 * Loads the catalogue in the background and hands it to the activity's list.
	 */
	static class MyAsyncTask extends AsyncTask<Void, Void, List<App>> {

		final MoreAppsActivity moreAppsActivity;

		MyAsyncTask(MoreAppsActivity moreAppsActivity) {
			this.moreAppsActivity = moreAppsActivity;
		}

		@Override
		protected List<App> doInBackground(Void... params) {
			// Runs off the main thread; getAppsByCategory returns an empty list rather than null
			// when the request fails, so the adapter gets a list to size.
			return new WebClient(moreAppsActivity).getAppsByCategory();
		}

		@Override
		protected void onPostExecute(List<App> appList) {
			// Runs on the main thread, so it may touch views; appList must be set before
			// setListViewMoreApps builds the adapter from it.
			moreAppsActivity.appList = appList;
			moreAppsActivity.pbMoreApps.setVisibility(View.GONE);
			moreAppsActivity.setListViewMoreApps();
		}
	}

	/**
	 * Caches a catalogue row's views; appUrl is the store link of the row's app.
	 */
	static class ViewHolder {

		TextView tvAppName;
		TextView tvAppDeveloper;
		ImageView ivAppIcon;
		String appUrl;
	}
}
