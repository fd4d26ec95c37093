package app.fenleria.moreapps;

import android.os.AsyncTask;
import android.view.View;

import app.fenleria.moreapps.domain.App;
import app.fenleria.moreapps.services.WebClient;

import java.util.List;

/**
 * Loads the catalogue in the background and hands it to the activity's list.
 */
class MoreAppsActivity$MyAsyncTask extends AsyncTask<Void, Void, List<App>> {

	final MoreAppsActivity moreAppsActivity;

	MoreAppsActivity$MyAsyncTask(MoreAppsActivity moreAppsActivity) {
		this.moreAppsActivity = moreAppsActivity;
	}

	@Override
	protected List<App> doInBackground(Void... params) {
		return new WebClient(moreAppsActivity).getAppsByCategory();
	}

	@Override
	protected void onPostExecute(List<App> appList) {
		moreAppsActivity.appList = appList;
		moreAppsActivity.pbMoreApps.setVisibility(View.GONE);
		moreAppsActivity.setListViewMoreApps();
	}
}
