/*
 * Plain holder for a point's three Cartesian components, X, Y and Z.
 */
package com.lorrirex.jupitersmoons.DorbeBex;

public class AAS3DCoordinate {

     public double X;
     public double Y;
     public double Z;
}
