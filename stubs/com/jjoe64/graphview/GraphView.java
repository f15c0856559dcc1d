/*
 * Stand-in for GraphView 3, which no registry serves: a LinearLayout filling its parent that draws a
 * title, a grid, axis labels and a legend itself, and hands each series' points in the viewport to
 * the subclass's drawSeries.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends LinearLayout {
    protected final Paint paint = new Paint();
    private final GraphViewStyle graphViewStyle = new GraphViewStyle();
    private final List<GraphViewSeries> series = new ArrayList<>();
    private String title;
    private String[] horizontalLabels;
    private String[] verticalLabels;
    private boolean showLegend;
    /**
     * Only BOTTOM exists here, and the value passed to setLegendAlign is never read: the legend is
     * always drawn at the bottom right. GraphView also offers TOP and MIDDLE.
     */
    private LegendAlign legendAlign = LegendAlign.BOTTOM;
    private double viewportStart;
    private double viewportSize;
    private double manualMaxY;
    private double manualMinY;

    public GraphView(Context context, String title) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        this.title = title;
        paint.setAntiAlias(true);
    }

    public abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values, float graphwidth, float graphheight,
                                    float border, double minX, double minY, double diffX, double diffY, float horstart,
                                    GraphViewSeries.GraphViewSeriesStyle style);

    @Override
    protected void onDraw(Canvas canvas) {
        float border = graphViewStyle.border;
        float height = getHeight();
        double minX = viewportStart;
        double diffX = viewportSize;
        // The Y range and the viewport are used exactly as set, and both default to 0. GraphView
        // scales Y from the data when no manual bounds are set.
        double minY = manualMinY;
        double diffY = manualMaxY - minY;
        // Both label arrays are drawn as given, so setVerticalLabels and setHorizontalLabels must
        // be called before the first draw. GraphView generates labels from the data when none are
        // set.
        String[] verlabels = verticalLabels;
        String[] horlabels = horizontalLabels;

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(graphViewStyle.textSize);
        float horstart = 0;
        for (String label : verlabels) {
            horstart = Math.max(horstart, paint.measureText(label));
        }
        float graphwidth = getWidth() - horstart - 1;
        float graphheight = height - 2 * border;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(graphViewStyle.titleTextSize);
        paint.setColor(graphViewStyle.horizontalLabelsColor);
        if (title != null) {
            canvas.drawText(title, horstart + graphwidth / 2, border - 4, paint);
        }

        paint.setTextSize(graphViewStyle.textSize);
        GraphViewStyle.GridStyle grid = graphViewStyle.gridStyle;
        for (int i = 0; i < verlabels.length; i++) {
            float y = border + (verlabels.length > 1 ? graphheight * i / (verlabels.length - 1) : 0);
            if (grid == GraphViewStyle.GridStyle.BOTH || grid == GraphViewStyle.GridStyle.HORIZONTAL) {
                paint.setColor(graphViewStyle.gridColor);
                canvas.drawLine(horstart, y, horstart + graphwidth, y, paint);
            }
            paint.setColor(graphViewStyle.verticalLabelsColor);
            paint.setTextAlign(graphViewStyle.verticalLabelsAlign);
            canvas.drawText(verlabels[i], horstart, y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < horlabels.length; i++) {
            float x = horstart + 1 + (horlabels.length > 1 ? graphwidth * i / (horlabels.length - 1) : 0);
            if (grid == GraphViewStyle.GridStyle.BOTH || grid == GraphViewStyle.GridStyle.VERTICAL) {
                paint.setColor(graphViewStyle.gridColor);
                canvas.drawLine(x, border, x, border + graphheight, paint);
            }
            paint.setColor(graphViewStyle.horizontalLabelsColor);
            String[] lines = horlabels[i].split("\n");
            for (int line = 0; line < lines.length; line++) {
                canvas.drawText(lines[line], x, border + graphheight + graphViewStyle.textSize * (line + 1), paint);
            }
        }

        for (GraphViewSeries s : series) {
            List<GraphViewDataInterface> inView = new ArrayList<>();
            for (GraphViewDataInterface value : s.values) {
                if (value.getX() >= minX && value.getX() <= minX + diffX) {
                    inView.add(value);
                }
            }
            drawSeries(canvas, inView.toArray(new GraphViewDataInterface[0]), graphwidth, graphheight, border,
                    minX, minY, diffX, diffY, horstart, s.style);
        }
        if (showLegend) {
            drawLegend(canvas, getWidth(), height);
        }
    }

    /**
     * One row per series, its colour and description, in a box at the bottom right.
     */
    protected void drawLegend(Canvas canvas, float width, float height) {
        float textSize = graphViewStyle.textSize;
        float spacing = graphViewStyle.legendSpacing;
        float shapeSize = textSize * 0.8f;
        float legendWidth = graphViewStyle.legendWidth;
        float legendHeight = (shapeSize + spacing) * series.size() + spacing;
        float left = width - legendWidth - graphViewStyle.border;
        float top = height - graphViewStyle.border - legendHeight - graphViewStyle.legendMarginBottom;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(Color.argb(180, 100, 100, 100));
        canvas.drawRect(left, top, left + legendWidth, top + legendHeight, paint);
        for (int i = 0; i < series.size(); i++) {
            GraphViewSeries s = series.get(i);
            float rowTop = top + spacing + i * (shapeSize + spacing);
            paint.setColor(s.style.color);
            canvas.drawRect(left + spacing, rowTop, left + spacing + shapeSize, rowTop + shapeSize, paint);
            if (s.description != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(s.description, left + 2 * spacing + shapeSize, rowTop + shapeSize, paint);
            }
        }
    }

    public void addSeries(GraphViewSeries graphViewSeries) {
        series.add(graphViewSeries);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public void redrawAll() {
        invalidate();
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
    }

    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
    }

    public GraphViewStyle getGraphViewStyle() {
        return graphViewStyle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHorizontalLabels(String[] horizontalLabels) {
        this.horizontalLabels = horizontalLabels;
    }

    public void setVerticalLabels(String[] verticalLabels) {
        this.verticalLabels = verticalLabels;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setLegendAlign(LegendAlign legendAlign) {
        this.legendAlign = legendAlign;
    }

    /**
     * A point of a series.
     */
    public static class GraphViewData implements GraphViewDataInterface {
        private final double valueX;
        private final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        @Override
        public double getX() {
            return valueX;
        }

        @Override
        public double getY() {
            return valueY;
        }
    }

    public enum LegendAlign {
        BOTTOM
    }
}
