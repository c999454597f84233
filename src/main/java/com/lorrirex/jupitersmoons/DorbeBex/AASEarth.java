/*
 * Gives the Earth's heliocentric longitude, latitude and distance for a Julian day by handing
 * fixed coefficient tables to CVSOP87.Calculate. Each coordinate has four tables (L0 to L3, B0 to
 * B3, R0 to R3), wrapped in order with their lengths into one array per coordinate, so all three
 * methods use the same call pattern. Only the longitude is adjusted afterwards: its radian result
 * is turned into degrees, the precession from PrecessionInLongitude is added, a short nutation sum
 * is optionally added, and the total is mapped into 0 to 360. Latitude and distance come straight
 * from the series with no range mapping. All state is static and final, so the methods may be
 * called in any order.
 */
package com.lorrirex.jupitersmoons.DorbeBex;

/// <summary>
/// The heliocentric position of the Earth from VSOP87: the terms of at least 1e-6 of the series
/// referred to the ecliptic and equinox of J2000, with the general precession in longitude added
/// to refer the longitude to the mean equinox of date
/// </summary>
public class AASEarth {

    /// <summary>
    /// The heliocentric ecliptic longitude of the Earth in degrees, mean equinox of date
    /// </summary>
    /// <param name="bNutation">Whether the nutation in longitude is added (Meeus, chapter 22)</param>
    public static double EclipticLongitude(double JD, boolean bNutation) {
        // The L result is in radians, as the toDegrees call shows, while the precession is already
        // in degrees, so the two can only be added after conversion. Only the L call passes true
        // as the last argument.
        double value = Math.toDegrees(CVSOP87.Calculate(JD, L, L.length, true)) + PrecessionInLongitude(JD);
        if (bNutation) {
            // T counts Julian centuries of 36525 days from JD 2451545, so it is 0 there and
            // negative before. Example at T = 0: omega = 125.04452°, 2·Lsun = 560.933°, 2·Lmoon =
            // 436.633°, 2·omega = 250.089°, giving −17.20·0.8187 − 1.32·(−0.3573) − 0.23·0.9729 +
            // 0.21·(−0.9402) ≈ −14.03 arcseconds.
            double T = (JD - 2451545) / 36525;
            double omega = Math.toRadians(125.04452 - 1934.136261 * T);
            double Lsun = Math.toRadians(280.4665 + 36000.7698 * T);
            double Lmoon = Math.toRadians(218.3165 + 481267.8813 * T);
            // The coefficients are in arcseconds, and dividing the sum by 3600 turns it into
            // degrees before it is added. The −14.03 arcseconds of the example above moves the
            // longitude by about −0.0039°.
            value += (-17.20 * Math.sin(omega) - 1.32 * Math.sin(2 * Lsun) - 0.23 * Math.sin(2 * Lmoon) + 0.21 * Math.sin(2 * omega)) / 3600;
        }
        // Neither the series, the precession nor the nutation is bounded, so the range mapping is
        // done once, after every term has been added.
        return AASCoordinateTransformation.MapTo0To360Range(value);
    }

    /// <summary>
    /// The heliocentric ecliptic latitude of the Earth in degrees, on the ecliptic of J2000, which
    /// departs from the ecliptic of date by 47 arcseconds a century
    /// </summary>
    /// <param name="bNutation">Taken as EclipticLongitude takes it; nutation leaves the latitude unchanged</param>
    public static double EclipticLatitude(double JD, boolean bNutation) {
        // Returned in signed degrees, with neither range mapping nor the precession that the
        // longitude receives.
        return Math.toDegrees(CVSOP87.Calculate(JD, B, B.length, false));
    }

    /// <summary>
    /// The distance from the Sun to the Earth in astronomical units
    /// </summary>
    public static double RadiusVector(double JD) {
        // The R series is returned as is, with no degree conversion. AASGalileanMoons adds this
        // value to Jupiter's radius vector, so both must be in astronomical units.
        return CVSOP87.Calculate(JD, R, R.length, false);
    }

    /// <summary>
    /// The general precession in longitude from J2000 to the date, in degrees (Meeus, chapter 21)
    /// </summary>
    static double PrecessionInLongitude(double JD) {
        // t is Julian centuries from JD 2451545, so the result is 0 there and negative before it.
        // Example: t = 1 gives (5029.0966 + 1.11113) / 3600 = 1.39728°, and t = −1 gives
        // (−5029.0966 + 1.11113) / 3600 ≈ −1.39666°.
        double t = (JD - 2451545) / 36525;
        return (5029.0966 * t + 1.11113 * t * t) / 3600;
    }

