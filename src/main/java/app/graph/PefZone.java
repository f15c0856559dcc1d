/*
 * Immutable value pairing a PEF range, from start to end, with the colour and alpha that
 * PefGraphView.drawZones uses for its band or boundary line.
 */
package app.graph;

public final class PefZone {
	private int alpha;
	private int color;
	private double end;
	private double start;

	public PefZone(double start, double end, int color, int alpha) {
		this.start = start;
		this.end = end;
		this.color = color;
		this.alpha = alpha;
	}

	public int getAlpha() {
		return this.alpha;
	}

	public int getColor() {
		return this.color;
	}

	public double getEnd() {
		return this.end;
	}

	public double getStart() {
		return this.start;
	}
}
