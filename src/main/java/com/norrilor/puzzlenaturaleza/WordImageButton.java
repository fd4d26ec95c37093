/*
 * Draws the content description centred on top of whatever the ImageButton paints itself. The
 * Paint is set up once in the constructor and reused on every draw.
 */
package com.norrilor.puzzlenaturaleza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Placeholder for the image buttons' missing pictures: draws the content description as the
 * button's word, so the word hides with the button.
 */
public class WordImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The size is 14 scaled pixels: multiplying by scaledDensity follows the user's font-size
		// setting, as sp units do.
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline is (height − ascent − descent) / 2, and ascent is negative, so the text box
		// is centred vertically. For example, height 48, ascent −13 and descent 4 give 28.5. A
		// null description prints as null.
		canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f,
				(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
