/*
 * Derives geometric values from AASEarth's: the longitude is turned by 180 and passed to
 * MapTo0To360Range, and the latitude is negated.
 */
package com.lorrirex.jupitersmoons.DorbeBex;

public class AASSun {

    public static double GeometricEclipticLongitude(double JD, boolean bNutation) {
        double L = AASEarth.EclipticLongitude(JD, bNutation);
        L += 180;
        return AASCoordinateTransformation.MapTo0To360Range(L);
    }

    public static double GeometricEclipticLatitude(double JD, boolean bNutation) {
        return -AASEarth.EclipticLatitude(JD, bNutation);
    }
}
