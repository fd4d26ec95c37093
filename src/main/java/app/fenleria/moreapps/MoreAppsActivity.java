package app.fenleria.moreapps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.fenleria.moreapps.domain.App;
import app.fenleria.util.NetworkUtils;
import app.fenleria.util.PackageUtils;

import com.lorsarex.res.ColorRes;
import com.lorsarex.res.IdRes;
import com.lorsarex.res.LayoutRes;
import com.lorsarex.res.StringRes;

import java.util.List;

public class MoreAppsActivity extends ActionBarActivity {

	private ListView lvMoreApps;
	ProgressBar pbMoreApps;
	List<App> appList;
	private MoreAppsActivity$MyAsyncTask myAsyncTask;
	
	/**
	 * The store is checked under both package names, and either one being installed routes clicks
	 * to it.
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
	 * appList must be set before this runs, because the adapter keeps that same list.
	 */
	final void setListViewMoreApps() {
		MoreAppsActivity$MyListViewAdapter listViewAdapter = 
				new MoreAppsActivity$MyListViewAdapter(this, appList, this);
		lvMoreApps.setAdapter(listViewAdapter);
		lvMoreApps.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,
					long id) {
				// The tag is the holder set in getView, and its appUrl was filled for this row.
				MoreAppsActivity$ViewHolder viewHolder = (MoreAppsActivity$ViewHolder) v.getTag();
				PackageManager packageManager = getPackageManager();
				Intent pm;
				
				if(PackageUtils.isPackageInstalled(GooglePlayStorePackageNameNew, getApplication()) || 
						PackageUtils.isPackageInstalled(GooglePlayStorePackageNameOld, getApplication())) {
					// The newer package's launch intent is tried first, and the older one only
					// when that is null.
					pm = packageManager.getLaunchIntentForPackage(GooglePlayStorePackageNameNew);
					if (pm == null) {
						pm = packageManager.getLaunchIntentForPackage(GooglePlayStorePackageNameOld);
					}
					// The component always names the activity in the newer package, whichever
					// launch intent was found.
					ComponentName cn = new ComponentName(GooglePlayStorePackageNameNew, "com.android.vending.AssetBrowserActivity");
					pm.setComponent(cn);
					pm.setData(Uri.parse(viewHolder.appUrl));
					startActivity(pm);
				} else {
					// Without a store, the link goes to whatever handles ACTION_VIEW for it.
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
		
		// The task is created only when the network is available, so myAsyncTask can stay null.
		if(NetworkUtils.isNetworkAvailable(MoreAppsActivity.this)) {
			myAsyncTask = new MoreAppsActivity$MyAsyncTask(this);
			myAsyncTask.execute();
		} else {
			showNoInternetAvailable();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// cancel(true) may interrupt a running load so it stops when the activity goes away.
		if(myAsyncTask != null) {
			myAsyncTask.cancel(true);
		}
	}
}
