/*
 * Blends two colors linearly over the float range from start to end, keeping each color's red,
 * green and blue as fractions from 0 to 1.
 */
package com.tornebex.smartman.gui.charts;

import java.awt.Color;

public class Gradient {
	protected Color color1;
	protected Color color2;
	protected float[] color1Points;
	protected float[] color2Points;
	protected float start;
	protected float end;

	public Gradient(Color c1, Color c2, float s, float e) {
		start = s;
		end = e;
		color1 = c1;
		color2 = c2;
		color1Points = new float[3];
		color2Points = new float[3];
		prepareColors();
	}

	private void prepareColors() {
		getRGBColorComponents(color1, color1Points);
		getRGBColorComponents(color2, color2Points);
	}

	private void getRGBColorComponents(Color color, float[] colorPoints) {
		colorPoints[0] = color.getRed() / 255f;
		colorPoints[1] = color.getGreen() / 255f;
		colorPoints[2] = color.getBlue() / 255f;
	}


	/**
	 * Returns null outside the range; with start 0, end 10 and point 5, pr is 0.5, so blending
	 * black with white gives each component 0.5, a mid gray.
	 */
	public Color getColor(float point) {
		// Test the point
		if ((point < start) || (point > end))
			return null;
		// Find the point in the range from 0 to 1
		double pr = (point - start) / (end - start);

		// Create the gradient color

		float f0 = (float) (color1Points[0] + (color2Points[0] - color1Points[0]) * pr);
		float f1 = (float) (color1Points[1] + (color2Points[1] - color1Points[1]) * pr);
		float f2 = (float) (color1Points[2] + (color2Points[2] - color1Points[2]) * pr);
		Color color = new Color(f0, f1, f2);
		return color;
	}

}
