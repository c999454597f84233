package com.lorrirex.jupitersmoons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonDetail;
import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonsDetails;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws Jupiter and its four Galilean moons at the chart's top time index, with the date and a
 * status line.
 */
public class PositionDiagram {


	/**
	 * Index 0 is Jupiter; indexes 1 to 4 are Io, Europa, Ganymede and Callisto, matching the
	 * symbols in drawMoons and DisplayColors.colors.
	 */
	SatteliteParameters []sats=null;
	Paint timePaint=null;
	SimpleDateFormat timeFormat=null;
	public PositionDiagram()
	{
		// 12 scaled pixels converted to pixels, so MainActivity.context must be set before
		// construction.
		float smallF=12*MainActivity.context.getResources().getDisplayMetrics().scaledDensity;

		sats=new SatteliteParameters[5];
		sats[0]=new SatteliteParameters();
		sats[1]=new SatteliteParameters();
		sats[2]=new SatteliteParameters();
		sats[3]=new SatteliteParameters();
		sats[4]=new SatteliteParameters();
		
		sats[0].size= 69911;
		sats[1].size= 1830;
		sats[2].size= 1560;
		sats[3].size= 2631;
		sats[4].size= 2410;
		
		sats[0].p=new Paint();
		sats[0].p.setFlags(Paint.ANTI_ALIAS_FLAG) ;		
		sats[0].p.setColor(DisplayColors.colors[0]);
		sats[0].p.setTextSize(smallF);

		sats[1].p=new Paint();
		sats[1].p.setFlags(Paint.ANTI_ALIAS_FLAG) ;	
		sats[1].p.setColor(DisplayColors.colors[1]);
		sats[1].p.setTextSize(smallF);
		
		sats[2].p=new Paint();
		sats[2].p.setFlags(Paint.ANTI_ALIAS_FLAG) ;	
		sats[2].p.setColor(DisplayColors.colors[2]);
		sats[2].p.setTextSize(smallF);
		
		sats[3].p=new Paint();
		sats[3].p.setFlags(Paint.ANTI_ALIAS_FLAG) ;	
		sats[3].p.setColor(DisplayColors.colors[3]);
		sats[3].p.setTextSize(smallF);

		sats[4].p=new Paint();
		sats[4].p.setFlags(Paint.ANTI_ALIAS_FLAG) ;	
		sats[4].p.setColor(DisplayColors.colors[4]);
		sats[4].p.setTextSize(smallF);

		
		timePaint=new Paint();
		// Raw pixels, not scaled by display density.
		timePaint.setTextSize(30);
		timePaint.setColor(Color.WHITE);
		timePaint.setTextAlign(Paint.Align.CENTER);
		timeFormat=new SimpleDateFormat("EEE, MMM d yyyy h:mma z");

		
	}
	
