/*
 * Both public setters go through translate, which starts a zero-length animation that begins and
 * ends at the same offset, so the view shows that offset at once.
 */
package com.compat.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * View translation for APIs below 11, which have no translation properties: the view is drawn
 * moved by an animation that stays at its end. Setting one axis puts the other back to 0.
 */
public final class ViewTranslationCompat {

	public static void setTranslationX(View view, int value) {
		translate(view, value, 0);
	}

	public static void setTranslationY(View view, int value) {
		translate(view, 0, value);
	}

	private static void translate(View view, int x, int y) {
		// Start and end are equal on each axis, so nothing moves; only a fixed offset in pixels is
		// applied.
		final TranslateAnimation animation = new TranslateAnimation(x, x, y, y);
		animation.setDuration(0);
		// Without fill-after, the view would go back to its laid-out place as soon as the
		// zero-length animation ended.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
