package com.lorrirex.jupitersmoons.DorbeBex;

import java.util.GregorianCalendar;

/**
 * Results for all four satellites at one instant, numbered 1 to 4 in order outward from Jupiter.
 */
public class AASGalileanMoonsDetails {

    /// <summary>
    /// The Io details for the instant of time passed in
    /// </summary>
    public AASGalileanMoonDetail Satellite1;
    /// <summary>
    /// The Europa details for the instant of time passed in
    /// </summary>
    public AASGalileanMoonDetail Satellite2;
    /// <summary>
    /// The Ganymede details for the instant of time passed in
    /// </summary>
    public AASGalileanMoonDetail Satellite3;
    /// <summary>
    /// The Callisto details for the instant of time passed in
    /// </summary>
    public AASGalileanMoonDetail Satellite4;
    /// <summary>
    /// The Julian day of the instant
    /// </summary>
    public double JD;
    /// <summary>
    /// The civil date and time of the instant
    /// </summary>
    public GregorianCalendar date;


    /// <summary>
    /// Constructor for the class
    /// </summary>
    public AASGalileanMoonsDetails()
    {
        // All four are created up front so callers can fill or read any satellite without null
        // checks.
        Satellite1 = new AASGalileanMoonDetail();
        Satellite2 = new AASGalileanMoonDetail();
        Satellite3 = new AASGalileanMoonDetail();
        Satellite4 = new AASGalileanMoonDetail();
    }
}
