/*
 * Base for the DAOs. It gives subclasses an app-private SharedPreferences file and a Gson instance
 * for storing lists as JSON strings.
 */
package com.norrilor.puzzlenaturaleza.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPrefDao {
	
	private final String prefName = "dao_pref";
	protected SharedPreferences prefs;
	protected Gson gson;
	
	
	public SharedPrefDao(Context context){
		// All DAOs share the "dao_pref" file.
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		gson = new Gson();
	}
}
