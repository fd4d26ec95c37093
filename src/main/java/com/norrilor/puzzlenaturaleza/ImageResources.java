/*
 * Turns a level name into its drawable: each public static field holds one drawable ID, and the
 * field's name is the key used to look it up.
 */
package com.norrilor.puzzlenaturaleza;

/**
 * Token picture of each level: one field named exactly as each entry of R.array.levels, read by
 * reflection in GameFragment.setTokenImage.
 */
public final class ImageResources {

	/**
	 * The fields run in drawable order from level 1 to 12. A field must keep the exact spelling of
	 * its levels-array entry, or the lookup for that level finds no field.
	 */
	public static int bosque = R.drawable.ic_level1;
	public static int cascada = R.drawable.ic_level2;
	public static int montana = R.drawable.ic_level3;
	public static int lago = R.drawable.ic_level4;
	public static int playa = R.drawable.ic_level5;
	public static int desierto = R.drawable.ic_level6;
	public static int selva = R.drawable.ic_level7;
	public static int rio = R.drawable.ic_level8;
	public static int pradera = R.drawable.ic_level9;
	public static int volcan = R.drawable.ic_level10;
	public static int glaciar = R.drawable.ic_level11;
	public static int aurora = R.drawable.ic_level12;
}