    /**
     * L0 to L3 are never passed to Calculate directly; they reach it only through the array L
     * below, so a new table takes effect only once it is added there too.
     */
    private static final VSOP87Coefficient[] L0 = {
        new VSOP87Coefficient(1.75347045673, 0, 0),
        new VSOP87Coefficient(0.03341656453, 4.66925680415, 6283.0758499914),
        new VSOP87Coefficient(0.00034894275, 4.62610242189, 12566.1516999828),
        new VSOP87Coefficient(0.00003417572, 2.82886579754, 3.523118349),
        new VSOP87Coefficient(0.00003497056, 2.74411783405, 5753.3848848968),
        new VSOP87Coefficient(0.00003135899, 3.62767041756, 77713.7714681205),
        new VSOP87Coefficient(0.00002676218, 4.41808345438, 7860.4193924392),
        new VSOP87Coefficient(0.00002342691, 6.13516214446, 3930.2096962196),
        new VSOP87Coefficient(0.00001273165, 2.03709657878, 529.6909650946),
        new VSOP87Coefficient(0.00001324294, 0.74246341673, 11506.7697697936),
        new VSOP87Coefficient(0.00000901854, 2.04505446477, 26.2983197998),
        new VSOP87Coefficient(0.00001199167, 1.10962946234, 1577.3435424478),
        new VSOP87Coefficient(0.00000857223, 3.50849152283, 398.1490034082),
        new VSOP87Coefficient(0.00000779786, 1.17882681962, 5223.6939198022),
        new VSOP87Coefficient(0.0000099025, 5.23268072088, 5884.9268465832),
        new VSOP87Coefficient(0.00000753141, 2.53339052847, 5507.5532386674),
        new VSOP87Coefficient(0.00000505267, 4.58292599973, 18849.2275499742),
        new VSOP87Coefficient(0.00000492392, 4.20505711826, 775.522611324),
        new VSOP87Coefficient(0.00000356672, 2.91954114478, 0.0673103028),
        new VSOP87Coefficient(0.00000284125, 1.89869240932, 796.2980068164),
        new VSOP87Coefficient(0.00000242879, 0.34481445893, 5486.777843175),
        new VSOP87Coefficient(0.00000317087, 5.84901948512, 11790.6290886588),
        new VSOP87Coefficient(0.00000271112, 0.31486255375, 10977.078804699),
        new VSOP87Coefficient(0.00000206217, 4.80646631478, 2544.3144198834),
        new VSOP87Coefficient(0.00000205478, 1.86953770281, 5573.1428014331),
        new VSOP87Coefficient(0.00000202318, 2.45767790232, 6069.7767545534),
        new VSOP87Coefficient(0.00000126225, 1.08295459501, 20.7753954924),
        new VSOP87Coefficient(0.00000155516, 0.83306084617, 213.299095438),
        new VSOP87Coefficient(0.00000115132, 0.64544911683, 0.9803210682),
        new VSOP87Coefficient(0.00000102851, 0.63599845579, 4694.0029547076),
        new VSOP87Coefficient(0.00000101724, 4.2667980198, 7.1135470008),
        new VSOP87Coefficient(0.00000132212, 3.41118292683, 2942.4634232916),
        new VSOP87Coefficient(0.00000101895, 0.97569280312, 15720.8387848784),
    };

    private static final VSOP87Coefficient[] L1 = {
        new VSOP87Coefficient(6283.0758499914, 0, 0),
        new VSOP87Coefficient(0.00206058863, 2.67823455808, 6283.0758499914),
        new VSOP87Coefficient(0.00004303419, 2.63512233481, 12566.1516999828),
        new VSOP87Coefficient(0.00000425264, 1.59046982018, 3.523118349),
        new VSOP87Coefficient(0.00000109017, 2.96631010675, 1577.3435424478),
        new VSOP87Coefficient(0.00000119305, 5.79555765566, 26.2983197998),
    };

    private static final VSOP87Coefficient[] L2 = {
        new VSOP87Coefficient(0.00008721859, 1.07253635559, 6283.0758499914),
        new VSOP87Coefficient(0.0000099099, 3.14159265359, 0),
        new VSOP87Coefficient(0.00000294833, 0.43717350256, 12566.1516999828),
    };

    private static final VSOP87Coefficient[] L3 = {
        new VSOP87Coefficient(0.00000289058, 5.84173149732, 6283.0758499914),
    };

