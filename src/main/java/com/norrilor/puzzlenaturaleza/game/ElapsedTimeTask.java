package com.norrilor.puzzlenaturaleza.game;

import android.os.AsyncTask;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asynchronous task used to refresh the timer.
 */
class ElapsedTimeTask extends AsyncTask<Void, String, Void> {

	/** The {@link GameFragment} used. */
	final GameFragment fragment;

	/** The time (in milliseconds) when the task was created. */
	private long startTime;

	/** The elapsed milliseconds since the game started. */
	private long elapsedMillis;

	/**
	 * Constructor.
	 *
	 * @param fragment
	 *            the {@link GameFragment} used.
	 */
	public ElapsedTimeTask(GameFragment fragment) {
		startTime = System.currentTimeMillis();
		this.fragment = fragment;
	}

	/**
	 * Holds the task's lock until the total is written back, so that a caller who cancels the
	 * task can wait for that total.
	 */
	@Override
	protected synchronized Void doInBackground(Void... params) {
		final SimpleDateFormat timeFormat = fragment.timeFormat();
		// Loops until the timer is disabled, the task is cancelled, or the total reaches one hour.
		while (fragment.timerEnabled && !isCancelled() && elapsedMillis < DateUtils.HOUR_IN_MILLIS) {
			elapsedMillis = System.currentTimeMillis() - startTime;
			// Adds the time stored from earlier runs, so a resumed game continues from its saved
			// total.
			elapsedMillis += fragment.elapsedTime;
			publishProgress(timeFormat.format(new Date(elapsedMillis)));
		}
		// Saves the total back so the next task resumes from it.
		fragment.elapsedTime = elapsedMillis;
		return null;
	}

	/**
	 * Overridden method to update the timer View.
	 */
	@Override
	protected void onProgressUpdate(String... value) {
		super.onProgressUpdate(value);
		fragment.currentTimeView.setText(value[0]);
	}
}
