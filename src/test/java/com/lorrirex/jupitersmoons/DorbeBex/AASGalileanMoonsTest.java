/*
 * Checks AASGalileanMoons.Calculate two ways. First, the apparent X and Y of each moon are
 * compared against a published worked example. Second, the phenomenon flags are sampled four
 * minutes on either side of event times from an independent computation. moons returns the four
 * satellites in order, so the same index picks the same moon throughout.
 */
package com.lorrirex.jupitersmoons.DorbeBex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AASGalileanMoonsTest {

    static AASGalileanMoonDetail[] moons(double JD) {
        AASGalileanMoonsDetails details = AASGalileanMoons.Calculate(JD, true);
        return new AASGalileanMoonDetail[] {details.Satellite1, details.Satellite2, details.Satellite3, details.Satellite4};
    }

    @Test
    public void apparentPositionsMatchMeeussWorkedExample() {
        // Meeus, Astronomical Algorithms, example 44.b: 1992 December 16 at 0h UT
        AASGalileanMoonDetail[] moons = moons(2448972.50068);
        // Each pair is a moon's apparent X and Y in Jupiter radii, checked to within 0.01.
        double[][] expected = {{-3.450, 0.214}, {7.442, 0.275}, {1.201, 0.590}, {7.072, 1.029}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], moons[i].ApparentRectangularCoordinates.X, 0.01);
            assertEquals(expected[i][1], moons[i].ApparentRectangularCoordinates.Y, 0.01);
        }
    }

    @Test
    public void phenomenaBeginAndEndWithinMinutesOfAnIndependentComputation() {
        // moon (0 to 3), phenomenon (eclipse, occultation, transit, shadow transit), whether it
        // begins, and its time from 2026-12-16 00:00 UTC in minutes
        int[][] events = {
                {0, 0, 1, 7 * 60 + 33}, {0, 1, 1, 8 * 60 + 41}, {0, 0, 0, 9 * 60 + 52}, {0, 1, 0, 10 * 60 + 59},
                {2, 3, 1, 1440 + 60 + 12}, {2, 2, 1, 1440 + 5 * 60 + 39}, {0, 3, 0, 1440 + 7 * 60 + 7},
                {0, 2, 0, 1440 + 8 * 60 + 12}, {1, 2, 1, 3 * 1440 + 21}, {1, 2, 0, 3 * 1440 + 3 * 60 + 14}};
        for (int[] event : events) {
            // side −1 samples four minutes before the event and +1 four minutes after. A beginning
            // must be false before and true after, and an ending the reverse, which is what (side
            // > 0) == (event[2] == 1) expresses.
            for (int side = -1; side <= 1; side += 2) {
                // Minutes become days by dividing by 1440.0. For example, 7·60 + 33 = 453 minutes,
                // less 4, is 449/1440 ≈ 0.3118 day after 2461390.5.
                AASGalileanMoonDetail moon = moons(2461390.5 + (event[3] + 4 * side) / 1440.0)[event[0]];
                boolean[] flags = {moon.bInEclipse, moon.bInOccultation, moon.bInTransit, moon.bInShadowTransit};
                assertEquals(java.util.Arrays.toString(event) + " at " + side, (side > 0) == (event[2] == 1), flags[event[1]]);
            }
        }
    }
}