    /**
     * This array must be declared after L0 to L3. Referring to them by simple name before their
     * declarations is an illegal forward reference and would not compile. The order of the four
     * entries is the order Calculate receives, and L.length, here 4, is passed alongside it.
     */
    private static final VSOP87Coefficient2[] L = {
        new VSOP87Coefficient2(L0, L0.length),
        new VSOP87Coefficient2(L1, L1.length),
        new VSOP87Coefficient2(L2, L2.length),
        new VSOP87Coefficient2(L3, L3.length)
    };

    private static final VSOP87Coefficient[] B0 = {
        new VSOP87Coefficient(0.0000027962, 3.19870156017, 84334.66158130829),
        new VSOP87Coefficient(0.00000101643, 5.42248619256, 5507.5532386674),
    };

    private static final VSOP87Coefficient[] B1 = {
        new VSOP87Coefficient(0.00227777722, 3.4137662053, 6283.0758499914),
        new VSOP87Coefficient(0.00003805678, 3.37063423795, 12566.1516999828),
        new VSOP87Coefficient(0.00003619589, 0, 0),
    };

    private static final VSOP87Coefficient[] B2 = {
        new VSOP87Coefficient(0.00009721424, 5.1519280992, 6283.0758499914),
        new VSOP87Coefficient(0.00000233002, 3.14159265359, 0),
        new VSOP87Coefficient(0.00000134188, 0.64406212977, 12566.1516999828),
    };

    private static final VSOP87Coefficient[] B3 = {
        new VSOP87Coefficient(0.00000275993, 0.59480097092, 6283.0758499914),
    };

    /**
     * Built on the same pattern as L, and like L it must follow its four tables.
     */
    private static final VSOP87Coefficient2[] B = {
        new VSOP87Coefficient2(B0, B0.length),
        new VSOP87Coefficient2(B1, B1.length),
        new VSOP87Coefficient2(B2, B2.length),
        new VSOP87Coefficient2(B3, B3.length)
    };

    private static final VSOP87Coefficient[] R0 = {
        new VSOP87Coefficient(1.00013988784, 0, 0),
        new VSOP87Coefficient(0.01670699632, 3.09846350258, 6283.0758499914),
        new VSOP87Coefficient(0.00013956024, 3.05524609456, 12566.1516999828),
        new VSOP87Coefficient(0.0000308372, 5.19846674381, 77713.7714681205),
        new VSOP87Coefficient(0.00001628463, 1.17387558054, 5753.3848848968),
        new VSOP87Coefficient(0.00001575572, 2.84685214877, 7860.4193924392),
        new VSOP87Coefficient(0.00000924799, 5.45292236722, 11506.7697697936),
        new VSOP87Coefficient(0.00000542439, 4.56409151453, 3930.2096962196),
        new VSOP87Coefficient(0.0000047211, 3.66100022149, 5884.9268465832),
        new VSOP87Coefficient(0.0000032878, 5.89983686142, 5223.6939198022),
        new VSOP87Coefficient(0.00000345969, 0.96368627272, 5507.5532386674),
        new VSOP87Coefficient(0.00000306784, 0.29867139512, 5573.1428014331),
        new VSOP87Coefficient(0.00000174844, 3.01193636733, 18849.2275499742),
        new VSOP87Coefficient(0.00000243181, 4.2734953079, 11790.6290886588),
        new VSOP87Coefficient(0.00000211836, 5.84714461348, 1577.3435424478),
        new VSOP87Coefficient(0.0000018574, 5.02199710705, 10977.078804699),
        new VSOP87Coefficient(0.00000109835, 5.0551063586, 5486.777843175),
    };

    private static final VSOP87Coefficient[] R1 = {
        new VSOP87Coefficient(0.00103018607, 1.10748968172, 6283.0758499914),
        new VSOP87Coefficient(0.00001721238, 1.06442300386, 12566.1516999828),
        new VSOP87Coefficient(0.00000702217, 3.14159265359, 0),
    };

    private static final VSOP87Coefficient[] R2 = {
        new VSOP87Coefficient(0.00004359385, 5.78455133808, 6283.0758499914),
        new VSOP87Coefficient(0.00000123633, 5.57935427994, 12566.1516999828),
    };

    private static final VSOP87Coefficient[] R3 = {
        new VSOP87Coefficient(0.00000144595, 4.27319433901, 6283.0758499914),
    };

    /**
     * The R0 to R3 order is the order Calculate receives from RadiusVector, and R.length is passed
     * alongside it.
     */
    private static final VSOP87Coefficient2[] R = {
        new VSOP87Coefficient2(R0, R0.length),
        new VSOP87Coefficient2(R1, R1.length),
        new VSOP87Coefficient2(R2, R2.length),
        new VSOP87Coefficient2(R3, R3.length)
    };
}
