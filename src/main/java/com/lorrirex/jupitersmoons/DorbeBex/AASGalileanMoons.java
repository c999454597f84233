/*
 * Computes, for one Julian day, where the four Galilean moons stand around Jupiter and which of
 * them are in transit, occultation, eclipse or shadow transit. Calculate first finds the
 * Earth-to-Jupiter vector with a light-time loop. It then runs the satellite series, in degrees,
 * at that earlier instant to get each moon's longitude, latitude and radius in Jupiter's
 * equatorial frame. These are rotated into the ecliptic of date, projected twice by Project
 * (toward the Earth and toward the Sun), adjusted in place by Correct and tested by OnDisk. All
 * results go into one new AASGalileanMoonsDetails, whose four satellite objects are filled through
 * a local array that refers to them.
 */
package com.lorrirex.jupitersmoons.DorbeBex;

/// <summary>
/// The positions of the four Galilean moons and their phenomena, after Jean Meeus, Astronomical
/// Algorithms (2nd ed.), chapter 44, the accurate method
/// </summary>
public class AASGalileanMoons {

    /// <summary>
    /// Calculates the details of the four moons for an instant
    /// </summary>
    /// <param name="JD">The Julian day of the instant</param>
    /// <param name="bNutation">Handed on to AASSun for the Sun's position</param>
    /// <returns>The details of the four moons</returns>
    public static AASGalileanMoonsDetails Calculate(double JD, boolean bNutation) {
        // The Sun as seen from the Earth gives the Earth's place in Jupiter's heliocentric frame.
        double sunlong = Math.toRadians(AASSun.GeometricEclipticLongitude(JD, bNutation));
        // The Sun's position is read only once, at JD itself; only Jupiter is moved back by the
        // light-time below.
        double sunlat = Math.toRadians(AASSun.GeometricEclipticLatitude(JD, bNutation));
        double R = AASEarth.RadiusVector(JD);

        // Light-time iteration: Jupiter is taken where it was when the light that reaches the
        // Earth left it. Three passes settle tau well below a second.
        double l = 0, b = 0, r = 0, x = 0, y = 0, z = 0;
        // DELTA starts as a first guess of the Earth–Jupiter distance in AU, and each pass
        // replaces it with the distance just computed. Its final value is used again by Correct
        // for the perspective term.
        double DELTA = 5;
        double tau = 0;
        for (int i = 0; i < 3; i++) {
            // tau grows in proportion to DELTA and is subtracted from JD, so Jupiter is evaluated
            // tau days earlier. The loop runs exactly three times with no convergence test, and
            // the tau, l, b and r of the last pass are the ones used afterwards.
            tau = 0.0057755183 * DELTA;
            l = Math.toRadians(AASJupiter.EclipticLongitude(JD - tau));
            b = Math.toRadians(AASJupiter.EclipticLatitude(JD - tau));
            r = AASJupiter.RadiusVector(JD - tau);
            // Adding the Sun's geocentric vector, which is the Earth's heliocentric vector
            // reversed, to Jupiter's heliocentric vector gives the vector from the Earth to
            // Jupiter in AU.
            x = r * Math.cos(b) * Math.cos(l) + R * Math.cos(sunlat) * Math.cos(sunlong);
            y = r * Math.cos(b) * Math.sin(l) + R * Math.cos(sunlat) * Math.sin(sunlong);
            z = r * Math.sin(b) + R * Math.sin(sunlat);
            DELTA = Math.sqrt(x * x + y * y + z * z);
        }
        // atan2 keeps the quadrant, so lambda0 lies between −π and π. beta0 is the atan of z over
        // the horizontal length, so it stays within ±π/2. Both are radians and go to Project as
        // the direction of the observer's line of sight.
        double lambda0 = Math.atan2(y, x);
        double beta0 = Math.atan(z / Math.sqrt(x * x + y * y));

        // t is days since JD 2443000.5, taken at the same earlier instant as Jupiter, and every
        // satellite argument below advances with it; for example, l1 gains 203.48895579° for each
        // day of t.
        double t = JD - 2443000.5 - tau;

        // Mean longitudes of the satellites
        double l1 = 106.07719 + 203.488955790 * t;
        // All the angles here are in degrees and are left unreduced, so they can grow to many
        // thousands of degrees. Sin and Cos convert them straight to radians, and only the
        // longitudes that are stored get mapped into 0 to 360.
        double l2 = 175.73161 + 101.374724735 * t;
        double l3 = 120.55883 + 50.317609207 * t;
        double l4 = 84.44459 + 21.571071177 * t;

        // Longitudes of the perijoves
        double pi1 = 97.0881 + 0.16138586 * t;
        double pi2 = 154.8663 + 0.04726307 * t;
        double pi3 = 188.1840 + 0.00712734 * t;
        double pi4 = 335.2868 + 0.00184000 * t;

        // Longitudes of the nodes on the equatorial plane of Jupiter
        double w1 = 312.3346 - 0.13279386 * t;
        double w2 = 100.4411 - 0.03263064 * t;
        double w3 = 119.1942 - 0.00717703 * t;
        double w4 = 322.6186 - 0.00175934 * t;

        // Principal inequality in the longitude of Jupiter
        double GAMMA = 0.33033 * Sin(163.679 + 0.0010512 * t) + 0.03439 * Sin(34.486 - 0.0161731 * t);
        // Phase of the small libration
        double philambda = 199.6766 + 0.17379190 * t;
        // Longitude of the node of the equator of Jupiter on the ecliptic
        double psi = 316.5182 - 0.00000208 * t;
        // Mean anomalies of Jupiter and Saturn
        double G = 30.23756 + 0.0830925701 * t + GAMMA;
        // Only G carries the GAMMA term; Gdash does not.
        double Gdash = 31.97853 + 0.0334597339 * t;
        // Longitude of the perihelion of Jupiter
        double PI = 13.469942;

        // Periodic terms in longitude
        double sigma1 = 0.47259 * Sin(2 * (l1 - l2)) - 0.03478 * Sin(pi3 - pi4) + 0.01081 * Sin(l2 - 2 * l3 + pi3)
                + 0.00738 * Sin(philambda) + 0.00713 * Sin(l2 - 2 * l3 + pi2) - 0.00674 * Sin(pi1 + pi3 - 2 * PI - 2 * G)
                + 0.00666 * Sin(l2 - 2 * l3 + pi4) + 0.00445 * Sin(l1 - pi3) - 0.00354 * Sin(l1 - l2)
                - 0.00317 * Sin(2 * psi - 2 * PI) + 0.00265 * Sin(l1 - pi4) - 0.00186 * Sin(G)
                + 0.00162 * Sin(pi2 - pi3) + 0.00158 * Sin(4 * (l1 - l2)) - 0.00155 * Sin(l1 - l3)
                - 0.00138 * Sin(psi + w3 - 2 * PI - 2 * G) - 0.00115 * Sin(2 * (l1 - 2 * l2 + w2)) + 0.00089 * Sin(pi2 - pi4)
                + 0.00085 * Sin(l1 + pi3 - 2 * PI - 2 * G) + 0.00083 * Sin(w2 - w3) + 0.00053 * Sin(psi - w2);

        // Each sigma is a sum of sine terms in degrees that corrects one mean longitude. Like the
        // B and R series, the sigmas use psi before the precession is added, so psi must not
        // change until all of them have been computed.
        double sigma2 = 1.06476 * Sin(2 * (l2 - l3)) + 0.04256 * Sin(l1 - 2 * l2 + pi3) + 0.03581 * Sin(l2 - pi3)
                + 0.02395 * Sin(l1 - 2 * l2 + pi4) + 0.01984 * Sin(l2 - pi4) - 0.01778 * Sin(philambda)
                + 0.01654 * Sin(l2 - pi2) + 0.01334 * Sin(l2 - 2 * l3 + pi2) + 0.01294 * Sin(pi3 - pi4)
                - 0.01142 * Sin(l2 - l3) - 0.01057 * Sin(G) - 0.00775 * Sin(2 * (psi - PI))
                + 0.00524 * Sin(2 * (l1 - l2)) - 0.00460 * Sin(l1 - l3) + 0.00316 * Sin(psi - 2 * G + w3 - 2 * PI)
                - 0.00203 * Sin(pi1 + pi3 - 2 * PI - 2 * G) + 0.00146 * Sin(psi - w3) - 0.00145 * Sin(2 * G)
                + 0.00125 * Sin(psi - w4) - 0.00115 * Sin(l1 - 2 * l3 + pi3) - 0.00094 * Sin(2 * (l2 - w2))
                + 0.00086 * Sin(2 * (l1 - 2 * l2 + w2)) - 0.00086 * Sin(5 * Gdash - 2 * G + 52.225) - 0.00078 * Sin(l2 - l4)
                - 0.00064 * Sin(3 * l3 - 7 * l4 + 4 * pi4) + 0.00064 * Sin(pi1 - pi4) - 0.00063 * Sin(l1 - 2 * l3 + pi4)
                + 0.00058 * Sin(w3 - w4) + 0.00056 * Sin(2 * (psi - PI - G)) + 0.00056 * Sin(2 * (l2 - l4))
                + 0.00055 * Sin(2 * (l1 - l3)) + 0.00052 * Sin(3 * l3 - 7 * l4 + pi3 + 3 * pi4) - 0.00043 * Sin(l1 - pi3)
                + 0.00041 * Sin(5 * (l2 - l3)) + 0.00041 * Sin(pi4 - PI) + 0.00032 * Sin(w2 - w3)
                + 0.00032 * Sin(2 * (l3 - G - PI));

        double sigma3 = 0.16490 * Sin(l3 - pi3) + 0.09081 * Sin(l3 - pi4) - 0.06907 * Sin(l2 - l3)
                + 0.03784 * Sin(pi3 - pi4) + 0.01846 * Sin(2 * (l3 - l4)) - 0.01340 * Sin(G)
                - 0.01014 * Sin(2 * (psi - PI)) + 0.00704 * Sin(l2 - 2 * l3 + pi3) - 0.00620 * Sin(l2 - 2 * l3 + pi2)
                - 0.00541 * Sin(l3 - l4) + 0.00381 * Sin(l2 - 2 * l3 + pi4) + 0.00235 * Sin(psi - w3)
                + 0.00198 * Sin(psi - w4) + 0.00176 * Sin(philambda) + 0.00130 * Sin(3 * (l3 - l4))
                + 0.00125 * Sin(l1 - l3) - 0.00119 * Sin(5 * Gdash - 2 * G + 52.225) + 0.00109 * Sin(l1 - l2)
                - 0.00100 * Sin(3 * l3 - 7 * l4 + 4 * pi4) + 0.00091 * Sin(w3 - w4) + 0.00080 * Sin(3 * l3 - 7 * l4 + pi3 + 3 * pi4)
                - 0.00075 * Sin(2 * l2 - 3 * l3 + pi3) + 0.00072 * Sin(pi1 + pi3 - 2 * PI - 2 * G) + 0.00069 * Sin(pi4 - PI)
                - 0.00058 * Sin(2 * l3 - 3 * l4 + pi4) - 0.00057 * Sin(l3 - 2 * l4 + pi4) + 0.00056 * Sin(l3 + pi3 - 2 * PI - 2 * G)
                - 0.00052 * Sin(l2 - 2 * l3 + pi1) - 0.00050 * Sin(pi2 - pi3) + 0.00048 * Sin(l3 - 2 * l4 + pi3)
                - 0.00045 * Sin(2 * l2 - 3 * l3 + pi4) - 0.00041 * Sin(pi2 - pi4) - 0.00038 * Sin(2 * G)
                - 0.00037 * Sin(pi3 - pi4 + w3 - w4) - 0.00032 * Sin(3 * l3 - 7 * l4 + 2 * pi3 + 2 * pi4) + 0.00030 * Sin(4 * (l3 - l4))
                + 0.00029 * Sin(l3 + pi4 - 2 * PI - 2 * G) - 0.00028 * Sin(w3 + psi - 2 * PI - 2 * G) + 0.00026 * Sin(l3 - PI - G)
                + 0.00024 * Sin(l2 - 3 * l3 + 2 * l4) + 0.00021 * Sin(2 * (l3 - PI - G)) - 0.00021 * Sin(l3 - pi2)
                + 0.00017 * Sin(2 * (l3 - pi3));

        double sigma4 = 0.84287 * Sin(l4 - pi4) + 0.03431 * Sin(pi4 - pi3) - 0.03305 * Sin(2 * (psi - PI))
                - 0.03211 * Sin(G) - 0.01862 * Sin(l4 - pi3) + 0.01186 * Sin(psi - w4)
                + 0.00623 * Sin(l4 + pi4 - 2 * G - 2 * PI) + 0.00387 * Sin(2 * (l4 - pi4)) - 0.00284 * Sin(5 * Gdash - 2 * G + 52.225)
                - 0.00234 * Sin(2 * (psi - pi4)) - 0.00223 * Sin(l3 - l4) - 0.00208 * Sin(l4 - PI)
                + 0.00178 * Sin(psi + w4 - 2 * pi4) + 0.00134 * Sin(pi4 - PI) + 0.00125 * Sin(2 * (l4 - G - PI))
                - 0.00117 * Sin(2 * G) - 0.00112 * Sin(2 * (l3 - l4)) + 0.00107 * Sin(3 * l3 - 7 * l4 + 4 * pi4)
                + 0.00102 * Sin(l4 - G - PI) + 0.00096 * Sin(2 * l4 - psi - w4) + 0.00087 * Sin(2 * (psi - w4))
                - 0.00085 * Sin(3 * l3 - 7 * l4 + pi3 + 3 * pi4) + 0.00085 * Sin(l3 - 2 * l4 + pi4) - 0.00081 * Sin(2 * (l4 - psi))
                + 0.00071 * Sin(l4 + pi4 - 2 * PI - 3 * G) + 0.00061 * Sin(l1 - l4) - 0.00056 * Sin(psi - w3)
                - 0.00054 * Sin(l3 - 2 * l4 + pi3) + 0.00051 * Sin(l2 - l4) + 0.00042 * Sin(2 * (psi - G - PI))
                + 0.00039 * Sin(2 * (pi4 - w4)) + 0.00036 * Sin(psi + PI - pi4 - w4) + 0.00035 * Sin(2 * Gdash - G + 188.37)
                - 0.00035 * Sin(l4 - pi4 + 2 * PI - 2 * psi) - 0.00032 * Sin(l4 + pi4 - 2 * PI - G) + 0.00030 * Sin(2 * Gdash - 2 * G + 149.15)
                + 0.00029 * Sin(3 * l3 - 7 * l4 + 2 * pi3 + 2 * pi4) + 0.00028 * Sin(l4 - pi4 + 2 * psi - 2 * PI) - 0.00028 * Sin(2 * (l4 - w4))
                - 0.00027 * Sin(pi3 - pi4 + w3 - w4) - 0.00026 * Sin(5 * Gdash - 3 * G + 188.37) + 0.00025 * Sin(w4 - w3)
                - 0.00025 * Sin(l2 - 3 * l3 + 2 * l4) - 0.00023 * Sin(3 * (l3 - l4)) + 0.00021 * Sin(2 * l4 - 2 * PI - 3 * G)
                - 0.00021 * Sin(2 * l3 - 3 * l4 + pi4) + 0.00019 * Sin(l4 - pi4 - G) - 0.00019 * Sin(2 * l4 - pi3 - pi4)
                - 0.00018 * Sin(l4 - pi4 + G) - 0.00016 * Sin(l4 + pi3 - 2 * PI - 2 * G);

        // True longitudes
        double L1 = l1 + sigma1;
        double L2 = l2 + sigma2;
        double L3 = l3 + sigma3;
        double L4 = l4 + sigma4;

        // Latitudes on Jupiter's equatorial plane
        double B1 = Math.toDegrees(Math.atan(0.0006393 * Sin(L1 - w1) + 0.0001825 * Sin(L1 - w2) + 0.0000329 * Sin(L1 - w3)
                - 0.0000311 * Sin(L1 - psi) + 0.0000093 * Sin(L1 - w4) + 0.0000075 * Sin(3 * L1 - 4 * l2 - 1.9927 * sigma1 + w2)
                + 0.0000046 * Sin(L1 + psi - 2 * PI - 2 * G)));
        // Each series gives the tangent of a latitude, so atan followed by toDegrees yields signed
        // degrees. The arguments mix the true longitudes L, the mean longitudes l and scaled sigma
        // terms, so these lines must come after the sigma and L lines.
        double B2 = Math.toDegrees(Math.atan(0.0081004 * Sin(L2 - w2) + 0.0004512 * Sin(L2 - w3) - 0.0003284 * Sin(L2 - psi)
                + 0.0001160 * Sin(L2 - w4) + 0.0000272 * Sin(l1 - 2 * l3 + 1.0146 * sigma2 + w2) - 0.0000144 * Sin(L2 - w1)
                + 0.0000143 * Sin(L2 + psi - 2 * PI - 2 * G) + 0.0000035 * Sin(L2 - psi + G)
                - 0.0000028 * Sin(l1 - 2 * l3 + 1.0146 * sigma2 + w3)));
        double B3 = Math.toDegrees(Math.atan(0.0032402 * Sin(L3 - w3) - 0.0016911 * Sin(L3 - psi) + 0.0006847 * Sin(L3 - w4)
                - 0.0002797 * Sin(L3 - w2) + 0.0000321 * Sin(L3 + psi - 2 * PI - 2 * G) + 0.0000051 * Sin(L3 - psi + G)
                - 0.0000045 * Sin(L3 - psi - G) - 0.0000045 * Sin(L3 + psi - 2 * PI) + 0.0000037 * Sin(L3 + psi - 2 * PI - 3 * G)
                + 0.0000030 * Sin(2 * l2 - 3 * L3 + 4.03 * sigma3 + w2) - 0.0000021 * Sin(2 * l2 - 3 * L3 + 4.03 * sigma3 + w3)));
        double B4 = Math.toDegrees(Math.atan(-0.0076579 * Sin(L4 - psi) + 0.0044134 * Sin(L4 - w4) - 0.0005112 * Sin(L4 - w3)
                + 0.0000773 * Sin(L4 + psi - 2 * PI - 2 * G) + 0.0000104 * Sin(L4 - psi + G) - 0.0000102 * Sin(L4 - psi - G)
                + 0.0000088 * Sin(L4 + psi - 2 * PI - 3 * G) - 0.0000038 * Sin(L4 + psi - 2 * PI - G)));

        // Radius vectors in Jupiter's equatorial radii
        double R1 = 5.90569 * (1 + (-0.0041339 * Cos(2 * (l1 - l2)) - 0.0000387 * Cos(l1 - pi3) - 0.0000214 * Cos(l1 - pi4)
                + 0.0000170 * Cos(l1 - l2) - 0.0000131 * Cos(4 * (l1 - l2)) + 0.0000106 * Cos(l1 - l3)
                - 0.0000066 * Cos(l1 + pi3 - 2 * PI - 2 * G)));
        // Each radius is a mean distance times one plus a small cosine series in mean longitudes.
        // For example, a series sum of −0.004 would give R1 = 5.90569 · 0.996 ≈ 5.882.
        double R2 = 9.39657 * (1 + (0.0093848 * Cos(l1 - l2) - 0.0003116 * Cos(l2 - pi3) - 0.0001744 * Cos(l2 - pi4)
                - 0.0001442 * Cos(l2 - pi2) + 0.0000553 * Cos(l2 - l3) + 0.0000523 * Cos(l1 - l3)
                - 0.0000290 * Cos(2 * (l1 - l2)) + 0.0000164 * Cos(2 * (l2 - w2)) + 0.0000107 * Cos(l1 - 2 * l3 + pi3)
                - 0.0000102 * Cos(l2 - pi1) - 0.0000091 * Cos(2 * (l1 - l3))));
        double R3 = 14.98832 * (1 + (-0.0014388 * Cos(l3 - pi3) - 0.0007919 * Cos(l3 - pi4) + 0.0006342 * Cos(l2 - l3)
                - 0.0001761 * Cos(2 * (l3 - l4)) + 0.0000294 * Cos(l3 - l4) - 0.0000156 * Cos(3 * (l3 - l4))
                + 0.0000156 * Cos(l1 - l3) - 0.0000153 * Cos(l1 - l2) + 0.0000070 * Cos(2 * l2 - 3 * l3 + pi3)
                - 0.0000051 * Cos(l3 + pi3 - 2 * PI - 2 * G)));
        double R4 = 26.36273 * (1 + (-0.0073546 * Cos(l4 - pi4) + 0.0001621 * Cos(l4 - pi3) + 0.0000974 * Cos(l3 - l4)
                - 0.0000543 * Cos(l4 + pi4 - 2 * PI - 2 * G) - 0.0000271 * Cos(2 * (l4 - pi4)) + 0.0000182 * Cos(l4 - PI)
                + 0.0000177 * Cos(2 * (l3 - l4)) - 0.0000167 * Cos(2 * l4 - psi - w4) + 0.0000167 * Cos(psi - w4)
                - 0.0000155 * Cos(2 * (l4 - PI - G)) + 0.0000142 * Cos(2 * (l4 - psi)) + 0.0000105 * Cos(l1 - l4)
                + 0.0000092 * Cos(l2 - l4) - 0.0000089 * Cos(l4 - PI - G) - 0.0000062 * Cos(l4 + pi4 - 2 * PI - 3 * G)
                + 0.0000048 * Cos(2 * (l4 - w4))));

        // Precession from the B1950.0 equinox of the theory to the equinox of date
        double T0 = (JD - 2433282.423) / 36525;
        // T0 counts Julian centuries from JD 2433282.423, and P is in degrees; for example, T0 =
        // 0.5 gives P = 0.6983313 + 0.0000772 ≈ 0.69841°.
        double P = 1.3966626 * T0 + 0.0003088 * T0 * T0;
        // psi is moved to the equinox of date only here: after every sigma, B and R series has
        // used the old value, and before PHI and the moon longitudes below need the new one.
        psi += P;

        AASGalileanMoonsDetails details = new AASGalileanMoonsDetails();
        // satellites holds references to the four objects inside details, so assignments through
        // satellites[i] fill details itself. In all the parallel arrays, index 0 is the first
        // satellite and index 3 the fourth.
        AASGalileanMoonDetail[] satellites = {details.Satellite1, details.Satellite2, details.Satellite3, details.Satellite4};
        double[] mean = {l1, l2, l3, l4};
        double[] trueLongitude = {L1, L2, L3, L4};
        double[] latitude = {B1, B2, B3, B4};
        double[] radius = {R1, R2, R3, R4};
        for (int i = 0; i < 4; i++) {
            satellites[i].MeanLongitude = AASCoordinateTransformation.MapTo0To360Range(mean[i]);
            satellites[i].TrueLongitude = AASCoordinateTransformation.MapTo0To360Range(trueLongitude[i]);
            // TrueLongitude stays on the equinox of the theory, while TropicalLongitude adds P to
            // refer it to the equinox of date. Latitude and radius are stored as computed, with no
            // range mapping.
            satellites[i].TropicalLongitude = AASCoordinateTransformation.MapTo0To360Range(trueLongitude[i] + P);
            satellites[i].EquatorialLatitude = latitude[i];
            satellites[i].r = radius[i];
        }

        // Inclination of Jupiter's axis of rotation on the plane of its orbit, and the
        // inclination and node of that orbit on the ecliptic of date
        double T = (JD - 2415020.5) / 36525;
        // T, counted from JD 2415020.5, serves only I; Tc, counted from JD 2451545, serves OMEGA
        // and J. PHI uses psi after the precession above.
        double I = Math.toRadians(3.120262 + 0.0006 * T);
        double Tc = (JD - 2451545) / 36525;
        double OMEGA = Math.toRadians(100.464407 + 1.0209774 * Tc + 0.00040315 * Tc * Tc + 0.000000404 * Tc * Tc * Tc);
        double J = Math.toRadians(1.303267 - 0.0054965 * Tc + 0.00000466 * Tc * Tc - 0.000000002 * Tc * Tc * Tc);
        double PHI = Math.toRadians(psi) - OMEGA;

        // Each moon, and last a fictitious one on Jupiter's north pole, turned from Jupiter's
        // equatorial frame to the ecliptic of date
        double[][] ecliptic = new double[5][];
        // Rows 0 to 3 are the moons. Row 4 starts as the unit vector (0, 0, 1) along Jupiter's
        // axis and goes through the same rotations, so that Project can tell which way the pole
        // points on the sky.
        for (int i = 0; i < 5; i++) {
            double X = 0, Y = 0, Z = 1;
            if (i < 4) {
                // P is added to the true longitude because psi now contains it as well, so the
                // angle is measured from the node on the same equinox.
                double longitude = Math.toRadians(trueLongitude[i] + P - psi);
                double beta = Math.toRadians(latitude[i]);
                X = radius[i] * Math.cos(longitude) * Math.cos(beta);
                Y = radius[i] * Math.sin(longitude) * Math.cos(beta);
                Z = radius[i] * Math.sin(beta);
            }
            // The vector is turned four times: about the first axis by I, about the third by PHI,
            // about the first by J, and about the third by OMEGA. The trailing underscores keep
            // B1_, B2_ and B3_ apart from the latitudes B1 to B3 above. Every turn preserves
            // length, so each moon vector keeps the length radius[i].
            double A1 = X;
            double B1_ = Y * Math.cos(I) - Z * Math.sin(I);
            double C1 = Y * Math.sin(I) + Z * Math.cos(I);
            double A2 = A1 * Math.cos(PHI) - B1_ * Math.sin(PHI);
            double B2_ = A1 * Math.sin(PHI) + B1_ * Math.cos(PHI);
            double B3_ = B2_ * Math.cos(J) - C1 * Math.sin(J);
            double C3 = B2_ * Math.sin(J) + C1 * Math.cos(J);
            ecliptic[i] = new double[] {A2 * Math.cos(OMEGA) - B3_ * Math.sin(OMEGA), A2 * Math.sin(OMEGA) + B3_ * Math.cos(OMEGA), C3};
        }

        // As seen from the Earth, and as seen from the Sun for the same instant of the moons
        AAS3DCoordinate[] earthView = Project(ecliptic, lambda0, beta0);
        // Project builds new coordinate objects and leaves ecliptic untouched, so the same rows
        // serve both views. The Sun view uses Jupiter's heliocentric l and b from the last
        // light-time pass, which give the direction from the Sun to Jupiter.
        AAS3DCoordinate[] sunView = Project(ecliptic, l, b);
        // There is one K per moon, in satellite order, and Correct uses it in its light-time term.
        double[] K = {17295, 21819, 27558, 36548};
        for (int i = 0; i < 4; i++) {
            // The true coordinates must be copied out before Correct runs, because Correct changes
            // earthView[i] in place and that same object becomes ApparentRectangularCoordinates.
            satellites[i].TrueRectangularCoordinates.X = earthView[i].X;
            satellites[i].TrueRectangularCoordinates.Y = earthView[i].Y;
            satellites[i].TrueRectangularCoordinates.Z = earthView[i].Z;
            Correct(earthView[i], radius[i], K[i], DELTA);
            // The Sun view takes r, Jupiter's distance from the Sun, where the Earth view takes
            // DELTA.
            Correct(sunView[i], radius[i], K[i], r);
            satellites[i].ApparentRectangularCoordinates = earthView[i];

            // Z points away from the observer. A moon on the disk with negative Z is in front of
            // Jupiter (transit), and one with positive Z is behind it (occultation); seen from the
            // Sun, the same tests give a shadow transit and an eclipse. A Z of exactly 0 sets
            // neither flag.
            boolean bOnDisk = OnDisk(earthView[i]);
            satellites[i].bInTransit = bOnDisk && earthView[i].Z < 0;
            satellites[i].bInOccultation = bOnDisk && earthView[i].Z > 0;
            bOnDisk = OnDisk(sunView[i]);
            satellites[i].bInShadowTransit = bOnDisk && sunView[i].Z < 0;
            satellites[i].bInEclipse = bOnDisk && sunView[i].Z > 0;
        }
        return details;
    }

