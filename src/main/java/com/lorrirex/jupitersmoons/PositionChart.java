/*
 * Draws the scrolling trace chart, a Jupiter column plus one line per moon, with time running down
 * the screen one sample per row. It draws up to Scale.displayPoints samples from the shared list,
 * starting at the static topIndex and shifted up by scrollOffset pixels. scroll turns drag
 * distance into whole rows and a pixel remainder, and asks CalculatedPositions for more samples
 * when the top runs past either end of the list.
 */
package com.lorrirex.jupitersmoons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonDetail;
import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonsDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PositionChart {

    /**
     * Index 0 draws Jupiter, and 1 to 4 draw the traces of Satellite1 to Satellite4.
     */
    Paint[] paints = new Paint[5];
    Paint timePaint;
    SimpleDateFormat timeFormat = null;
    /**
     * Index in CalculatedPositions.list of the first drawn sample; CalculatedPositions also resets
     * it and MainActivity reads it.
     */
    static int topIndex;
    /**
     * The part of a scroll smaller than one row, in pixels; it keeps the sign of the drag.
     */
    static float scrollOffset;

    public PositionChart(){
        paints[0] = new Paint();
        paints[1] = new Paint();
        paints[2] = new Paint();
        paints[3] = new Paint();
        paints[4] = new Paint();

        paints[0].setFlags(Paint.ANTI_ALIAS_FLAG);
        paints[1].setFlags(Paint.ANTI_ALIAS_FLAG);
        paints[2].setFlags(Paint.ANTI_ALIAS_FLAG);
        paints[3].setFlags(Paint.ANTI_ALIAS_FLAG);
        paints[4].setFlags(Paint.ANTI_ALIAS_FLAG);

        paints[0].setColor(DisplayColors.colors[0]);
        paints[1].setColor(DisplayColors.colors[1]);
        paints[2].setColor(DisplayColors.colors[2]);
        paints[3].setColor(DisplayColors.colors[3]);
        paints[4].setColor(DisplayColors.colors[4]);


        timeFormat = new SimpleDateFormat("MM/dd ha",Locale.US);
        timePaint = new Paint();
        timePaint.setTextSize(20);
        timePaint.setColor(Color.rgb(100,100,100));
    }

    public static void scroll(float distanceY){
        scrollOffset +=distanceY;
        // Truncation toward zero leaves the remainder. With yscale 20, an offset of 5 and a drag
        // of 37, the total of 42 moves two rows and leaves 2, while a total of -25 moves one row
        // up and leaves -5.
        int moveTop = (int)(scrollOffset/Scale.yscale);
        scrollOffset -= (moveTop * Scale.yscale);
        topIndex += moveTop;
        if( topIndex < 0 ) {
            // The prepend sets topIndex to computePoints - 1, replacing the negative value.
            CalculatedPositions.computeMoreBegin();
        }
        // Appends when fewer than displayPoints + 1 samples lie from the top onward; with 200
        // samples and 50 shown, a top above 149 triggers it.
        if( topIndex > CalculatedPositions.list.size() - Scale.displayPoints - 1 ) {
            CalculatedPositions.computeMoreEnd();
        }
    }

    public static int getTopIndex() {
        return topIndex;
    }

    public void drawChart(Canvas canvas){

        if( CalculatedPositions.list == null)
            return;

        float y = Scale.chartTop;

        int lastHour = -1;
        plotJupiter(canvas,paints[0]);

        AASGalileanMoonsDetails prevDetail = null;
        // A segment joins each sample to the previous one, so the samples drawn yield one fewer
        // segment, and y moves down a row only after a segment.
        for(int i=topIndex;i < topIndex + Scale.displayPoints && i < CalculatedPositions.list.size();i++){

            AASGalileanMoonsDetails aasGalileanMoonsDetails = CalculatedPositions.list.get(i);
            // A label is drawn only when the hour changes, and never for the first sample. It sits
            // where this sample's segment ends.
            if(lastHour != aasGalileanMoonsDetails.date.get(Calendar.HOUR) && lastHour >= 0){
                plotTime(aasGalileanMoonsDetails.date,canvas,y + Scale.yscale - scrollOffset);
            }
            lastHour = aasGalileanMoonsDetails.date.get(Calendar.HOUR);
            if(prevDetail != null) {
                plotSegment(canvas, prevDetail.Satellite1, aasGalileanMoonsDetails.Satellite1, y, paints[1]);
                plotSegment(canvas, prevDetail.Satellite2, aasGalileanMoonsDetails.Satellite2, y, paints[2]);
                plotSegment(canvas, prevDetail.Satellite3, aasGalileanMoonsDetails.Satellite3, y, paints[3]);
                plotSegment(canvas, prevDetail.Satellite4, aasGalileanMoonsDetails.Satellite4, y, paints[4]);
                y += Scale.yscale;
            }
            prevDetail = aasGalileanMoonsDetails;
        }

    }

    private void plotTime(Calendar c, Canvas canvas, float y){
        // Calendar.HOUR runs from 0 to 11, so only even hours on the 12-hour clock get a label.
        if((c.get(Calendar.HOUR) % 2) == 0){
            canvas.drawText(timeFormat.format(c.getTime()),0,y,timePaint);
            canvas.drawLine(0,y,canvas.getWidth(),y,timePaint);
        }
    }

    public void plotSegment(Canvas canvas,AASGalileanMoonDetail aasGalileanMoonDetailPrev, AASGalileanMoonDetail aasGalileanMoonDetail, float y, Paint paint){
        // A moon hidden by eclipse or occultation at either end leaves a gap in its trace.
        if( !aasGalileanMoonDetailPrev.bInEclipse && !aasGalileanMoonDetailPrev.bInOccultation &&
                !aasGalileanMoonDetail.bInEclipse && !aasGalileanMoonDetail.bInOccultation) {
            int mult = Settings.flipHorizontal ? -1 : 1;
            // x is X times xscale, mirrored when flipped, plus xcenter; with X 2, xscale 30 and
            // xcenter 200 it is 260, or 140 when flipped.
            canvas.drawLine(
                    (float) aasGalileanMoonDetailPrev.ApparentRectangularCoordinates.X * Scale.xscale * mult + Scale.xcenter,
                    y - scrollOffset,
                    (float) aasGalileanMoonDetail.ApparentRectangularCoordinates.X * Scale.xscale * mult + Scale.xcenter,
                    y + Scale.yscale - scrollOffset,
                    paint);
        }
    }

    /**
     * Drawn before the traces so they paint over it, and not shifted by scrollOffset.
     */
    public void plotJupiter(Canvas canvas, Paint paint){
        // The column is two X units (Jupiter's diameter in its radii) wide, centred on xcenter
        // and spanning all displayPoints rows.
        canvas.drawRect(
                Scale.xcenter - Scale.xscale,
                Scale.chartTop,
                Scale.xcenter + Scale.xscale,
                Scale.chartTop + Scale.displayPoints * Scale.yscale,
                paint);
    }
 }
