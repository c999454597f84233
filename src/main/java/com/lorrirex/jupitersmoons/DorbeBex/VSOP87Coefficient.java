package com.lorrirex.jupitersmoons.DorbeBex;

/// <summary>
/// Class which holds a single row of a VSOP87 data table
/// </summary>
public class VSOP87Coefficient {
    /// <summary>
    /// The A term of a row of a VSOP87 table
    /// </summary>
    public double A;
    /// <summary>
    /// The B term of a row of a VSOP87 table
    /// </summary>
    public double B;
    /// <summary>
    /// The C term of a row of a VSOP87 table
    /// </summary>
    public double C;

    /**
     * Each term adds A*cos(B + C*tau) in CVSOP87, with tau in Julian millennia.
     */
    public VSOP87Coefficient(double A, double B, double C) {
        this.A = A;
        this.B = B;
        this.C = C;
    }

}
