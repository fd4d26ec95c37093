/*
 * Hosts the puzzle screens, swapping a level list and a game fragment in one content area and
 * tracking which is shown through currentFragmentTag. Level choices, level passes and end-of-level
 * buttons come back through the listener callbacks, which update currentLevel and then start a new
 * game fragment or return to the list. The game fragment also serves as the DialogController that
 * back presses are routed to. Progress is stored through ProgressPrefs, and currentLevel, the tag
 * and the game fragment survive recreation through the saved state bundle.
 */
package com.norrilor.puzzlenaturaleza.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.fenleria.util.NetworkUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.norrilor.puzzlenaturaleza.CustomActionBarActivity;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.GameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.model.SavedGame;
import com.norrilor.puzzlenaturaleza.utils.AppGlobal;
import com.norrilor.puzzlenaturaleza.utils.ProgressPrefs;
import com.norrilor.puzzlenaturaleza.utils.ads.AdShowable;
import com.norrilor.puzzlenaturaleza.utils.ads.InterstitialAdManager;

public class GameActivity extends CustomActionBarActivity implements
		LevelCompleteListener, LevelListener {
	private final String levelsTag = "levels";
	private String[] levelNames;
	private String currentFragmentTag;
	private FragmentManager fragmentManager;
	private Fragment currentFragment;
	private int currentLevel;
	private int lastPassedLevel;
	private AdShowable interstitialAd;
	private final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN";
	private final String gameFragmentTag = "gameFragment";
	private DialogController dialogController;

	public GameActivity() {
		// Starts empty, so the tag comparisons in onBackPressed and onSaveInstanceState match
		// neither screen before one is shown.
		currentFragmentTag = "";
	}

	/**
	 * Creates the interstitial ad when the network and Google Play services
	 * are available.
	 */
	private void initInterstitialAd() {
		// Leaves interstitialAd null when offline or when Play services report anything other than
		// success (0); showAd checks for that null.
		if (NetworkUtils.isNetworkAvailable(this)
				&& GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0) {
			interstitialAd = InterstitialAdManager.getInstance(this, adUnitId);
		}
	}

	/**
	 * The fragment manager re-adds fragments itself on recreation, so only the game fragment is
	 * fetched, to reconnect dialogController. This needs fragmentManager, so loadLevelData must
	 * run first.
	 */
	private void restoreState(final Bundle savedInstanceState) {
		currentLevel = savedInstanceState.getInt("currentLevel");
		currentFragmentTag = savedInstanceState.getString("currentFragment");
		if (currentFragmentTag.equals(gameFragmentTag)) {
			hideActionBar();
			currentFragment = fragmentManager.getFragment(savedInstanceState,
					gameFragmentTag);
			dialogController = (DialogController) currentFragment;
		}
	}

	/**
	 * An empty gameName makes GameFragment take the level from its arguments and shuffle afresh; a
	 * saved name makes it load that game's order and time.
	 */
	private void startGame(final String gameName, final boolean startTimer) {
		hideActionBar();
		currentFragmentTag = gameFragmentTag;
		final GameFragment gameFragment = GameFragment.newInstance(
				currentLevel, gameName, startTimer);
		dialogController = gameFragment;
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.rlContent, gameFragment);
		transaction.commit();
		currentFragment = gameFragment;
	}

	/**
	 * Must run before any fragment work in onCreate, because it sets fragmentManager.
	 */
	private void loadLevelData() {
		fragmentManager = getSupportFragmentManager();
		lastPassedLevel = ProgressPrefs.getInstance().getLastPassedLevel();
		levelNames = getResources().getStringArray(R.array.levels);
		AppGlobal.setLevelNumber(levelNames.length);
	}

	private void showLevelSelection() {
		currentFragmentTag = levelsTag;
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		final LevelsFragment levelsFragment = LevelsFragment.newInstance(lastPassedLevel);
		transaction.replace(R.id.rlContent, levelsFragment, levelsTag);
		transaction.commit();
		currentFragment = levelsFragment;
		showActionBar();
	}

	private void hideActionBar() {
		getSupportActionBar().hide();
	}

	private void showActionBar() {
		getSupportActionBar().show();
	}

	private void returnToLevels() {
		showLevelSelection();
	}

	private void showAd() {
		if (interstitialAd != null) {
			interstitialAd.showAd();
		}
	}

	/**
	 * With the save dialog open, back cancels it. With no dialog (-1), it opens the quit dialog.
	 * With the pause or quit dialog shown, it does nothing. Without a game fragment, the activity
	 * closes.
	 */
	private void handleBackPress() {
		if (dialogController != null) {
			switch (dialogController.getDialogVisible()) {
				case R.id.rlDialogSave :
					dialogController.dismissDialog(R.id.rlDialogSave);
					break;
				case -1 :
					dialogController.showQuitDialog();
					break;
				default :
			}
		} else {
			finish();
		}
	}

	@Override
	public void nextLevel() {
		// onPassGameLevel has already advanced currentLevel, so equality means the last level was
		// passed. For example, with 10 levels, passing index 9 gives 10, which returns to the
		// list.
		if (currentLevel == levelNames.length) {
			returnToLevels();
		} else {
			startGame("", true);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragmentTag.equals(levelsTag)) {
			finish();
		} else {
			handleBackPress();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		initInterstitialAd();
		loadLevelData();
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			final Bundle extras = getIntent().getExtras();
			final String gameName;
			if (extras != null) {
				gameName = extras.getString("gameName");
				final GameDao gameDatabase = SharedPrefGameDao.getInstance(
						getApplicationContext());
				final SavedGame game = gameDatabase.getGame(gameName);
				currentLevel = game.getRecord().getLevel();
				startGame(gameName, true);
			} else {
				showLevelSelection();
			}
		}
	}

	@Override
	public void onLevelSelected(final int level) {
		currentLevel = level;
		startGame("", true);
	}

	@Override
	public void onPassGameLevel() {
		currentLevel++;
		// The new level is stored as unlocked only if it is past the best so far and still a real
		// index. For example, with 10 levels, reaching 10 is not stored.
		if (currentLevel > lastPassedLevel && currentLevel != levelNames.length) {
			lastPassedLevel = currentLevel;
			ProgressPrefs.getInstance().setLastPassedLevel(lastPassedLevel);
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		outState.putInt("currentLevel", currentLevel);
		outState.putString("currentFragment", currentFragmentTag);
		if (currentFragmentTag.equals(gameFragmentTag)) {
			// Stored under gameFragmentTag so restoreState can fetch it with the same key.
			fragmentManager.putFragment(outState, gameFragmentTag, currentFragment);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void repeatLevel() {
		// Steps back over the increment made by onPassGameLevel, so the level just finished is
		// played again.
		currentLevel--;
		startGame("", true);
	}

	@Override
	public void returnLevels() {
		returnToLevels();
		showAd();
	}
}