	/**
	 * Draw the moons at the current time index.
	 * @param canvas for drawing
	 */
	void drawMoons(Canvas canvas)
	{
		
		// drawTime reads the list without checking, so both guards must run before it.
		if(CalculatedPositions.list == null)
		{
			return;
		}
		
		if(PositionChart.getTopIndex() > CalculatedPositions.list.size()-1)
			return;
		
		
		
		// get the calculated moons position at the index
		AASGalileanMoonsDetails moonPoints=CalculatedPositions.list.get(PositionChart.getTopIndex());
				
		drawTime(canvas);			
		// Jupiter sits at the origin with no label.
		drawMoon(0,0,0,0,canvas,"");
		
		
		
		// Each index selects the paint for that moon, so it must match its slot in sats.
		drawMoonIfVisible(moonPoints.Satellite1,1,canvas,"I");		
		drawMoonIfVisible(moonPoints.Satellite2,2,canvas,"E");
		drawMoonIfVisible(moonPoints.Satellite3,3,canvas,"G");
		drawMoonIfVisible(moonPoints.Satellite4,4,canvas,"C");
		
		// Centred 10 px above the position chart.
		canvas.drawText(getStatus(moonPoints.Satellite1,"Io")+" "+getStatus(moonPoints.Satellite2,"Europa")+" "+getStatus(moonPoints.Satellite3,"Ganymede")+" "+getStatus(moonPoints.Satellite4,"Callisto")
				,Scale.xcenter,Scale.chartTop-10,timePaint);
		
		
	}
	/**
	 * Return a string appropriate for the object behavior
	 * @param object to look up
	 * @param name of the object
	 * @return description
	 */
	String getStatus(AASGalileanMoonDetail object,String name)
	{
		// Later checks overwrite earlier ones, so transit states win over eclipse or occultation,
		// and each combined case must follow its single cases.
		String stats="";
		if(object.bInEclipse)
		{
			stats="Eclipse";
		}
		
		if(object.bInOccultation)
		{
			stats="Occultation";
		}
		
		if(object.bInEclipse && object.bInOccultation)
		{
			stats="Eclipse, Occulation";
		}
		
		if(object.bInTransit)
		{
			stats="Transit";
		}
		
		if(object.bInShadowTransit)
		{
			stats="Shadow Transit";
		}
		
		if(object.bInTransit && object.bInShadowTransit)
		{
			stats="Transit, Shadow Transit";
		}
		
		// No state gives an empty string, but the caller still adds the separating spaces.
		if(stats.equals(""))
		{
			return "";
		}
		
		return name+" "+stats;
	}
	/**
	 * Draw the date/time for the current entry.
	 * @param canvas
	 */
	void drawTime(Canvas canvas)
	{
		int index=PositionChart.getTopIndex();
		double jd=CalculatedPositions.list.get(index).JD;			
		Date date=Utility.JD2Date(jd);		
		// A baseline at the text size puts the top of the text at the canvas top.
		canvas.drawText(timeFormat.format(date),Scale.xcenter,timePaint.getTextSize(),timePaint);
		
	}
	/**
	 * Draw the moon IF it is not in occultationed or eclipsed.
	 * @param object
	 * @param index
	 * @param canvas
	 * @param symbol
	 */
	void drawMoonIfVisible(AASGalileanMoonDetail object,int index,Canvas canvas,String symbol)
	{
		// A moon in transit is still drawn; only occulted or eclipsed moons are hidden.
		if(!object.bInOccultation && !object.bInEclipse)
		{
			drawMoon(object.ApparentRectangularCoordinates.X,object.ApparentRectangularCoordinates.Y,object.ApparentRectangularCoordinates.Z,index,canvas,symbol);			
		}
	}
	/**
	 * Draw a moon image given its size, and position. The coordinates are transformed to canvas
	 * coordinates.
	 * @param x coordinate
	 * @param y coordinate
	 * @param z coordinate
	 * @param index of satellite
	 * @param canvas for drawing
	 * @param symbol description
	 */
	void drawMoon(double x,double y,double z,int index,Canvas canvas,String symbol)
	{
        // transform to canvas coordinates
		
		int screenX=(int) (Scale.xscale*x+Scale.xcenter);
		// Vertical uses a fixed 10 px per unit; y is negated because canvas y grows downward.
		int screenY=(int) (10*-y+Scale.diagramCenter);
		
		
		// flip vertical?
		if(Settings.flipVertical)
		{
			screenY=(int) (10*y+Scale.diagramCenter);
		}
		
		// flip horizontal?
		if(Settings.flipHorizontal)
		{
			screenX=(int) (-x*Scale.xscale+Scale.xcenter);
		}
		
		// pixel size of moon
		double pixelSize=Scale.xscale;
		
		// if not jupitor the size is much smaller
		if(index !=0 )
		{
			// Moon radius is an eighth of an x unit; at width 400, xscale 6.67 gives 0.83, which
			// the int cast draws as 0.
			pixelSize=0.125*Scale.xscale;
			canvas.drawText(symbol,screenX+10,screenY-10, sats[index].p);
		}
		
		// Jupiter's radius is one x unit, as the moons' coordinates are in Jupiter radii.
		canvas.drawCircle(screenX, screenY, (int) pixelSize, sats[index].p);
		
	}
}
