/*
 * Base panel for PlotBar and PlotSim. plot asks the subclass's take for an entry for each unused
 * set and stores it in _drawn. paintComponent calls _drawPlot, which gets the axis range from each
 * entry's extend and pads it, then draws axes and ticks. It lets drawSet paint each entry clipped
 * to the plot box, then adds legend, title and labels. px and py use the box and ranges that
 * _drawPlot stores, so they hold only during and after a paint. Values go through xv and yv first.
 */
package ralsabex.util.plot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * What PlotBar and PlotSim share: title, axis labels, legend, linear or log axes with ranges taken
 * from the drawn sets, and the list of drawn sets. A log axis uses the natural log, as barPlot's
 * bar widths do; a point that it can't show (value <= 0) is left out.
 */
public abstract class PlotBase extends JPanel
{
	public boolean _xlog = false;
	public boolean _ylog = false;
	protected String _title = "", _xlabel = "", _ylabel = "";
	/**
	 * Indexed by set number, with null where a set has no legend text.
	 */
	protected Vector _legends = new Vector();
	// one entry per drawn set: {set index, ...what the subclass keeps for it}
	protected Vector _drawn = new Vector();

	/**
	 * Set i is drawn in colors[i % 12], so colours repeat from the thirteenth set on.
	 */
	static final Color colors[] = {Color.red, Color.blue, new Color(0, 150, 0), Color.magenta,
		Color.orange, Color.cyan.darker(), Color.black, Color.pink.darker(), new Color(128, 64, 0),
		Color.gray, new Color(100, 0, 160), new Color(0, 120, 120)};

	// plot area in pixels and its ranges in axis units, set by _drawPlot
	double _xmin, _xmax, _ymin, _ymax;
	int _left, _top, _width, _height;

	public void setTitle(String title) { _title = title; repaint(); }
	public void setXLabel(String label) { _xlabel = label; repaint(); }
	public void setYLabel(String label) { _ylabel = label; repaint(); }
	/** barPlot passes "none": no mark is drawn at a point, in any style */
	public void setMarksStyle(String style) { }
	public void setXLog(boolean log) { _xlog = log; repaint(); }
	public void setYLog(boolean log) { _ylog = log; repaint(); }

	public void addLegend(int set, String text)
	{
		// The vector grows to set + 1 with null filling, so legends can be added in any order; a
		// repeated set replaces its text.
		if (set >= _legends.size()) _legends.setSize(set + 1);
		_legends.setElementAt(text, set);
	}

	/**
	 * Empties the drawing; title, labels, legend entries and log settings stay.
	 */
	public synchronized void clear(boolean format)
	{
		// The used flags on the sets are not reset here, so a caller that wants the same sets
		// drawn again must clear them itself, as simPlot.rupdate does.
		_drawn.removeAllElements();
		repaint();
	}

	/**
	 * Draws each set from `from` to `to` (or up to the last) that is not used yet, and marks it
	 * used; sets drawn before stay drawn until clear.
	 */
	public synchronized void plot(int from, int to)
	{
		// to is inclusive and capped at count() − 1, so plot(0, NG) with NG sets takes them all; a
		// set already taken gives null and is skipped, so no set appears twice in _drawn.
		for (int i = from; i <= to && i < count(); i++)
		{
			double entry[] = take(i);
			if (entry != null) _drawn.addElement(entry);
		}
		repaint();
	}

	/** number of sets handed in */
	protected abstract int count();
	/** marks set i used and gives its drawing entry, or null when it is used already */
	protected abstract double[] take(int i);
	/** widens r = {xmin, xmax, ymin, ymax} to what the drawn entry needs */
	protected abstract void extend(double entry[], double r[]);
	/** draws the entry in colour c */
	protected abstract void drawSet(Graphics g, double entry[], Color c);

	/**
	 * On a log axis the value becomes its natural log, and 0 or less becomes NaN, which extend and
	 * the drawSet methods skip; e.g. 100 gives about 4.605.
	 */
	protected double xv(double x) { return _xlog ? (x > 0 ? Math.log(x) : Double.NaN) : x; }
	protected double yv(double y) { return _ylog ? (y > 0 ? Math.log(y) : Double.NaN) : y; }

	/** takes the point, in axis units, into r; NaN (not shown on a log axis) is left out */
	protected void extend(double r[], double u, double v)
	{
		if (Double.isNaN(u) || Double.isNaN(v) || Double.isInfinite(u) || Double.isInfinite(v)) return;
		r[0] = Math.min(r[0], u);
		r[1] = Math.max(r[1], u);
		r[2] = Math.min(r[2], v);
		r[3] = Math.max(r[3], v);
	}

	/**
	 * Linear map from axis units to pixels: with _xmin 0, _xmax 10, _width 200 and _left 60, u = 5
	 * gives 160.
	 */
	protected int px(double u) { return _left + (int)Math.round((u - _xmin) / (_xmax - _xmin) * _width); }
	/**
	 * Flipped because screen y grows downward, so _ymin lands on the bottom edge _top + _height.
	 */
	protected int py(double v) { return _top + _height - (int)Math.round((v - _ymin) / (_ymax - _ymin) * _height); }

	public void paintComponent(Graphics g)
	{
		_drawPlot(g, true);
	}

