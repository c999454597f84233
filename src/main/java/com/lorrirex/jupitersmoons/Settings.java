package com.lorrirex.jupitersmoons;

/**
 * Static flags shared app-wide; both start false.
 */
public class Settings {

	
	/**
	 * Flip the diagram 180 degrees vertical
	 */
	public static boolean flipVertical;
	
	
	/**
	 * Flip the diagram 180 degrees horizontal
	 */
	public static boolean flipHorizontal;
	
}