    /// <summary>
    /// Turns ecliptic coordinates centred on Jupiter to X (west), Y (Jupiter's north) and Z (away
    /// from the observer), for an observer who sees Jupiter at longitude lambda0, latitude beta0
    /// (radians); the last row of ecliptic is Jupiter's north pole
    /// </summary>
    private static AAS3DCoordinate[] Project(double[][] ecliptic, double lambda0, double beta0) {
        AAS3DCoordinate[] result = new AAS3DCoordinate[5];
        for (int i = 0; i < 5; i++) {
            // A5 and B5 turn the ecliptic frame about its pole by lambda0, so that B5 is the
            // component along the direction to Jupiter. The tilt by beta0 then makes Z point away
            // from the observer.
            double A5 = ecliptic[i][0] * Math.sin(lambda0) - ecliptic[i][1] * Math.cos(lambda0);
            double B5 = ecliptic[i][0] * Math.cos(lambda0) + ecliptic[i][1] * Math.sin(lambda0);
            result[i] = new AAS3DCoordinate();
            result[i].X = A5;
            result[i].Y = ecliptic[i][2] * Math.cos(beta0) - B5 * Math.sin(beta0);
            result[i].Z = ecliptic[i][2] * Math.sin(beta0) + B5 * Math.cos(beta0);
        }
        // Turn about the line of sight so that Jupiter's north pole is up
        double D = Math.atan2(result[4].X, result[4].Y);
        // D is the pole row's angle from the +Y axis, and turning by D puts the pole at X = 0 with
        // positive Y. Example: a pole at X = 0.1, Y = 0.9 gives D ≈ 6.34° and ends at X = 0, Y ≈
        // 0.906. This turn leaves Z unchanged. Only rows 0 to 3 are turned, and row 4 is not read
        // again.
        for (int i = 0; i < 4; i++) {
            double X = result[i].X * Math.cos(D) - result[i].Y * Math.sin(D);
            // The new X waits in a local variable because the new Y still needs the old X.
            result[i].Y = result[i].X * Math.sin(D) + result[i].Y * Math.cos(D);
            result[i].X = X;
        }
        return result;
    }

