/*
 * Draws SimDS series for PlotBase as lines. Each drawing entry holds only the set index, and both
 * extend and drawSet walk just the first cite points, so points past cite never show.
 */
package ralsabex.util.plot;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws SimDS series, each as a line through its first cite points.
 */
public class PlotSim extends PlotBase
{
	SimDS _sets[] = new SimDS[0];

	/**
	 * The series are kept by reference, so points added to them later are drawn too.
	 */
	public void getSets(SimDS sets[])
	{
		_sets = sets;
	}

	protected int count() { return _sets.length; }

	protected double[] take(int i)
	{
		// The used flag is on the SimDS itself, so a series enters the drawing at most once until
		// a caller resets it.
		if (_sets[i].used) return null;
		_sets[i].used = true;
		return new double[] {i};
	}

	protected void extend(double entry[], double r[])
	{
		SimDS set = _sets[(int)entry[0]];
		for (int j = 0; j < set.cite; j++) extend(r, xv(set.x[j]), yv(set.y[j]));
	}

	protected void drawSet(Graphics g, double entry[], Color c)
	{
		SimDS set = _sets[(int)entry[0]];
		g.setColor(c);
		int xp = 0, yp = 0;
		boolean joined = false;
		for (int j = 0; j < set.cite; j++)
		{
			double u = xv(set.x[j]), v = yv(set.y[j]);
			// a point a log axis can't show breaks the line
			if (Double.isNaN(u) || Double.isNaN(v)) { joined = false; continue; }
			int x = px(u), y = py(v);
			if (joined) g.drawLine(xp, yp, x, y);
			xp = x; yp = y; joined = true;
		}
	}
}
