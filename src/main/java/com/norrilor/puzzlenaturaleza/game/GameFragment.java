package com.norrilor.puzzlenaturaleza.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrilor.puzzlenaturaleza.ImageResources;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.GameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefGameDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.model.SavedGame;
import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Plays one level: loads the pieces, shuffles or restores their order, and runs the pause, quit
 * and save dialogs. The timer stops while any dialog is open.
 */
public class GameFragment extends Fragment
		implements
			View.OnClickListener,
			DialogController {

	private ImageButton pauseButton;
	private ImageButton saveButton;
	private RelativeLayout quitDialog;
	private RelativeLayout pauseDialog;
	TextView currentTimeView;
	private RelativeLayout saveDialog;
	Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	Animation blinkAnimation;
	TextView messageView;
	private TextView errorView;
	Button saveGameButton;
	LinearLayout saveButtons;
	EditText gameNameInput;
	RelativeLayout dialogContainer;
	GridView gridView;

	/* The dialog currently displayed. */
	int dialogVisible;
	List<PuzzlePieceView> pieces;
	Bitmap lastPieceBitmap;
	PuzzlePieceView lastPiece;
	PuzzlePieceView selectedPiece;
	/** Folder name of the images to be displayed in this level. */
	String levelFolder;
	int level;
	/** How far the selected piece is dragged, in pixels, clamped to one piece size. */
	int displacementX;
	int displacementY;
	/** Size in pixels for each piece in the grid. */
	int pieceSize;
	private int columnCount;
	private final String savedGameKey = "gameSaved";
	private SavedGame savedGame;
	long elapsedTime;
	private ImageView tokenImage;
	private ElapsedTimeTask timerTask;
	GameDao gameDatabase;
	String gameName;
	LevelCompleteListener gameListener;
	Activity activity;
	boolean timerEnabled = true;
	/** Current order of the piece indices. */
	List<Integer> order;

	public GameFragment () {
		// -1 means no dialog is open.
		dialogVisible = -1;
	}

	final void showNameRequired() {
		showError(getString(R.string.name_required));
	}

	private void pauseGame() {
		dialogVisible = pauseDialog.getId();
		// The timer stops while paused; handleDialogButton starts a new one on resume.
		if (timerTask != null) {
			timerTask.cancel(true);
		}
		disableListeners();
		pauseDialog.setVisibility(View.VISIBLE);
		pauseDialog.startAnimation(fadeInAnimation);
	}

	/**
	 * Hides the keyboard automatically opened when typing the saved game name.
	 */
	private void hideKeyboard() {
		final InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(gameNameInput.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	private void cancelSave() {
		gameNameInput.setText("");
		if (errorView.getVisibility() == View.VISIBLE) {
			errorView.setVisibility(View.GONE);
		}
		// With an empty name saveGame stores nothing and only closes the dialog.
		saveGame("", false);
	}

	/**
	 * Picks a random position adjacent to the given one in the grid.
	 * @param by the number of pieces by row
	 * @param max the maximum index allowed
	 * @return the index of the piece that replaces the empty one
	 */
	private static int randomNeighbor(final int max, final int by,
			final int position) {
		// Example, by 3 and max 8 (a 3x3 grid): position 4 gives 7, 1, 5 and 3; position 2 gives 5
		// and 1, because 3 would wrap onto the next row.
		final List<Integer> neighbors = new ArrayList<Integer>();
		final int valueDown = position + by;
		final int valueUp = position - by;
		final int valueRight = position + 1;
		final int valueLeft = position - 1;
		// If there is piece below the position, add its index to the list
		if (valueDown <= max) {
			neighbors.add(valueDown);
		}
		// If there is piece over the position, add its index to the list
		if (valueUp >= 0) {
			neighbors.add(valueUp);
		}
		// If there is piece on right of the position, add its index to the list
		if (valueRight <= max && valueRight % by != 0) {
			neighbors.add(valueRight);
		}
		// If there is piece on left of the position, add its index to the list
		if (valueLeft >= 0 && valueLeft % by != by - 1) {
			neighbors.add(valueLeft);
		}
		/*
		 * Return a random index of all the possible ones generated for the
		 * position given
		 */
		return neighbors.get((int) Math.round(Math.random()
				* (neighbors.size() - 1)));
	}

	/**
	 * Hides the given dialog and returns to the game.
	 */
	private void handleDialogButton(final int dialogButton) {
		switch (dialogButton) {
			case R.id.rlDialogPause :
				hidePauseDialog();
				break;
			case R.id.rlDialogQuit :
				hideQuitDialog();
				break;
			default :
		}
		restoreListeners();
		// Pause and quit both cancel the timer, so a new one is started here.
		startTimer();
	}

	/**
	 * Restores the game saved when the device orientation changes.
	 * @param savedInstanceState contains the game state
	 * @param levelNames the array of levels
	 */
	private void restoreSavedGame(final Bundle savedInstanceState,
			final String[] levelNames) {
		// A non-null savedGame makes arrangePieces keep the stored order instead of shuffling.
		final String gameJson = savedInstanceState.getString(savedGameKey);
		final Gson gson = new Gson();
		savedGame = gson.fromJson(gameJson, SavedGame.class);
		loadLevel(levelNames);
	}

	private void setupViews(final View rootView) {
		bindViews(rootView);
		showBestTime(rootView);
		setTokenImage();
		setListeners(rootView);
		// loadPieces needs level and levelFolder from onCreate; setupGrid needs the columnCount
		// that loadPieces sets.
		pieces = loadPieces();
		setupGrid();
	}

	/**
	 * Saves the current game only if its name is not an empty literal.
	 * @param name name of the game
	 * @param overwrite overwrite the old value with the new one
	 */
	void saveGame(final String name, final boolean overwrite) {
		// An empty name stores nothing but still closes the dialog and restarts the timer;
		// cancelSave relies on this.
		if (!name.equals("")) {
			final SavedGame game;
			// Moves are always stored as 0; the time is the elapsed time so far.
			game = new SavedGame(name, order, new LevelRecord(level, 0,
					elapsedTime), System.currentTimeMillis());
			if (overwrite) {
				// With overwrite the existing entry of that name is deleted before inserting.
				gameDatabase.deleteGame(name);
			}
			gameDatabase.insertGame(game);
		}
		restoreListeners();
		saveDialog.setVisibility(View.GONE);
		saveDialog.startAnimation(fadeOutAnimation);
		if (errorView.getVisibility() == View.VISIBLE) {
			errorView.setVisibility(View.GONE);
		}
		gameNameInput.setText("");
		hideKeyboard();
		startTimer();
	}

	public static GameFragment newInstance(final int level,
			final String gameName, final boolean startTimer) {
		final GameFragment instance = new GameFragment();
		final Bundle args = new Bundle();
		args.putInt("level", level);
		args.putString("gameName", gameName);
		args.putBoolean("startTimer", startTimer);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Loads the level chosen by the user.
	 * @param levelNames the array of level names
	 */
	private void loadLevel(final String[] levelNames) {
		// Requires savedGame to be set; level indexes levelNames.
		level = savedGame.getRecord().getLevel();
		levelFolder = levelNames[level];
		elapsedTime = savedGame.getRecord().getTime();
	}

	/**
	 * Binds the views to the variables.
	 * @param rootView the rootView of the fragment
	 */
	private void bindViews(final View rootView) {
		quitDialog = (RelativeLayout) rootView
				.findViewById(R.id.rlDialogQuit);
		saveDialog = (RelativeLayout) rootView
				.findViewById(R.id.rlDialogSave);
		pauseDialog = (RelativeLayout) rootView
				.findViewById(R.id.rlDialogPause);
		dialogContainer = (RelativeLayout) rootView
				.findViewById(R.id.rlDialog);
		saveButtons = (LinearLayout) rootView.findViewById(R.id.llSaveButtons);
		currentTimeView = (TextView) rootView.findViewById(R.id.tvCurrentTime);
		messageView = (TextView) rootView.findViewById(R.id.tvMessage);
		errorView = (TextView) rootView.findViewById(R.id.tvError);
		gridView = (GridView) rootView.findViewById(R.id.gvGame);
		pauseButton = (ImageButton) rootView.findViewById(R.id.ibPause);
		saveButton = (ImageButton) rootView.findViewById(R.id.ibSave);
		saveGameButton = (Button) rootView.findViewById(R.id.btSaveGame);
		gameNameInput = (EditText) rootView.findViewById(R.id.etGameName);
		tokenImage = (ImageView) rootView.findViewById(R.id.ivImageToken);
	}

	/**
	 * Shows the best time of the current level.
	 * @param rootView the rootView of the fragment
	 */
	private void showBestTime(final View rootView) {
		final TextView bestTimeView = (TextView) rootView
				.findViewById(R.id.tvCurrentBestTime);
		final LevelRecord record = SharedPrefRecordDao.getInstance(activity)
				.getRecord(level);
		String text = "-";
		if (record != null) {
			final long time = record.getTime();
			text = timeFormat().format(new Date(time));
		}
		bestTimeView.setText(text);
	}

	private void setListeners(final View rootView) {
		rootView.findViewById(R.id.ibYes).setOnClickListener(this);
		rootView.findViewById(R.id.ibNo).setOnClickListener(this);
		rootView.findViewById(R.id.ibLevels).setOnClickListener(this);
		rootView.findViewById(R.id.ibRepeat).setOnClickListener(this);
		rootView.findViewById(R.id.ibNextLevel)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ibYesSave)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ibNoSave)
				.setOnClickListener(this);
		rootView.findViewById(R.id.btResume).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
	}

	/**
	 * Initializes the level name to play and its id.
	 * @param savedInstanceState the state of the game in case it has been
	 *            saved
	 */
	private void initLevel(final Bundle savedInstanceState) {
		final String[] levelNames = getResources().getStringArray(R.array.levels);
		if (savedInstanceState != null) {
			restoreSavedGame(savedInstanceState, levelNames);
		} else {
			// Three sources: the configuration-change bundle, a named saved game, or a fresh level
			// from the arguments.
			if (!gameName.equals("")) {
				savedGame = gameDatabase.getGame(gameName);
				loadLevel(levelNames);
			} else {
				level = getArguments().getInt("level");
				levelFolder = levelNames[level];
			}
		}
	}

	private void initDependencies () {
		gameDatabase = SharedPrefGameDao.getInstance(activity
				.getApplicationContext());
		// Must run before initLevel, which reads gameName and gameDatabase.
		gameName = getArguments().getString("gameName");
	}

	/**
	 * Loads the animations used for showing and hiding the dialogs.
	 */
	private void loadAnimations() {
		fadeInAnimation = AnimationUtils.loadAnimation(activity, R.animator.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.animator.fade_out);
		blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.animator.blink);
	}

	private void startTimer() {
		// A new task for each start; a cancelled task is never restarted.
		timerTask = new ElapsedTimeTask(this);
		timerTask.execute();
	}

	final SimpleDateFormat timeFormat() {
		final SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat
				.getDateInstance();
		// Not zero-padded: 65000 ms shows as "1:5". Read in UTC, as a duration.
		formatter.applyPattern("m:s");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter;
	}

	/**
	 * Sets the drawble for the token picture used in the current level.
	 */
	private void setTokenImage() {
		try {
			// ImageResources needs a static int field named exactly like the level folder;
			// otherwise the stack trace is printed and the token image stays unchanged.
			final int resId = ImageResources.class.getField(levelFolder).getInt(null);
			tokenImage.setImageResource(resId);
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the piece images of the level from the assets.
	 * @return the array of piece views
	 */
	private List<PuzzlePieceView> loadPieces() {
		pieces = new ArrayList<PuzzlePieceView>();
		order = new ArrayList<Integer>();
		final AssetManager assetManager = activity.getAssets();
		// Tries to load all the images in the asset folder
		try {
			// Gets all the image names
			final String[] imageNames = assetManager.list(levelFolder);
			// Decodes all images to bitmap
			int i = 0;
			// Relies on the listing order: the last name becomes the empty cell.
			for (final String imageName : imageNames) {
				final InputStream pieceStream = assetManager
						.open(levelFolder + "/" + imageName);
				Bitmap pieceBitmap = BitmapFactory.decodeStream(pieceStream);
				pieceStream.close();
				if (i == imageNames.length - 1) {
					// Its real bitmap is kept in lastPieceBitmap while the cell shows a
					// transparent piece.
					lastPieceBitmap = pieceBitmap;
					// Creates a transparent piece for the last position
					pieceBitmap = BitmapFactory
							.decodeResource(getResources(), R.drawable.transparent_piece);
				}
				pieces.add(new PuzzlePieceView(activity, pieceBitmap));
				// order starts as the identity 0..n-1.
				order.add(i++);
			}
			lastPiece = pieces.get(pieces.size() - 1);
			// columnCount must be set before arrangePieces, whose shuffle uses it.
			columnCount = AppGlobal.getRowsAndColumnsNumber(pieces.size())
					.getColumnNumber();
			arrangePieces();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return pieces;
	}

	/**
	 * Shuffles the pieces or restores the saved order, and arranges them.
	 */
	private void arrangePieces() {
		/*
		 * If the game is restored, don't shuffle the pieces and get the order
		 * saved otherwise shuffle and generate the order
		 */
		if (savedGame == null) {
			shuffleOrder();
		} else {
			// The stored list must have as many entries as the level has pieces.
			order = savedGame.getCurrentOrder();
		}
		// Arrange the pieces based on the new order
		final List<PuzzlePieceView> views = new ArrayList<PuzzlePieceView>();
		// After this, pieces.get(i) is the view at grid position i, showing piece order.get(i).
		for (int i = 0; i < order.size(); i++) {
			views.add(pieces.get(order.get(i)));
		}
		pieces = views;
	}

	/**
	 * Shuffles the pieces exchanging the positions with randomly selected ones.
	 */
	private void shuffleOrder() {
		// Starts at the last position, where the transparent piece is, and only swaps it with a
		// neighbour, so every step is a legal slide and the puzzle stays solvable.
		int currentPosition = pieces.size() - 1;
		int emptyPiece;
		int neighborPosition;
		// Number of shuffles
		final int shufflesCount = columnCount * 120;
		// Shuffling the pieces with any adjacent piece of the transparent one
		int i = 0;
		while (i < shufflesCount) {
			neighborPosition = randomNeighbor(pieces.size() - 1, columnCount,
					currentPosition);
			emptyPiece = order.get(currentPosition);
			order.set(currentPosition, order.get(neighborPosition));
			order.set(neighborPosition, emptyPiece);
			++i;
			currentPosition = neighborPosition;
		}
	}

	/**
	 * Shows the array of PuzzlePieceViews into the GridView.
	 */
	private void setupGrid() {
		gridView.setNumColumns(columnCount);
		gridView.setAdapter(new PieceAdapter(this));
		gridView.setOnTouchListener(new PuzzlePieceTouchListener(this));
		// Sets the bitmap parts in to the grid
		int top = 15;
		int right;
		// 15 px margin on each side: a 720 px wide layout with 4 columns gives (720 - 30) / 4 =
		// 172 px pieces.
		pieceSize = (AppGlobal.getLayoutSize().x - 30) / columnCount;
		int left = 15;
		int i = 0;
		int n = 0;
		for (final PuzzlePieceView piece : pieces) {
			// New row: top moves down one piece and left returns to the margin.
			if (n == columnCount) {
				top = pieceSize * ++i + 15;
				n = 0;
				left = 15;
			}
			piece.setLayoutParams(new AbsListView.LayoutParams(pieceSize, pieceSize));
			piece.setScaleType(ImageView.ScaleType.FIT_XY);
			piece.setImageBitmap();
			// The cell at row r, column c starts at (15 + c*pieceSize, 15 + r*pieceSize) and is
			// pieceSize wide and high.
			piece.setRect(new Rect(left, top, right = pieceSize + left, pieceSize
					+ top));
			left = right;
			++n;
		}
	}

	/**
	 * Hides the pause dialog.
	 */
	private void hidePauseDialog() {
		pauseDialog.setVisibility(View.GONE);
		pauseDialog.startAnimation(fadeOutAnimation);
	}

	private void hideQuitDialog () {
		quitDialog.setVisibility(View.GONE);
		quitDialog.startAnimation(fadeOutAnimation);
	}

	/**
	 * Restores the listeners unavailable when a dialog is shown.
	 */
	private void restoreListeners() {
		// Marks that no dialog is open.
		dialogVisible = -1;
		/*
		 * Called to restore the piece listener when a save game dialog is
		 * canceled
		 */
		gridView.setOnTouchListener(new PuzzlePieceTouchListener(this));
		// No save dialog visible so it is allowed to press the ImageButton
		saveButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
	}

	/**
	 * Displays the dialog to enter the name of the game to be saved.
	 */
	private void showSaveDialog() {
		dialogVisible = saveDialog.getId();
		if (timerTask != null) {
			timerTask.cancel(true);
		}
		disableListeners();
		// Looked up inside the save dialog so its errors appear there.
		errorView = (TextView) saveDialog.findViewById(R.id.tvError);
		saveGameButton.setOnClickListener(new GameSearchClickListener(this));
		saveDialog.setVisibility(View.VISIBLE);
		saveDialog.startAnimation(fadeInAnimation);
	}

	/**
	 * Disables the listeners while dialogs are shown.
	 */
	final void disableListeners() {
		/*
		 * Called when a dialog is shown so actions on dialog disabled elements
		 * are not allowed
		 */
		gridView.setOnTouchListener(null);
		// Grid touches and both buttons are off so the puzzle can't change and no second dialog
		// opens behind an open one.
		saveButton.setOnClickListener(null);
		pauseButton.setOnClickListener(null);
	}

	final void showNameExists() {
		showError(getString(R.string.name_already_exists));
		// Swaps the save button for the yes/no overwrite pair.
		saveGameButton.setVisibility(View.GONE);
		saveButtons.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows an error message in the save dialogs.
	 * @param message error message
	 */
	private void showError(final String message) {
		errorView.setText(message);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismissDialog(final int dialogId) {
		switch (dialogId) {
			case R.id.rlDialogSave :
				cancelSave();
				break;
			default :
		}
	}

	@Override
	public int getDialogVisible() {
		return dialogVisible;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement LevelCompleteListener; otherwise attaching fails.
			gameListener = (LevelCompleteListener) activity;
			this.activity = activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement GameListener");
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.ibYes :
				gameListener.returnLevels();
				break;
			case R.id.ibNo :
				handleDialogButton(R.id.rlDialogQuit);
				break;
			case R.id.ibRepeat :
				gameListener.repeatLevel();
				break;
			case R.id.ibLevels :
				gameListener.returnLevels();
				break;
			case R.id.ibNextLevel :
				gameListener.nextLevel();
				break;
			case R.id.btResume :
				handleDialogButton(R.id.rlDialogPause);
				break;
			case R.id.ibYesSave :
				// Overwrites the entry named gameName, then restores the save button after one
				// second.
				saveGame(gameName, true);
				new Handler().postDelayed(new SaveButtonsReset(this), 1000);
				break;
			case R.id.ibNoSave :
				saveButtons.setVisibility(View.GONE);
				saveGameButton.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				break;
			case R.id.ibPause :
				pauseGame();
				break;
			case R.id.ibSave :
				showSaveDialog();
				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDependencies();
		initLevel(savedInstanceState);
		loadAnimations();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final boolean startTimer = getArguments().getBoolean("startTimer");
		final View rootView = inflater.inflate(R.layout.fragment_game, container,
				false);
		setupViews(rootView);
		// Arguments survive recreation, so the timer starts again after a rotation.
		if (startTimer) {
			startTimer();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer once the views are gone.
		if (timerTask != null) {
			timerTask.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onSaveInstanceState stopped a running timer when the player left; it goes on here
		// unless a dialog holds it or the level is finished.
		if (timerTask != null && timerTask.isCancelled() && dialogVisible == -1
				&& timerEnabled) {
			startTimer();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		if (timerTask != null) {
			// The timer is stopped before elapsedTime is captured; onCreateView after a
			// recreation, or onResume on a return, starts a new one.
			timerTask.cancel(true);
			synchronized (timerTask) {
				// Waits for a running doInBackground to end and write its total to elapsedTime.
			}
		}
		final Gson gson = new Gson();
		// The name only carries the key; restoring reads back order, level and elapsed time.
		final String gameJson = gson.toJson(new SavedGame(savedGameKey, order,
				new LevelRecord(level, 0, elapsedTime), System.currentTimeMillis()));
		outState.putString(savedGameKey, gameJson);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Shows the dialog to exit the game.
	 */
	@Override
	public void showQuitDialog() {
		dialogVisible = R.id.rlDialogQuit;
		// The timer stops while asking; handleDialogButton restarts it if the player stays.
		if (timerTask != null) {
			timerTask.cancel(true);
		}
		disableListeners();
		quitDialog.setVisibility(View.VISIBLE);
		quitDialog.startAnimation(fadeInAnimation);
	}
}