	/**
	 * Draws the whole plot at the component's size onto g: axes with labelled ticks, the drawn
	 * sets, legend, title and labels.
	 */
	public synchronized void _drawPlot(Graphics g, boolean clearfirst)
	{
		int w = getWidth(), h = getHeight();
		if (clearfirst)
		{
			g.setColor(Color.white);
			g.fillRect(0, 0, w, h);
		}
		FontMetrics fm = g.getFontMetrics();
		int lh = fm.getHeight();
		// 60 px on the left for y tick labels, 20 on the right, two text lines above for the title
		// and three below for tick labels and the x label; both sizes stay at least 1 on a tiny
		// panel.
		_left = 60; _top = 2 * lh; _width = Math.max(w - _left - 20, 1); _height = Math.max(h - _top - 3 * lh, 1);

		// r starts inverted so the first point sets both ends; if no point came in, an axis stays
		// inverted and falls back to 0..1.
		double r[] = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
		for (int i = 0; i < _drawn.size(); i++) extend((double[])_drawn.elementAt(i), r);
		if (r[0] > r[1]) { r[0] = 0.; r[1] = 1.; }
		if (r[2] > r[3]) { r[2] = 0.; r[3] = 1.; }
		for (int k = 0; k < 4; k += 2)
		{
			// Each axis gets 5% of its span on both sides; a single value (zero span) gets ±0.5
			// instead, e.g. x from 0 to 10 becomes −0.5 to 10.5.
			double pad = r[k + 1] > r[k] ? 0.05 * (r[k + 1] - r[k]) : 0.5;
			r[k] -= pad;
			r[k + 1] += pad;
		}
		_xmin = r[0]; _xmax = r[1]; _ymin = r[2]; _ymax = r[3];

		g.setColor(Color.black);
		g.drawRect(_left, _top, _width, _height);
		ticks(g, fm, true, _xlog);
		ticks(g, fm, false, _ylog);

		// The clip reaches one pixel past the box so data stays inside it while the border line is
		// still covered.
		g.setClip(_left, _top, _width + 1, _height + 1);
		for (int i = 0; i < _drawn.size(); i++)
		{
			double entry[] = (double[])_drawn.elementAt(i);
			drawSet(g, entry, colors[(int)entry[0] % colors.length]);
		}
		g.setClip(null);

		// legend of the drawn sets, top right inside the plot area
		int ly = _top + lh;
		// Legends follow drawing order, one line each, only for drawn sets that have text; a white
		// patch behind each keeps it readable over the data.
		for (int i = 0; i < _drawn.size(); i++)
		{
			int set = (int)((double[])_drawn.elementAt(i))[0];
			if (set >= _legends.size() || _legends.elementAt(set) == null) continue;
			String text = (String)_legends.elementAt(set);
			int lx = _left + _width - fm.stringWidth(text) - 30;
			g.setColor(Color.white);
			g.fillRect(lx - 2, ly - fm.getAscent(), fm.stringWidth(text) + 24, lh);
			g.setColor(colors[set % colors.length]);
			g.fillRect(lx, ly - lh / 2, 15, 4);
			g.setColor(Color.black);
			g.drawString(text, lx + 20, ly);
			ly += lh;
		}

		g.setColor(Color.black);
		g.drawString(_title, _left + (_width - fm.stringWidth(_title)) / 2, lh + lh / 4);
		g.drawString(_xlabel, _left + (_width - fm.stringWidth(_xlabel)) / 2, h - lh / 3);
		// Drawn on a copy of g, so the translation and the 90° counterclockwise turn don't reach
		// the caller's Graphics; the label is centred on the box height.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.translate(lh, _top + (_height + fm.stringWidth(_ylabel)) / 2);
		g2.rotate(-Math.PI / 2);
		g2.drawString(_ylabel, 0, 0);
		g2.dispose();
	}

	/**
	 * About four labelled ticks at round values; on a log axis spanning a decade or more, at powers
	 * of ten.
	 */
	void ticks(Graphics g, FontMetrics fm, boolean xaxis, boolean log)
	{
		// On a log axis, dividing by ln 10 turns natural-log units into decades; ticks are chosen
		// there and multiplied back by k for px and py. The raw step is a quarter of the span,
		// rounded to 1, 2 or 5 times a power of ten: a span 0..7 gives raw 1.75, mag 1, step 2,
		// ticks 0, 2, 4, 6.
		double k = log ? Math.log(10.) : 1.;
		double a = (xaxis ? _xmin : _ymin) / k, b = (xaxis ? _xmax : _ymax) / k;
		double raw = (b - a) / 4., mag = Math.pow(10., Math.floor(Math.log10(raw)));
		double step = raw / mag < 2. ? mag : raw / mag < 5. ? 2. * mag : 5. * mag;
		// With a decade or more of span, the step is at least one decade, so labels fall on powers
		// of ten.
		if (log && b - a >= 1.) step = Math.max(step, 1.);
		for (long n = (long)Math.ceil(a / step); n * step <= b; n++)
		{
			double t = n * step, v = log ? Math.pow(10., t) : t;
			// Scientific form at 1e4 and above or below 0.01, at most two decimals either way:
			// 20000 is labelled 2E4.
			String s = (Math.abs(v) >= 1.e4 || (v != 0. && Math.abs(v) < 1.e-2)
				? new DecimalFormat("0.##E0") : new DecimalFormat("0.##")).format(v);
			if (xaxis)
			{
				int x = px(t * k);
				g.drawLine(x, _top + _height, x, _top + _height - 5);
				g.drawString(s, x - fm.stringWidth(s) / 2, _top + _height + fm.getHeight());
			} else
			{
				int y = py(t * k);
				g.drawLine(_left, y, _left + 5, y);
				g.drawString(s, _left - fm.stringWidth(s) - 4, y + fm.getAscent() / 2);
			}
		}
	}
}
