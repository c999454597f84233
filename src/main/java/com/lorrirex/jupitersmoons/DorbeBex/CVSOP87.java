package com.lorrirex.jupitersmoons.DorbeBex;

/// <summary>
/// Class which encapsulates the functionallity to calculate the power series from VSOP87
/// </summary>
public class CVSOP87
{
    ///// <summary>
    ///// Calculates the VSOP87 theory to give the X,Y,Z or L,B,R values
    ///// </summary>
    ///// <param name="JD">The Julian day for the calculation</param>
    ///// <param name="VSOP87">The table of coefficients required for the calculation</param>
    ///// <param name="nRows">The number of rows in the table</param>
    ///// <param name="bRadians">Whether the result should be mapped to the 0 to 2PI range</param>
    ///// <returns>The value requested</returns>
    static double Calculate(double JD, final VSOP87Coefficient2[] VSOP87, int nRows, boolean bRadians)
    {
        // tau is Julian millennia from JD 2451545; for example, JD 2816795 gives tau = 1.
        double tau = (JD - 2451545) / 365250;
        double Tn = tau;
        double Result = 0;
        // Row i holds the terms multiplied by tau^i. nRows must not exceed VSOP87.length.
        for (int i = 0; i < nRows; i++)
        {
            double f = 0;
            for (int j = 0; j < VSOP87[i].nCoefficientsSize; j++) {
                f += VSOP87[i].pCoefficients[j].A * Math.cos(VSOP87[i].pCoefficients[j].B + (VSOP87[i].pCoefficients[j].C * tau));
            }

            // Row 0 is left unscaled, and Tn advances only after use, so row 1 gets tau and row 2
            // gets tau^2.
            if (i > 0) {
                f *= Tn;
                Tn *= tau;
            }

            Result += f;
        }

        // Only angles are wrapped; radii and rectangular values must be returned unwrapped.
        if (bRadians) {
            return AASCoordinateTransformation.MapTo0To2PIRange(Result);
        }
        else {
            return Result;
        }
    }

    ///// <summary>
    ///// Calculates the VSOP87 theory to give the X',Y',Z' values
    ///// </summary>
    ///// <param name="JD">The Julian day for the calculation</param>
    ///// <param name="VSOP87">The table of coefficients required for the calculation</param>
    ///// <param name="nRows">The number of rows in the table</param>
    ///// <returns>The value requested</returns>
    static double Calculate_Dash(double JD, final VSOP87Coefficient2[] VSOP87, int nRows)
    {
        double tau = (JD - 2451545) / 365250;
        double Tn = tau;
        // Tn_1 tracks tau^(i-1), the power left after differentiating tau^i.
        double Tn_1 = 1; //Start with T0*0+1*T0 = 1
        double Result = 0;
        for (int i = 0; i < nRows; i++) {
            double fA = 0;
            double fB = 0;
            for (int j = 0; j < VSOP87[i].nCoefficientsSize; j++) {
                double Factor = VSOP87[i].pCoefficients[j].B + (VSOP87[i].pCoefficients[j].C * tau);
                // d/dtau of A*tau^i*cos(B+C*tau) is i*A*tau^(i-1)*cos(...) - A*C*tau^i*sin(...).
                // fA and fB hold those two parts.
                fA += (VSOP87[i].pCoefficients[j].A * i * Math.cos(Factor));
                fB += (VSOP87[i].pCoefficients[j].A * VSOP87[i].pCoefficients[j].C * Math.sin(Factor));
            }

            if (i > 0) {
                fA *= Tn_1;
                fB *= Tn;
                Tn_1 *= tau;
                Tn *= tau;
            }

            Result += (fA - fB);
        }

        // Converts the rate from per millennium to per day.
        Result /= 365250;

        return Result;
    }


}
