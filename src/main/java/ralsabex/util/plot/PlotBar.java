/*
 * Draws histogram sets as bars for PlotBase. Each drawing entry is {set index, bar width, error
 * width}, copied from setBars when the set is taken, so a later setBars call only affects sets
 * plotted after it. PlotBase calls extend to size the axes and drawSet to paint.
 */
package ralsabex.util.plot;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws hPlot sets as bars centred on their x values, each with a ±√y error mark (the counting
 * error of a histogram bin) when the error width is not 0.
 */
public class PlotBar extends PlotBase
{
	hPlot _sets[] = new hPlot[0];
	double _barWidth = 1., _errorWidth = 0.;

	/**
	 * The sets are kept by reference, so values added to them later are drawn too.
	 */
	public void gethSets(hPlot sets[])
	{
		_sets = sets;
	}

	/**
	 * Widths in x units, in log units on a log x axis; they hold for the sets plotted next.
	 */
	public void setBars(double width, double errorWidth)
	{
		_barWidth = width;
		_errorWidth = errorWidth;
	}

	protected int count() { return _sets.length; }

	protected double[] take(int i)
	{
		// The used flag lives on the hPlot itself, so a set enters the drawing at most once until
		// a caller resets the flag.
		if (_sets[i].used) return null;
		_sets[i].used = true;
		return new double[] {i, _barWidth, _errorWidth};
	}

	protected void extend(double entry[], double r[])
	{
		hPlot set = _sets[(int)entry[0]];
		for (int j = 0; j < set.nbin; j++)
		{
			double u = xv(set.x[j]), v = yv(set.y[j]), e = Math.sqrt(set.y[j]);
			// On a linear y axis the bar base at 0 joins the range; a log axis can't show 0, so
			// there the bars start at the bottom of the range.
			if (!_ylog) extend(r, u, 0.);
			extend(r, u - entry[1] / 2., v);
			extend(r, u + entry[1] / 2., v);
			// Only the top of the error mark widens the range: y = 9 gives a top at 9 + 3 = 12.
			if (entry[2] > 0. && set.y[j] > 0.) extend(r, u, yv(set.y[j] + e));
		}
	}

	protected void drawSet(Graphics g, double entry[], Color c)
	{
		hPlot set = _sets[(int)entry[0]];
		for (int j = 0; j < set.nbin; j++)
		{
			double u = xv(set.x[j]), v = yv(set.y[j]);
			if (Double.isNaN(u) || Double.isNaN(v)) continue;
			// A bar is at least 1 pixel wide, however narrow the width gets in pixels.
			int x0 = px(u - entry[1] / 2.), x1 = px(u + entry[1] / 2.), yb = _ylog ? py(_ymin) : py(0.), y = py(v);
			g.setColor(c);
			g.fillRect(x0, Math.min(y, yb), Math.max(x1 - x0, 1), Math.abs(yb - y));
			if (entry[2] > 0. && set.y[j] > 0.)
			{
				double e = Math.sqrt(set.y[j]);
				int xm = px(u), ex0 = px(u - entry[2] / 2.), ex1 = px(u + entry[2] / 2.);
				// On a log axis a lower end at or below 0 is drawn at the bottom edge instead: y =
				// 1 gives 1 − 1 = 0.
				int ylo = set.y[j] - e > 0. || !_ylog ? py(yv(set.y[j] - e)) : py(_ymin), yhi = py(yv(set.y[j] + e));
				g.setColor(Color.black);
				g.drawLine(xm, ylo, xm, yhi);
				g.drawLine(ex0, ylo, ex1, ylo);
				g.drawLine(ex0, yhi, ex1, yhi);
			}
		}
	}
}
