/*
 * Draws each series as line segments between scaled points, with optional circles at the points
 * and an optional translucent area under the line. drawSeries maps every value into pixel space
 * and joins it to the previous point. When the fill is on, it traces the same points into a Path,
 * closes that path along the bottom edge and paints it with fillPaint. Flags and the radius set
 * through the setters take effect on the next drawSeries call.
 */
package app.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;

public abstract class LineGraphView extends GraphView {
	private boolean drawBackground;
	private boolean drawDataPoints;
	private float dataPointsRadius = 10.0f;
	/**
	 * Paint for the area under the line, which setBackgroundColor recolours instead of the view
	 * background. The constructor sets alpha after the colour because setColor also replaces
	 * alpha, so a colour passed to setBackgroundColor brings its own alpha.
	 */
	private final Paint fillPaint;

	public LineGraphView(Context context, String title) {
		super(context, title);
		this.fillPaint = new Paint();
		this.fillPaint.setColor(Color.rgb(20, 40, 60));
		this.fillPaint.setStrokeWidth(4.0f);
		this.fillPaint.setAlpha(128);
	}

	@Override
	public void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart, GraphViewSeries.GraphViewSeriesStyle style) {
		// The inherited paint is shared by every series, so its width is reset from each series'
		// style.
		this.paint.setStrokeWidth(style.thickness);
		// A null path doubles as the sign that the fill is off.
		Path backgroundPath = this.drawBackground ? new Path() : null;
		double lastEndX = 0.0d;
		double lastEndY = 0.0d;
		float fstartX = 0.0f;
		int i = 0;
		while (i < values.length) {
			double valX = values[i].getX();
			double valY = values[i].getY();
			// negative values are drawn in red at their absolute position
			if (valY < 0.0d) {
				valX = Math.abs(valX);
				valY = Math.abs(valY);
				this.paint.setColor(Color.RED);
			} else {
				this.paint.setColor(style.color);
			}
			// Example: graphheight 200, minY 0, diffY 500 and valY 250 give scaledY 100, measured
			// up from the bottom of the plot.
			double scaledY = graphheight * ((valY - minY) / diffY);
			double scaledX = graphwidth * ((valX - minX) / diffX);
			// The colour chosen for this point also colours the segment that ends at it, so a
			// negative value turns its incoming line red.
			if (i > 0) {
				float startX = ((float) lastEndX) + (1.0f + horstart);
				// Flips to screen coordinates, where y grows downward: with border 20 and
				// graphheight 200, scaledY 100 lands at y 120.
				float startY = (((float) (((double) border) - lastEndY)) + graphheight);
				float endX = ((float) scaledX) + (1.0f + horstart);
				float endY = (((float) (((double) border) - scaledY)) + graphheight);
				if (this.drawDataPoints) {
					canvas.drawCircle(endX, endY, this.dataPointsRadius, this.paint);
				}
				// A thickness of 0 hides the line while points and fill are still drawn.
				if (style.thickness > 0) {
					canvas.drawLine(startX, startY, endX, endY, this.paint);
				}
				if (backgroundPath != null) {
					// The path starts at the first point only when the second point arrives, since
					// point 0 alone has no segment.
					if (i == 1) {
						backgroundPath.moveTo(startX, startY);
						fstartX = startX;
					}
					backgroundPath.lineTo(endX, endY);
				}
			} else if (this.drawDataPoints) {
				// The first point has no predecessor, so it can only get a circle.
				canvas.drawCircle(((float) scaledX) + (1.0f + horstart), (((float) (((double) border) - scaledY)) + graphheight), this.dataPointsRadius, this.paint);
			}
			i++;
			// Kept in plot units so the next segment and the closing of the fill start from this
			// point.
			lastEndX = scaledX;
			lastEndY = scaledY;
		}
		// With fewer than two values moveTo never ran, so there is no outline to close.
		if (backgroundPath != null && values.length > 1) {
			float bottom = graphheight + border;
			// Drops from the last point to the bottom edge, runs back to the first point's x and
			// closes, giving the area under the line.
			backgroundPath.lineTo(((float) lastEndX) + (1.0f + horstart), bottom);
			backgroundPath.lineTo(fstartX, bottom);
			backgroundPath.close();
			canvas.drawPath(backgroundPath, this.fillPaint);
		}
	}

	public int getBackgroundColor() {
		return this.fillPaint.getColor();
	}

	public float getDataPointsRadius() {
		return this.dataPointsRadius;
	}

	public boolean getDrawBackground() {
		return this.drawBackground;
	}

	public boolean getDrawDataPoints() {
		return this.drawDataPoints;
	}

	@Override
	public void setBackgroundColor(int color) {
		this.fillPaint.setColor(color);
	}

	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}

	public void setDrawDataPoints(boolean drawDataPoints) {
		this.drawDataPoints = drawDataPoints;
	}
}
