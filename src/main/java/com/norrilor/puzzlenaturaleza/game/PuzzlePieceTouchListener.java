package com.norrilor.puzzlenaturaleza.game;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.compat.view.ViewTranslationCompat;
import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.dao.RecordDao;
import com.norrilor.puzzlenaturaleza.dao.SharedPrefRecordDao;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

import java.util.Date;

/**
 * Drags a piece up to one piece size toward the last piece when they are adjacent, swaps them once
 * the drag covers a full piece size, and ends the level when the order matches every index.
 */
final class PuzzlePieceTouchListener implements View.OnTouchListener {

	/** The {@link GameFragment} used. */
	final GameFragment fragment;

	/** The left value of the selected piece. */
	private float pieceLeft;

	/** The top value of the selected piece. */
	private float pieceTop;

	/** The x coordinate of the touch, when the drag starts. */
	private float downX;

	/** The y coordinate of the touch, when the drag starts. */
	private float downY;

	/** The x coordinate of the touch, while dragging. */
	private float moveX;

	/** The y coordinate of the touch, while dragging. */
	private float moveY;

	/** The id of the pointer as given by the {@link MotionEvent} class. */
	private int pointerId;

	/** The X distance between the touch point and the left of the selected piece. */
	private float offsetX;

	/** The Y distance between the touch point and the top of the selected piece. */
	private float offsetY;

	PuzzlePieceTouchListener(GameFragment fragment) {
		this.fragment = fragment;
		pointerId = 0;
	}

	/**
	 * Moves the selected piece towards the last piece when it is one of its
	 * neighbors, and swaps them once the move is complete.
	 */
	private void checkNeighborSwap() {
		// Left neighbor: the point one pixel left of the selected piece lies inside the last piece
		// and the drag goes left.
		if (fragment.lastPiece.getRect().contains((int) (pieceLeft - 1f),
				(int) pieceTop)
				&& fragment.displacementX < 0) {
			setViewTranslationXCompat(fragment.selectedPiece, fragment.displacementX);
			// The swap happens only at a full piece size; moveDrag clamps to exactly that value,
			// so the equality is reachable.
			if (fragment.displacementX == -fragment.pieceSize) {
				finishMove();
			}
		}

		// Right neighbor: Rect excludes its right edge, so the selected piece's right value is the
		// first column of the piece to its right.
		if (fragment.lastPiece.getRect().contains(
				fragment.selectedPiece.getRect().right, (int) pieceTop)
				&& fragment.displacementX > 0) {
			setViewTranslationXCompat(fragment.selectedPiece, fragment.displacementX);
			if (fragment.displacementX == fragment.pieceSize) {
				finishMove();
			}
		}

		// Top neighbor, tested one pixel above the piece; an upward drag gives a negative
		// displacementY.
		if (fragment.lastPiece.getRect().contains((int) pieceLeft,
				(int) (pieceTop - 1f))
				&& fragment.displacementY < 0) {
			setViewTranslationYCompat(fragment.selectedPiece,
					fragment.displacementY);
			if (fragment.displacementY == -fragment.pieceSize) {
				finishMove();
			}
		}

		// Bottom neighbor, tested at the selected piece's exclusive bottom edge, which is the
		// first row of the piece below.
		if (fragment.lastPiece.getRect().contains((int) pieceLeft,
				fragment.selectedPiece.getRect().bottom)
				&& fragment.displacementY > 0) {
			setViewTranslationYCompat(fragment.selectedPiece,
					fragment.displacementY);
			if (fragment.displacementY == fragment.pieceSize) {
				finishMove();
			}
		}
	}

	/**
	 * Swap the selected piece with the last piece.
	 *
	 * @param lastPosition
	 *            the position of the last piece to be swapped.
	 * @param selectedPosition
	 *            the position of the selected piece to be swapped.
	 */
	private void swapPieces(int lastPosition, int selectedPosition) {
		// Keep the old bounds before overwriting, since the two pieces exchange rects.
		final Rect rect = fragment.selectedPiece.getRect();
		fragment.selectedPiece.setRect(fragment.lastPiece.getRect());
		fragment.lastPiece.setRect(rect);
		fragment.pieces.set(lastPosition, fragment.selectedPiece);
		fragment.pieces.set(selectedPosition, fragment.lastPiece);
		fragment.gridView.invalidateViews();

		// order mirrors pieces slot for slot; swapping it the same way keeps isSolved in step with
		// the grid.
		final int order = fragment.order.get(lastPosition);
		fragment.order.set(lastPosition, fragment.order.get(selectedPosition));
		fragment.order.set(selectedPosition, order);
	}

