/*
 * Keeps one shared, time-ordered list of moon-position samples, spaced Scale.timeScale apart in
 * JD, that the chart scrolls through. compute builds a run of Scale.computePoints samples from a
 * start JD. The other methods replace the list, prepend a run ending one step before its first
 * sample, or append one starting one step after its last, and reset PositionChart.topIndex to
 * match.
 */
package com.lorrirex.jupitersmoons;

import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoons;
import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonsDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalculatedPositions {

    /**
     * Restarting replaces the list rather than clearing it; PositionChart and MainActivity read
     * it.
     */
    public static ArrayList<AASGalileanMoonsDetails> list = new ArrayList<AASGalileanMoonsDetails>();

    public static  ArrayList<AASGalileanMoonsDetails> compute(double startingJD){
        ArrayList<AASGalileanMoonsDetails> result = new ArrayList<AASGalileanMoonsDetails>();
        for(int i=0;i<Scale.computePoints;i++){
            AASGalileanMoonsDetails aasGalileanMoonsDetails = AASGalileanMoons.Calculate(startingJD,true);
            aasGalileanMoonsDetails.JD = startingJD;
            aasGalileanMoonsDetails.date = new GregorianCalendar();
            aasGalileanMoonsDetails.date.setTime(Utility.JD2Date(startingJD));
            result.add(aasGalileanMoonsDetails);
            startingJD += Scale.timeScale;
        }
        return result;
    }

    public static void computeFromDate(double julianDay){
        list = new ArrayList<AASGalileanMoonsDetails>();
        ArrayList<AASGalileanMoonsDetails> newList = compute(julianDay);
        list.addAll(newList);
        // The new list starts at the picked time, so the view returns to its first row.
        PositionChart.topIndex = 0;
    }

    public static void recompute(){
        list = new ArrayList<AASGalileanMoonsDetails>();
        computeMoreEnd();
        PositionChart.topIndex = 0;
    }

    public static void computeMoreBegin(){
        // End one step before the first sample so no instant is computed twice or skipped.
        double startingJD = list.get(0).JD - Scale.timeScale * Scale.computePoints;
        ArrayList<AASGalileanMoonsDetails> newList = compute(startingJD);
        list.addAll(0,newList);
        // The old first sample now sits at index computePoints, so the top row becomes the one
        // just before it; with 50 new samples the top becomes 49.
        PositionChart.topIndex = Scale.computePoints - 1;
    }

    public static void computeMoreEnd(){
        double startingJD;
        if(list.size() == 0){
            // With an empty list the run starts at the current time.
            startingJD = Utility.julianDay(new Date());
        } else {
            startingJD = list.get(list.size() - 1).JD + Scale.timeScale;
        }
        ArrayList<AASGalileanMoonsDetails> newList = compute(startingJD);
        list.addAll(newList);
    }

}
