/*
 * Custom view that redraws the disc diagram and the scrolling trace chart on each draw, and turns
 * vertical drag gestures into chart scrolling.
 */
package com.lorrirex.jupitersmoons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ChartView extends View {

    PositionDiagram diagram;
    PositionChart chart;

    public ChartView(Context _context) {
        super(_context);
        init();
    }

    public ChartView(Context _context, AttributeSet attrs) {
        super(_context,attrs);
        init();
    }

    GestureDetector gestureDetector;

    public void init() {
        this.setBackgroundColor(Color.rgb(25, 25, 25));
        gestureDetector = new GestureDetector(this.getContext(), new GestureListener());
        diagram = new PositionDiagram();
        chart = new PositionChart();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Scales are recomputed from the canvas first because both drawing calls below read them.
        Scale.computeScales(canvas);
        diagram.drawMoons(canvas);
        chart.drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling only triggers a redraw; it adds no momentum scroll.
            ChartView.this.postInvalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the finger's travel since the last scroll callback; PositionChart turns
            // it into whole rows and a pixel remainder.
            PositionChart.scroll(distanceY);
            ChartView.this.invalidate();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the down event; otherwise the view would receive none of the
            // later move events.
            return true;
        }

    }

}
