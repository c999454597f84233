/*
 * Five display colors built once in a static block: index 0 paints the Jupiter column, and 1 to 4
 * paint the four satellite traces.
 */
package com.lorrirex.jupitersmoons;

import android.graphics.Color;

public class DisplayColors {
    public static int[]  colors;
    static {
        colors = new int[5];
        colors[0] = Color.rgb(161, 122, 89); //brown Jupiter
        colors[1] = Color.RED;
        colors[2] = Color.YELLOW;
        colors[3] = Color.GREEN;
        colors[4] = Color.rgb(100, 100, 255);
    }
}
