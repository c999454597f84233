package com.lorrirex.jupitersmoons.DorbeBex;

/// <summary>
/// Class which holds an array of rows of a VSOP87 data table
/// </summary>
public class VSOP87Coefficient2
{
    /// <summary>
    /// Create a new row of a VSOP87 table
    /// </summary>
    /// <param name="nArraySize"> Number of rows in the VSOP87 table</param>
    VSOP87Coefficient2(VSOP87Coefficient[] pCoeff,int nArraySize) {

        pCoefficients = pCoeff;
        nCoefficientsSize = nArraySize;
    }

    /// <summary>
    /// Pointer to the first row of a VSOP87 table
    /// </summary>
    /// <remarks>Defaults to null</remarks>
    public VSOP87Coefficient[] pCoefficients;

    /**
     * Number of terms read from pCoefficients. It must not exceed the array length.
     */
    public int nCoefficientsSize;
}
