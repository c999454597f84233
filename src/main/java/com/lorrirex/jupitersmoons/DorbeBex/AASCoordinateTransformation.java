/*
 * Wraps angles into one full turn, in radians or degrees, and folds degrees into [-90, 90].
 */
package com.lorrirex.jupitersmoons.DorbeBex;

public class AASCoordinateTransformation {


    //////////////////////////////// Implementation //////////////////////////////////
    public static double MapTo0To2PIRange(double X)
    {
      double result=Math.IEEEremainder(X, 2*Math.PI);
      if (result < 0)
        result = result + 2*Math.PI;
      return result;
    }

    public static double MapTo0To360Range(double degrees)
    {
      double dThetaDegrees=Math.IEEEremainder(degrees, 360.0);
      // IEEEremainder rounds the quotient to the nearest integer, so the remainder lies between
      // -180 and 180; negatives gain 360, e.g. -30 gives 330.
      if (dThetaDegrees < 0)
        dThetaDegrees = dThetaDegrees + 360.0;
      return dThetaDegrees;
    }
 
    public static double MapToMinus90To90Range(double degrees)
    {
      double result = MapTo0To360Range(degrees);
      // Angles past 270 shift down by 360, and those in (90, 270] reflect about 180, e.g. 200
      // gives -20 and 120 gives 60.
      if (result > 270)
        result -= 360;
      else if (result > 180)
        result = 180 - result;
      else if (result > 90)
        result = 180 - result;

      return result;
    }

}
