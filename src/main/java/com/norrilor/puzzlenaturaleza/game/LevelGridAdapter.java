/*
 * Fills the level-selection grid with one square tile per level, showing the level number, a
 * background image and a lock icon on each position above the fragment's lastPassedLevel. getView
 * inflates a tile or reuses one, sizes it through sizeLevelItem, then sets every part, so a reused
 * tile keeps nothing from its last position. getItem and getItemId return fixed placeholders.
 */
package com.norrilor.puzzlenaturaleza.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

public class LevelGridAdapter extends BaseAdapter {

	/** The {@link LevelsFragment} used. */
	final LevelsFragment fragment;

	private LayoutInflater inflater;

	/** Array that contains levels background. */
	private int[] levelBackgrounds = { R.drawable.ic_level1,
			R.drawable.ic_level2, R.drawable.ic_level3, R.drawable.ic_level4,
			R.drawable.ic_level5, R.drawable.ic_level6, R.drawable.ic_level7,
			R.drawable.ic_level8, R.drawable.ic_level9, R.drawable.ic_level10,
			R.drawable.ic_level11, R.drawable.ic_level12 };

	/**
	 * The inflater comes from the context passed in here, and the lock rule reads the fragment's
	 * lastPassedLevel on each getView call.
	 */
	public LevelGridAdapter(LevelsFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void sizeLevelItem(View convertView, ImageView lockImageView) {
		final RelativeLayout levelContainer = (RelativeLayout) convertView
				.findViewById(R.id.rlLevels);
		// Each tile side is a quarter of the layout width, e.g. a width of 720 gives 180-pixel
		// tiles with a 45-pixel lock icon.
		final int viewSize = AppGlobal.getLayoutSize().x / 4;
		levelContainer
				.setLayoutParams(new AbsListView.LayoutParams(viewSize, viewSize));
		lockImageView.getLayoutParams().height = viewSize / 4;
		lockImageView.getLayoutParams().width = viewSize / 4;
	}

	@Override
	public int getCount() {
		// getView indexes the twelve-entry levelBackgrounds by position, so this count must not
		// exceed twelve.
		return AppGlobal.getLevelNumber();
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
		if (convertView == null) {
			// The tile is inflated with no parent, so the size set in sizeLevelItem gives its
			// layout params.
			convertView = inflater.inflate(
					R.layout.layout_level, null);
		}
		final ImageView lockImageView = (ImageView) convertView
				.findViewById(R.id.ivLock);
		sizeLevelItem(convertView, lockImageView);
		final TextView levelNumberView = (TextView) convertView
				.findViewById(R.id.tvLevelNumber);
		// Positions count from zero, while the label counts from one: position 0 reads "1".
		levelNumberView.setText(String.valueOf(position + 1));

		convertView.findViewById(R.id.viewBackground).setBackgroundResource(
				levelBackgrounds[position]);

		/* If the user already passed the level, remove the lock icon, else show it on a recycled tile. */
		if (position <= fragment.lastPassedLevel) {
			lockImageView.setVisibility(View.GONE);
		} else {
			lockImageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
