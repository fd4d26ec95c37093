/*
 * On every global layout pass of the main screen's measure layout, passes that layout's measured
 * width and height to AppGlobal as a Point.
 */
package com.norrilor.puzzlenaturaleza;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final PuzzleMainActivity activity;

	MeasureLayoutListener(PuzzleMainActivity theActivity){
		activity = theActivity;
	}
	
	@Override
	public void onGlobalLayout() {
		AppGlobal.setLayoutSize(new Point(activity.measureLayout.getMeasuredWidth(),activity.measureLayout.getMeasuredHeight()));
	}

}