	/**
	 * Retrieve the piece that was pressed and compute the offset values.
	 *
	 * @param event
	 *            a {@link MotionEvent}.
	 */
	private void startDrag(MotionEvent event) {
		// Keeps the pointer id, not the index, so later moves follow the same finger even if
		// pointer indices shift.
		pointerId = event.getPointerId(event.getActionIndex());
		downX = event.getX(event.findPointerIndex(pointerId));
		downY = event.getY(event.findPointerIndex(pointerId));

		fragment.selectedPiece = findPieceAt((int) downX, (int) downY);

		pieceLeft = fragment.selectedPiece.getRect().left;
		pieceTop = fragment.selectedPiece.getRect().top;
		// Offset of the touch inside the piece, e.g. a touch at 130 on a piece whose left is 100
		// gives offsetX 30.
		offsetX = downX - pieceLeft;
		offsetY = downY - pieceTop;
	}

	/**
	 * Sets the X translation property for the received {@link View}
	 * , in a way that doesn't affects older APIs.
	 *
	 * @param piece
	 *            the target piece.
	 * @param value
	 *            the new value for the X translation property.
	 */
	@SuppressLint("NewApi")
	private void setViewTranslationXCompat(View piece, int value) {
		// Translation properties exist from API 11; older versions go through
		// ViewTranslationCompat.
		if (AppGlobal.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			piece.setTranslationX(value);
		} else {
			ViewTranslationCompat.setTranslationX(piece, value);
		}
	}

	/**
	 * Reset X and Y translation to zero on the received {@link View}.
	 *
	 * @param piece
	 *            the target piece.
	 */
	private void resetPieceTranslation(PuzzlePieceView piece) {
		setViewTranslationXCompat(piece, 0);
		setViewTranslationYCompat(piece, 0);
	}

	/**
	 * Finds the {@link PuzzlePieceView} at the given coordinates, returns null
	 * is there is none.
	 *
	 * @param x
	 *            the X coordinate of the piece to be found.
	 * @param y
	 *            the Y coordinate of the piece to be found.
	 * @return the found piece, or null if there is none.
	 */
	private PuzzlePieceView findPieceAt(int x, int y) {
		for (final PuzzlePieceView piece : fragment.pieces) {
			if (piece.getRect().contains(x, y)) {
				return piece;
			}
		}
		return null;
	}

	/** Swap the selected piece with the last one and check if it's solved. */
	private void finishMove() {
		// Clear both translations before exchanging rects, so each piece is drawn only at its new
		// slot.
		resetPieceTranslation(fragment.selectedPiece);
		resetPieceTranslation(fragment.lastPiece);

		// The last piece stays hidden and acts as the empty slot.
		fragment.lastPiece.setVisibility(View.INVISIBLE);

		int lastPosition = 0;
		int selectedPosition = 0;

		// Finds both pieces' slots by identity.
		for (int i = 0; i < fragment.pieces.size(); i++) {
			if (fragment.pieces.get(i) == fragment.selectedPiece) {
				selectedPosition = i;
			}
			if (fragment.pieces.get(i) == fragment.lastPiece) {
				lastPosition = i;
			}
		}

		swapPieces(lastPosition, selectedPosition);

		if (isSolved()) {
			onLevelComplete();
		}
	}

	/**
	 * Handles piece swaps while dragging.
	 *
	 * @param event
	 *            a {@link MotionEvent}.
	 */
	private void moveDrag(MotionEvent event) {
		moveX = event.getX(event.findPointerIndex(pointerId));
		moveY = event.getY(event.findPointerIndex(pointerId));
		// Piece displacement since the drag began, e.g. finger at 250, pieceLeft 100 and offsetX
		// 30 give displacementX 120 before clamping.
		fragment.displacementX = (int) (moveX - pieceLeft - offsetX);
		fragment.displacementY = (int) (moveY - pieceTop - offsetY);

		// Keep the displacement within one piece size in each direction.
		if (fragment.displacementX > fragment.pieceSize) {
			fragment.displacementX = fragment.pieceSize;
		}
		if (fragment.displacementX < -fragment.pieceSize) {
			fragment.displacementX = -fragment.pieceSize;
		}
		if (fragment.displacementY > fragment.pieceSize) {
			fragment.displacementY = fragment.pieceSize;
		}
		if (fragment.displacementY < -fragment.pieceSize) {
			fragment.displacementY = -fragment.pieceSize;
		}

		checkNeighborSwap();
	}

	/**
	 * Sets the Y translation property for the received {@link View}
	 * , in a way that doesn't affects older APIs.
	 *
	 * @param piece
	 *            the target piece.
	 * @param value
	 *            the new value for the Y translation property.
	 */
	@SuppressLint("NewApi")
	private void setViewTranslationYCompat(View piece, int value) {
		if (AppGlobal.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			piece.setTranslationY(value);
		} else {
			ViewTranslationCompat.setTranslationY(piece, value);
		}
	}

