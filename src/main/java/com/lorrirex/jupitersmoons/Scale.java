package com.lorrirex.jupitersmoons;

import android.graphics.Canvas;

public class Scale {

	/**
	 * One pixel is this many days.
	 */
	public static double timeScale=1/(60.0*5.0);	
	
	/**
	 * X scale
	 */
	public static float xscale;
	
	/**
	 * Y scale
	 */
	public static float yscale;
	
	
	/**
	 * X center
	 */
	public static float xcenter;

	/**
	 * Y center of the diagram
	 */
	public static float diagramCenter;	
	
	/**
	 * Top of the position chart.
	 */
	public static float chartTop;
	
	/**
	 * The number of position chart points to be calculated.
	 */
	public static int computePoints=20*50;	
	
	/**
	 * The number of points to be displayed on the screen to the
	 * bottom of the chart.
	 */
	public static int displayPoints=500;
	
	
	/**
	 * Must run before any drawing reads these statics.
	 */
	public static void computeScales(Canvas canvas)
	{
		// scale to fit in canvas
		xscale=canvas.getWidth()/60.0f;
		
		
		// center of the x axis
		xcenter=canvas.getWidth()/2.0f;
		
		// fixed amount for top
		chartTop=200;
		
		
		// set the center of the diagram
		diagramCenter=100;
		
		// the vertical scale
		yscale=(canvas.getHeight()-chartTop)/displayPoints;
		
		
	}
}
