/*
 * Stand-in for GraphView 3, which no registry serves: the colours, sizes and grid of a graph.
 */
package com.jjoe64.graphview;

import android.graphics.Color;
import android.graphics.Paint;

public class GraphViewStyle {
    GridStyle gridStyle = GridStyle.BOTH;
    int gridColor = Color.DKGRAY;
    int horizontalLabelsColor = Color.BLACK;
    int verticalLabelsColor = Color.BLACK;
    float textSize = 30f;
    float titleTextSize = 30f;
    int border = 20;
    int legendSpacing = 10;
    int legendMarginBottom = 0;
    int legendWidth = 120;
    Paint.Align verticalLabelsAlign = Paint.Align.LEFT;
    /**
     * Nothing in this stub reads this count. In GraphView it sets how many horizontal labels are
     * generated when none are supplied.
     */
    int numHorizontalLabels = 5;

    public void setGridStyle(GridStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setHorizontalLabelsColor(int horizontalLabelsColor) {
        this.horizontalLabelsColor = horizontalLabelsColor;
    }

    public void setVerticalLabelsColor(int verticalLabelsColor) {
        this.verticalLabelsColor = verticalLabelsColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setLegendSpacing(int legendSpacing) {
        this.legendSpacing = legendSpacing;
    }

    public void setLegendMarginBottom(int legendMarginBottom) {
        this.legendMarginBottom = legendMarginBottom;
    }

    public void setLegendWidth(int legendWidth) {
        this.legendWidth = legendWidth;
    }

    public void setVerticalLabelsAlign(Paint.Align verticalLabelsAlign) {
        this.verticalLabelsAlign = verticalLabelsAlign;
    }

    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }

    public enum GridStyle {
        BOTH, VERTICAL, HORIZONTAL, NONE
    }
}