	/**
	 * Checks if the user completed the puzzle.
	 *
	 * @return true if the order is correct, false in other case.
	 */
	private boolean isSolved() {
		// Solved when every slot holds its own index, e.g. order 0, 1, 2, 3. An empty order counts
		// as solved.
		for (int i = 0; i < fragment.order.size(); i++) {
			if (fragment.order.get(i) != i) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Finish the level, notify the listener, and show a dialog.
	 */
	private void onLevelComplete() {
		// Replace last piece with the full image piece.
		fragment.pieces.remove(fragment.pieces.size() - 1);
		fragment.pieces.add(createFinalPiece());
		fragment.gridView.invalidateViews();

		// Show completion animation.
		fragment.gridView.startAnimation(fragment.blinkAnimation);

		// Disable touch listener.
		fragment.gridView.setOnTouchListener(null);

		// Stop timer.
		fragment.timerEnabled = false;

		// Notify the listener.
		fragment.gameListener.onPassGameLevel();

		// Delayed show of the completion dialog.
		new Handler().postDelayed(new CompletionDialogRunnable(this), 1000L);
	}

	/**
	 * Creates a {@link PuzzlePieceView} replacing the last piece in order to
	 * show the full image.
	 *
	 * @return the piece that contains the full image.
	 */
	private PuzzlePieceView createFinalPiece() {
		final PuzzlePieceView finalPiece = new PuzzlePieceView(fragment.activity,
				fragment.lastPieceBitmap);
		finalPiece.setLayoutParams(new AbsListView.LayoutParams(fragment.pieceSize,
				fragment.pieceSize));
		finalPiece.setScaleType(ImageView.ScaleType.FIT_XY);
		finalPiece.setImageBitmap();
		return finalPiece;
	}

	/**
	 * Show a dialog with a completion message.
	 */
	final void showCompletionDialog() {
		fragment.dialogVisible = fragment.dialogContainer.getId();
		fragment.dialogContainer.setVisibility(View.VISIBLE);
		fragment.dialogContainer.startAnimation(fragment.fadeInAnimation);
		fragment.disableListeners();
		// Disable "next" button when game is completed.
		final String[] levels = fragment.getResources().getStringArray(
				R.array.levels);
		// The final entry of R.array.levels is the last level; its dialog gets no next button and
		// a game-completed title.
		if (levels[levels.length - 1].equals(fragment.levelFolder)) {
			fragment.dialogContainer.findViewById(R.id.ibNextLevel)
					.setVisibility(View.GONE);
			((TextView) fragment.dialogContainer.findViewById(R.id.tvTitle))
					.setText(fragment.getString(R.string.game_completed));
		}
		// The record update runs first so its message, if any, comes before the time line.
		final String newRecordMessage = updateBestTime();
		final String completionMessage = newRecordMessage
				+ fragment.getString(R.string.time)
				+ ":"
				+ AppGlobal.getDateFormat().format(new Date(fragment.elapsedTime));
		fragment.messageView.setText(completionMessage);
	}

	/**
	 * Updates the best time for the current level, if applicable.
	 *
	 * @return new record string, or an empty string if there is no new record.
	 */
	private String updateBestTime() {
		final RecordDao recordDao = SharedPrefRecordDao.getInstance(fragment.activity
				.getApplicationContext());
		final LevelRecord bestTime = recordDao.getRecord(fragment.level);
		boolean createNewRecord = true;
		String newRecordMessage;
		// A new record is created when there is none for the current level or if
		// the new record is better than the current one.
		if (bestTime != null) {
			// Only a strictly shorter time replaces the stored record; an equal time keeps the old
			// one.
			createNewRecord = fragment.elapsedTime < bestTime.getTime();
		}

		if (bestTime == null || createNewRecord) {
			newRecordMessage = fragment.activity.getString(R.string.new_record)
					+ "!\n";
			if (createNewRecord) {
				recordDao.deleteRecord(bestTime);
			}
			recordDao.insertRecord(new LevelRecord(fragment.level, 0,
					fragment.elapsedTime));
		} else {
			newRecordMessage = "";
		}
		return newRecordMessage;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Every branch returns false, so this listener never consumes the event.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startDrag(event);
					return false;
				case MotionEvent.ACTION_MOVE:
					moveDrag(event);
					return false;
				// On release, a piece not yet swapped snaps back to its slot.
				case MotionEvent.ACTION_UP:
					resetPieceTranslation(fragment.selectedPiece);
				default:
					return false;
			}
		} catch (final Exception e) {

		}
		return false;
	}
}
