package com.norrilor.puzzlenaturaleza.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norrilor.puzzlenaturaleza.R;

/**
 * Fragment that contains levels grid view.
 */
public class LevelsFragment extends Fragment {

	/** Reference to the attached activity. */
	private Activity activity;

	/** LevelListener object used. */
	LevelListener listener;

	/** The last passed level, retrieved from fragment arguments. */
	int lastPassedLevel;

	/** View used to show ads. */
	private AdView adView;

	/**
	 * Setup the levels grid.
	 *
	 * @param rootView
	 *        the root view.
	 */
	private void setupLevelGrid(View rootView) {

		// Setup ads.
		setupAds(rootView);

		// Setup labels GridView.
		final GridView gridView = (GridView) rootView
				.findViewById(R.id.gvLevels);
		// The click listener and the adapter both read lastPassedLevel, which onCreate sets before
		// this view is built.
		gridView.setOnItemClickListener(new LevelItemClickListener(this));

		final LevelGridAdapter adapter = new LevelGridAdapter(this,
				getActivity());
		gridView.setAdapter(adapter);
	}

	/**
	 * Setup ads.
	 *
	 * @param rootView
	 *        the root view.
	 */
	private void setupAds(View rootView) {
		adView = (AdView) rootView.findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Creates and returns a new instance of {@link LevelsFragment}.
	 *
	 * @param lastPassedLevel
	 * 		  the last passed level.
	 * @return a new instance of {@link LevelsFragment}.
	 */
	public static LevelsFragment newInstance(int lastPassedLevel) {
		final LevelsFragment fragment = new LevelsFragment();
		final Bundle args = new Bundle();
		// This key must match the one read in onCreate.
		args.putInt("lastPassedLevel", lastPassedLevel);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement LevelListener; a failed cast is rethrown with a
			// clearer message.
			listener = (LevelListener) activity;
			this.activity = activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement LevelListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments come from newInstance; create this fragment only through it.
		lastPassedLevel = getArguments().getInt("lastPassedLevel");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_levels, null);
		setupLevelGrid(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adView is assigned in onCreateView; these lifecycle methods forward destroy, pause and
		// resume to it.
		adView.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
}