    /// <summary>
    /// Applies the corrections for the differential light-time and for the perspective
    /// </summary>
    private static void Correct(AAS3DCoordinate coordinate, double r, double K, double DELTA) {
        // The light-time term moves X by |Z|/K times sqrt(1 − (X/r)²). The rotations kept the
        // vector's length at r, so |X| ≤ r and the root is real, up to rounding. Example: X = 0, Z
        // = 5.9, K = 17295 adds about 0.00034 radii.
        coordinate.X += Math.abs(coordinate.Z) / K * Math.sqrt(1 - (coordinate.X / r) * (coordinate.X / r));
        // W scales X and Y for perspective, with Z in Jupiter radii and DELTA in AU. Example:
        // DELTA = 5 and Z = 10 give W = 5 / (5 + 0.004773) ≈ 0.99905, so a moon behind Jupiter is
        // drawn slightly closer to the centre. Z itself is not changed.
        double W = DELTA / (DELTA + coordinate.Z / 2095);
        coordinate.X *= W;
        coordinate.Y *= W;
    }

    /// <summary>
    /// Whether a moon stands on Jupiter's flattened disk
    /// </summary>
    private static boolean OnDisk(AAS3DCoordinate coordinate) {
        // Y is stretched so that the flattened disk becomes the unit circle. The test is strict,
        // so a point exactly on the rim is off the disk. Example: X = 0, Y = 0.95 becomes 1.0178,
        // whose square exceeds 1, so the point is off the disk even though it lies inside the
        // unscaled unit circle.
        double Y = 1.071374 * coordinate.Y;
        return coordinate.X * coordinate.X + Y * Y < 1;
    }

    /**
     * Takes degrees, so Calculate's unreduced degree arguments can be passed in directly.
     */
    private static double Sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double Cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }
}
