/*
 * Paints PEF reference marks behind the series that LineGraphView draws. Each overlay turns a PEF
 * value into a y pixel as border + graphheight - value / diffY * graphheight and spans the full
 * graph width. Which overlay a drawSeries call adds depends on drawIndex, and only drawLegend sets
 * it back to zero, so the series calls must follow the legend in the same pass for the overlays to
 * line up. Values, flags and zones set through the setters are read on the next drawing pass.
 */
package app.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;

/**
 * Line graph that can also draw PEF zone bands and dashed personal-best and minimum-PEF lines.
 */
public class PefGraphView extends LineGraphView {
	private double minPef;
	private double personalBest;
	private boolean showMinPef;
	private boolean showPersonalBest;
	private boolean showZones;
	/**
	 * May be null, and null entries are skipped when drawing.
	 */
	private PefZone[] zones;
	/**
	 * A value of 2 draws each zone as a filled band at the zone's alpha; any other value draws
	 * only a solid line at each zone's end.
	 */
	private int zoneMode = 2;
	/**
	 * Counts drawSeries calls on this object since the last drawLegend, and decides which overlay
	 * that call draws.
	 */
	private int drawIndex = 0;

	public PefGraphView(Context context, String title) {
		super(context, title);
	}

	private void drawMinPefLine(Canvas canvas, float graphwidth, float graphheight,
								float border, double minX, double minY, double diffX, double diffY, float horstart) {
		Paint line = new Paint();
		line.setStyle(Paint.Style.STROKE);
		line.setColor(Color.BLACK);
		// Dashes are 10 px long with 20 px gaps.
		line.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
		// Example: border 20, graphheight 200, diffY 500 and minPef 250 give y = 20 - 100 + 200 =
		// 120.
		double min_pef_y = ((double) border) - ((this.minPef / diffY) * ((double) graphheight)) + ((double) graphheight);
		line.setStrokeWidth(2.0f);
		canvas.drawLine(0.0f, (float) min_pef_y, graphwidth, (float) min_pef_y, line);
	}

	private void drawPersonalBestLine(Canvas canvas, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart) {
		Paint line = new Paint();
		line.setStyle(Paint.Style.STROKE);
		line.setColor(Color.MAGENTA);
		line.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
		// Same mapping as the minimum PEF line and the zones, so all overlays share one vertical
		// scale.
		double personal_best_y = ((double) border) - ((this.personalBest / diffY) * ((double) graphheight)) + ((double) graphheight);
		line.setStrokeWidth(2.0f);
		canvas.drawLine(0.0f, (float) personal_best_y, graphwidth, (float) personal_best_y, line);
	}

	private void drawZones(Canvas canvas, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart) {
		PefZone[] pefZoneArr = this.zones;
		if (pefZoneArr != null) {
			for (PefZone zone : pefZoneArr) {
				if (zone != null) {
					double y1;
					double y2;
					Paint pBar = new Paint();
					pBar.setStyle(Paint.Style.FILL);
					pBar.setColor(zone.getColor());
					// Example: graphheight 200, diffY 500, border 20 and a zone from 300 to 400
					// give y1 100 and y2 60, so the band spans from y 60 down to y 100.
					y1 = ((double) border) - ((zone.getStart() / diffY) * ((double) graphheight)) + ((double) graphheight);
					y2 = ((double) border) - ((zone.getEnd() / diffY) * ((double) graphheight)) + ((double) graphheight);
					if (this.zoneMode == 2) {
						pBar.setStrokeWidth(1.0f);
						// Set after setColor, since setColor also replaces alpha with the colour's
						// own.
						pBar.setAlpha(zone.getAlpha());
						canvas.drawRect(0.0f, (float) y2, graphwidth, (float) y1, pBar);
					} else {
						pBar.setStrokeWidth(2.0f);
						// Only the end boundary of the zone is marked in this mode.
						canvas.drawLine(0.0f, (float) y2, graphwidth, (float) y2, pBar);
					}
				}
			}
		}
	}

	@Override
	protected void drawLegend(Canvas canvas, float graphwidth, float graphheight) {
		super.drawLegend(canvas, graphwidth, graphheight);
		// restart counting the series of this drawing pass
		this.drawIndex = 0;
	}

	@Override
	public void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart, GraphViewSeries.GraphViewSeriesStyle style) {
		// zones, personal best and minimum PEF go behind the first, second and third series
		if (this.showZones && this.drawIndex == 0) {
			drawZones(canvas, graphwidth, graphheight, border, minX, minY, diffX, diffY, horstart);
		}
		if (this.showPersonalBest && this.drawIndex == 1) {
			drawPersonalBestLine(canvas, graphwidth, graphheight, border, minX, minY, diffX, diffY, horstart);
		}
		if (this.showMinPef && this.drawIndex == 2) {
			drawMinPefLine(canvas, graphwidth, graphheight, border, minX, minY, diffX, diffY, horstart);
		}
		// Counted before the series draws so that the next call picks the next overlay.
		this.drawIndex++;
		// The overlays are drawn first so that the series is painted on top of them.
		super.drawSeries(canvas, values, graphwidth, graphheight, border,
				minX, minY, diffX, diffY, horstart, style);
	}

	public double getMinPef() {
		return this.minPef;
	}

	public double getPersonalBest() {
		return this.personalBest;
	}

	public int getZoneMode() {
		return this.zoneMode;
	}

	public PefZone[] getZones() {
		return this.zones;
	}

	public void setMinPef(double aMinPef) {
		this.minPef = aMinPef;
	}

	public void setPersonalBest(double aPersonalBest) {
		this.personalBest = aPersonalBest;
	}

	public void setShowMinPef(boolean aShowMinPef) {
		this.showMinPef = aShowMinPef;
	}

	public void setShowPersonalBest(boolean aShowPersonalBest) {
		this.showPersonalBest = aShowPersonalBest;
	}

	public void setShowZones(boolean aShowZones) {
		this.showZones = aShowZones;
	}

	public void setZoneMode(int aZoneMode) {
		this.zoneMode = aZoneMode;
	}

	public void setZones(PefZone[] aZones) {
		this.zones = aZones;
	}
}
