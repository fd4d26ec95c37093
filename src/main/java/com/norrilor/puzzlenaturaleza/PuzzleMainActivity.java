/*
 * Main menu screen. It loads a banner ad, then sends each of six buttons to a new game, the
 * records, the saved games, sharing, more apps or rating the app. It also registers
 * MeasureLayoutListener on the measure layout, so that layout's size reaches AppGlobal after
 * layout. The ad view found in onCreate is later resumed, paused and destroyed along with the
 * activity, so initAdView must run in onCreate before those callbacks use it.
 */
package com.norrilor.puzzlenaturaleza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.fenleria.moreapps.MoreAppsActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norrilor.puzzlenaturaleza.game.GameActivity;
import com.norrilor.puzzlenaturaleza.records.RecordActivity;

public class PuzzleMainActivity extends CustomActionBarActivity implements View.OnClickListener{

	/**
	 * Package-visible so MeasureLayoutListener can read its measured size.
	 */
	RelativeLayout measureLayout;
	private final int defaultValue = 0;
	private AdView adView;	
	
	private void initAdView(){
		
		adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}		
	
	private void initListeners(){
		// Must be assigned before the layout listener is registered below, because that listener
		// reads it.
		measureLayout = (RelativeLayout) findViewById(R.id.rlMeasureLayout);
		
		findViewById(R.id.btPlay).setOnClickListener(this);
		findViewById(R.id.btRecords).setOnClickListener(this);
		findViewById(R.id.btLoadGame).setOnClickListener(this);
		findViewById(R.id.btShare).setOnClickListener(this);
		findViewById(R.id.btMoreApps).setOnClickListener(this);
		findViewById(R.id.btRateApp).setOnClickListener(this);
		
		ViewTreeObserver viewTreeObserver = measureLayout.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new MeasureLayoutListener(this));
	}
	
	private void shareApp() {
        try {   	
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // The shared plain text is the market URL string resource followed by this app's
            // package name.
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.url_google_market)+ getPackageName() );
            // The chooser lets the user pick which app sends the text.
            startActivity(Intent.createChooser(i, getString(R.string.share_link)));
        } catch(Exception e) {
        	
        }
    }
	
	private void openMoreApps(){   
		Intent intent = new Intent(this, MoreAppsActivity.class);
		startActivity(intent);
    }
	
	private void rateApp(){   
    	// The store link is the market URI string resource plus the package name.
    	Uri uri = Uri.parse(getString(R.string.uri_google_market) + getPackageName());
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	try
    	{
    	    startActivity(intent);
    	}
    	catch (ActivityNotFoundException ex)
    	{
    	     // When no app can open the link, a long toast shows the error message instead of the
    	     // activity failing.
    	     Toast.makeText(this,getString(R.string.error_open_market), Toast.LENGTH_LONG).show();
    	}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btPlay:
			// Starts GameActivity without a "gameName" extra, unlike LoadGameActivity.
			startActivity(new Intent(this, GameActivity.class));
			break;
		case R.id.btRecords:			
			startActivity(new Intent(this, RecordActivity.class));

			break;
		case R.id.btLoadGame:
			startActivity(new Intent(this, LoadGameActivity.class));
			
			break;
		case R.id.btShare:
			shareApp();
			break;
		case R.id.btMoreApps:
			openMoreApps();
			break;
		case R.id.btRateApp:
			rateApp();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_puzzle_main);
		
		initAdView();
		initListeners();
		
	}
	
	@Override
	protected void onStart() {
	
		super.onStart();		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Relies on adView having been assigned in onCreate.
		adView.resume();
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
		adView.pause();
	}
	
	@Override
	protected void onStop() {
	
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ad view once the activity is torn down.
		adView.destroy();
	}
}
