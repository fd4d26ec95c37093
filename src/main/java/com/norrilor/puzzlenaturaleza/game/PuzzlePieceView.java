package com.norrilor.puzzlenaturaleza.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * Grid cell that keeps its bitmap apart from what it displays until setImageBitmap() is called.
 */
public class PuzzlePieceView extends ImageView {

	private Bitmap bitmap;
	/**
	 * Pixel bounds of the cell in the grid, set by GameFragment.setupGrid.
	 */
	private Rect rect;

	public PuzzlePieceView(final Context context, final Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	/**
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * @return the rect
	 */
	public Rect getRect() {
		return rect;
	}

	/**
	 * @param bitmap the bitmap to set
	 */
	public void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageBitmap() {
		setImageBitmap(bitmap);
	}

	/**
	 * @param rect the rect to set
	 */
	public void setRect(final Rect rect) {
		this.rect = rect;
	}
}
