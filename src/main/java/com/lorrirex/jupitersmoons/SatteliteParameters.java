package com.lorrirex.jupitersmoons;

import android.graphics.Paint;

/**
 * One entry per body in PositionDiagram.sats.
 */
public class SatteliteParameters
{
	/**
	 * Radius of the body.
	 */
    public double size; 
    
    /**
     * Color and rendering of the moon.
     */
    public Paint p; 
}
