package com.lorrirex.jupitersmoons.DorbeBex;

/**
 * Holds one moon's state for a single instant. Both coordinate objects are allocated with the
 * instance, so readers never find them null unless a caller replaces them.
 */
public class AASGalileanMoonDetail {

    /// <summary>
    /// The true rectangular coordinates of the moon
    /// </summary>
    public AAS3DCoordinate TrueRectangularCoordinates = new AAS3DCoordinate();
    /// <summary>
    /// The apparent rectangular coordinates of the moon
    /// </summary>
    public AAS3DCoordinate ApparentRectangularCoordinates = new AAS3DCoordinate();
    /// <summary>
    /// The mean longitude of the moon
    /// </summary>
    public double MeanLongitude;
    /// <summary>
    /// The true longitude of the moon
    /// </summary>
    public double TrueLongitude;
    /// <summary>
    /// The tropical longitude of the moon
    /// </summary>
    public double TropicalLongitude;
    /// <summary>
    /// The equatorial latitude of the moon
    /// </summary>
    public double EquatorialLatitude;
    /// <summary>
    /// The distance from the moon to the center of Jupiter
    /// </summary>
    public double r;
    /// <summary>
    /// Whether the moon is in an eclipse or not
    /// </summary>
    public boolean bInEclipse;
    /// <summary>
    /// Whether the moon is in an occultation or not
    /// </summary>
    public boolean bInOccultation;
    /// <summary>
    /// Whether the moon is in a transit or not
    /// </summary>
    public boolean bInTransit;
    /// <summary>
    /// Whether a shadow transit is in progress for the moon or not
    /// </summary>
    public boolean bInShadowTransit;
}
