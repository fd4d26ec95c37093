/*
 * Holds the name and level text views of one game list row for reuse.
 */
package com.norrilor.puzzlenaturaleza;

import android.widget.TextView;

class GameViewHolder {
	
	TextView gameNameView;
	TextView levelView;
}
