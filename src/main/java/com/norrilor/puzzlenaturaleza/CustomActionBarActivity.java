/*
 * Base activity that puts a custom action bar layout over a brown gradient right after the
 * platform onCreate, so every activity extending it gets this bar.
 */
package com.norrilor.puzzlenaturaleza;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public class CustomActionBarActivity extends ActionBarActivity {
	
	/**
	 * Shows the custom action bar layout over the brown gradient.
	 */
	private void initActionBar(){		
		ActionBar actionBar = getSupportActionBar();	
		
		// Custom display must be on, or the view set below is not shown.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.action_bar_layout);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_brown1));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
	}
}
