package com.lorrirex.jupitersmoons.DorbeBex;

public class AASCoordinateTransformation {


    //////////////////////////////// Implementation //////////////////////////////////
    public static double MapTo0To2PIRange(double X)
    {
      // IEEEremainder returns a value in [-π, π], so negatives need 2π added.
      double MapTo0To2PIRangeReturn=Math.IEEEremainder(X, 2*Math.PI);
      if (MapTo0To2PIRangeReturn < 0)
        MapTo0To2PIRangeReturn = MapTo0To2PIRangeReturn + 2*Math.PI;
      return MapTo0To2PIRangeReturn;
    }

    public static double MapTo0To360Range(double degrees)
    {
      // Examples: -30 gives 330, 370 gives 10.
      double dThetaDegrees=Math.IEEEremainder(degrees, 360.0);
      if (dThetaDegrees < 0)
        dThetaDegrees = dThetaDegrees + 360.0;
      return dThetaDegrees;
    }
 
    /**
     * Folds any angle into [-90, 90]: 100 gives 80, 200 gives -20, 300 gives -60.
     */
    public static double MapToMinus90To90Range(double degrees)
    {
      //  Vars
      double MapToMinus90To90RangeReturn=0;  //value to return

      MapToMinus90To90RangeReturn = MapTo0To360Range(degrees);
      if (MapToMinus90To90RangeReturn > 270)
        MapToMinus90To90RangeReturn -= 360;
      else if (MapToMinus90To90RangeReturn > 180)
        MapToMinus90To90RangeReturn = 180 - MapToMinus90To90RangeReturn;
      else if (MapToMinus90To90RangeReturn > 90)
        MapToMinus90To90RangeReturn = 180 - MapToMinus90To90RangeReturn;

      return MapToMinus90To90RangeReturn;
    }

}
