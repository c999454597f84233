package com.lorrirex.jupitersmoons;

import java.util.Date;

public class Utility {

	/**
	 * Compute the Julian day from a java.util.Date
	 * @param date to convert
	 * @return the julian day
	 */
	public static double julianDay(Date date)
	{
		// Days since the Unix epoch plus 2440587.5, so time 0 gives 2440587.5.
		return date.getTime()/(1000.0*60.0*60.0*24.0)-0.5+2440588;
	}
	
	/**
	 * Java Date from Julian Day
	 */
	public static Date JD2Date(double jd)
	{
		// Inverse of julianDay; the cast truncates fractions of a millisecond toward zero.
		long utime=(long) ((jd-2440588+0.5)*(1000.0*60.0*60.0*24.0));
		System.out.println(utime);
		Date d=new Date();
		d.setTime(utime);
		
		return d;
	}
	
}
