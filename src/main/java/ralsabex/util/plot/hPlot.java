package ralsabex.util.plot;

import java.io.Serializable;

/**
 * Histogram of nbin equal bins of width pas = (max-min)/nbin; values outside [min, max] are
 * ignored.
 */
public class hPlot implements Serializable
{

	public double x[];	// годизонты
	public double y[];	// ординаты
	public double pas;	// шаг
	public double min;	// начало
	public double max;	// конец
	public int nbin;	// размерность
	
	public String Name;	// описание
	public String DLegend = "NODATA";
	public boolean used;// используется ли
	public int    nr;
	

	public hPlot(String _Name, double _min, double _max, int _nbin)
	{
		Name = _Name;
		DLegend=_Name;
		x = new double[_nbin];
		y = new double[_nbin];

		used = false;

		min = _min;
		max = _max;
		nbin = _nbin;
		nr=0;
		pas = (max-min)/nbin;
		
		for(int i=0; i<_nbin;i++)
		{
			// x is the bin's left edge, but the center when min is 0: min 0, max 10, nbin 5 gives
			// 1, 3, 5, 7, 9.
			x[i] =	min!=0?min+(pas*(i)):pas*0.5+(pas*(i));
			y[i] =	0.0;
		}
	}

	public void add(double value)
	{
		if(value<min) return;
		if(value>max) return;
		
		int point = (int)((value-min)/pas);
		if(point>=nbin) point = nbin-1; // value == max belongs to the last bin
		y[point] +=1;
		nr++;
	}
	

	public void add(double value,double add)
	{
		if(value<min) return;
		if(value>max) return;
		
		int point = (int)((value-min)/pas);
		if(point>=nbin) point = nbin-1; // value == max belongs to the last bin
		y[point] +=add;
		nr++;
	}

	public void set(double value,double sety)
	{
		if(value<min) return;
		if(value>max) return;
		
		int point = (int)((value-min)/pas);
		if(point>=nbin) point = nbin-1; // value == max belongs to the last bin
		y[point] =sety;
		// set also counts in nr, so nr counts accepted calls, not entries.
		nr++;
	}


}
