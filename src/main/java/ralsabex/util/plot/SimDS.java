package ralsabex.util.plot;

import java.util.Vector;

/**
 * Fixed-capacity series of (x, y) points added in increasing x. Runs of equal y are merged, and
 * once the arrays fill, points are averaged over x windows of width delta.
 */
public class SimDS 
{
	public String Name;
	public static int max = 400;
    public static int maxPoints=400; //integer points in vectors
	public int cite;
	public int ind;
	public int insert;
	public boolean used;
	public double x[];
	public double y[];
	public double t[];
	public double xn[];
	public double yn[];
	
        public boolean pointsOnly = false; //points only document type
	int type;
	int reduction = 0;
	int IMEAN=5;

	
	
	int iter; /*! count of all points, even not used */
/* ------ */
	double dx;/*! shift in time */
	double x0;/*! shift in time*/
	double sy;/*! scale factor in y */
/* ------ */
	double xp;/*! previous x value */ 
	double yp;/*! previous y value */
	double x_p;/*! 1 before prev */
	double x_pp;/*! 2 before prev */
	double y_p;
	double y_pp;
/* ------ */
	int end;
	boolean isFirst;
	boolean firstFill;
	double min_dx;/* minimal dx in input data */
	double epsilon;/* accuracy */
	boolean debug=false; 
	int answer;
	int mid_end;
	static boolean typeset = false;
	boolean typesetn = false;
	boolean lastF = false;
	private int lend = 0; /*! for reduction/compact data */
        
    public static int numberOfInstanses = 0;
    public static Vector outfiles = new Vector();
    public int thisnumber;  
	
	
	
	/**
	 * Mean of the last up to IMEAN y values; with cite 3 it averages y[0..2]. Returns 0 when
	 * nothing is stored.
	 */
	public double lastMean()
	{
		if (cite == 0) return 0.0;
		int ncite = Math.min(cite,IMEAN);
		double aver = 0.0;
		for (int i=1; i<=ncite; i++)
			aver += y[cite-i];
		return aver/ncite;
	}
	
	public double lastMean(int nmean)
	{
		if (cite == 0) return 0.0;
		int ncite = Math.min(cite,nmean);
		double aver = 0.0;
		for (int i=1; i<=ncite; i++)
			aver += y[cite-i];
		return aver/ncite;
	}

	public SimDS(int thetype)
	{
            debug = false;
            x = new double[max]; y = new double [max]; xn = new double[max]; yn = new double[max]; t = new double[max];
            cite = 0;
            used = false;
            type = thetype; 
            typesetn = false;
            if (!typeset) 
            {
               typeset = true;
               typesetn = true;
            }

            epsilon = eps;
            iter = 0;
            dx = 0.;
            min_dx = 0.;
            x_p = -1.;
            x_pp = -1.;
            y_p = -1.;
            y_pp = -1.;
            isFirst = true;
            firstFill = true;
            mid_end = 0;
            numberOfInstanses++;

    }

        protected void finalize () throws Throwable
        {
                super.finalize();
        }



        
        protected int ic = 0;

        final static double eps = 1.E-13;

	
	
	
	// for compressing data
	double[] xtr = new double[20];
	double[] ytr = new double[20];
	double[] ttr = new double[20];

	
	//////////////////////////////////////////////////////////////////
	int lastcompressedpoint = 0; // compres from segmented data; 0-nothing was compressed
	boolean isCompress = false;
	double delta ;
	double maxdelta;
	double integral = 0.;
	double integralmean = 0.;
	double xpint;
	double ypint;
	double xfirst;
	int cintegral = 0;

synchronized public void add(double x, double y)
        {
            if (!isCompress) {
                if (addPoint(x, y) == false){//not possible - try to start using reduction!
                    isCompress = true;
                    // Starting delta is twice the x span over max, e.g. span 100 with max 400
                    // gives 0.5. maxdelta keeps delta just below the whole span.
                    delta = 2.* (this.x[lastpoint] - this.x[0]) / max;/*twice more point than "max" can be hold*/
                    maxdelta = (1. - 1.e-10)*(this.x[lastpoint] - this.x[0]) ;
                    performCompress();
                }
            }
            // Once switched, every point goes through addCompress, compressing again with a wider
            // delta until it fits.
            if (isCompress){
                maxdelta = (1. - 1.e-10)*(this.x[lastpoint] - this.x[0]) ;
                while (addCompress(x, y, delta) == false) /*not possible - try to start using reduction!*/
                    performCompress();
            }

            cite = lastpoint + 1;

        } // add(double x, double y)


    /**
     * Replays the stored points from the xn/yn copies, widening delta by 1.3 each round until they
     * fit and use at most half the slots they came from; 400 points must shrink to 200 or fewer.
     */
    public boolean performCompress()
    {
        boolean isFinish = false;
        // The copies are needed because the replay overwrites x and y from index 0 while reading.
        System.arraycopy(x, 0, xn, 0, x.length);
        System.arraycopy(y, 0, yn, 0, y.length);
        int maxnpoint = lastpoint;
        while (isFinish == false)
        {
            // try compress for max points
            boolean result = true;
            ic = 0;
            for (int h = 0; h<=maxnpoint; h++)
            {
                if (result) result = addCompress(xn[h], yn[h], delta);
                if (!result) break;
            }
            if (!result)
            {
                delta *= 1.3;
                if (delta > maxdelta)
                {
                    System.out.println("Delta>maxdelta");
                    delta = maxdelta;
                }
                continue;
            }
            double factor1 = lastpoint / (double)(maxnpoint +1);
            if (factor1 > 0.5)
            {
                delta *= 1.3;
                if (delta > maxdelta)
                {
                    System.out.println("Delta>maxdelta");
                    delta = maxdelta;
                }
                continue;
            }

            isFinish = true;
        }
        return isFinish;
    }

     int lastpoint = 0;
     public boolean addPoint(double x, double y){
       // Returns false only when ic is outside the arrays; a point with the same x and y as the
       // previous one is dropped.
       if ((ic >= this.x.length) || (ic < 0)) return false;
       if (ic > 0){
          if (x < xp)  System.out.println("Error: back to the future?(part III)");
	  if (Math.abs(x-xp) < eps && Math.abs(y-yp) <eps) return true; //move along this.y axis

	  // x has changed
	  if ((Math.abs(x-xp) > eps) ){
	     this.x[ic-1] = xp;
	     this.y[ic-1] = yp;
	     this.t[ic-1] = yp;
	     this.x[ic] = x; this.y[ic] = y;
	     this.t[ic] = y;
	     lastpoint = ic;
	     xp = x; yp = y;
	     // Three equal y values in a row make the middle point redundant, so it is overwritten by
	     // the newest point.
	     if ((ic > 1) && ((Math.abs(this.y[ic] - this.y[ic-1]) < eps) && (Math.abs(this.y[ic-1] - this.y[ic-2]) < eps))) {
                 this.x[ic-1] = this.x[ic];
                 this.y[ic-1] = this.y[ic];
                 this.t[ic-1] = this.t[ic];
                 lastpoint = ic-1;
                 ic--;
             }// end of convert if1
	     if ((ic > 1) && ((Math.abs(this.y[ic] - this.y[ic-1]) < eps) && (Math.abs(this.y[ic-1] - this.y[ic-2]) < eps))) {
                 this.x[ic-1] = this.x[ic];
                 this.y[ic-1] = this.y[ic];
                 this.t[ic-1] = this.t[ic];
                 lastpoint = ic-1;
                 ic--;
             }// end of convert if2
	     if ((ic > 2) && ( Math.abs(this.y[ic-1] - this.y[ic-2]) < eps) && (Math.abs(this.y[ic-2] - this.y[ic-3]) < eps)) {
                 // convert this.x[ic] and this.x[ic-1] to vector of len 2 //
                 this.x[ic-2] = this.x[ic-1]; this.y[ic-2] = this.y[ic-1]; this.t[ic-2] = this.t[ic-1];
                 this.x[ic-1] = this.x[ic]; this.y[ic-1] = this.y[ic]; this.t[ic-1] = this.t[ic];
	     	 lastpoint = ic-1;
	     	 ic--;
             }// end of convert if3

	     // Skipping one slot leaves room for a later point at the same x, keeping both the first
	     // and the latest y there as a vertical step.
	     ic +=2;
	     }
	     else {
	     // same x: replace the last point
                this.x[ic-1] = x; this.y[ic-1] = y; this.t[ic-1] = y;
		lastpoint = ic-1;
		this.yp = y;
	     }
       }// end of if (ic)
       else{
           this.x[ic] = x;
           this.y[ic] = y;
           t[ic] = y;
           lastpoint = ic;
           ic++;
           xp = x; yp = y;
       }

       return true;
     }
     
     
    // stores a point at the current position and advances it
    public void append(double x0, double y0)
    {
        this.x[ic] = x0 ;
        this.y[ic] = y0 ;
        this.t[ic] = y0;
        lastpoint = ic;                
        ic++;
    }
     
     private double sumsComp = 0.;
     private double xf, yf;
     private int startPoint = 0;
  /**
     @param xf - x point
     @param yp - y point
     @param  delta - minimal x width of an averaged interval
     @return - false if there is no room left for the point */
    public boolean addCompress(double xf, double yp, double  delta)
    {
        if (ic > x.length - 10) return false;
	//first
	if (ic == 0){
               this.xf = xf;//set first
            xp = xf; this.yp = yp;
            append(xf,yp);
            sumsComp = 0.; // first
	    startPoint = 0;
	    return true;
        }// end if (ic=0

	  if (Math.abs(xf-xp) < eps && Math.abs(yp-this.yp) <eps) return true; //move along this.y axis

	  if (Math.abs(xf-xp) > eps) {
		sumsComp += 0.5*(xf-xp)*(yp + this.yp);
		// Rewinds to the window start so the open window is rewritten, not appended.
		ic = startPoint;
		double ynew = sumsComp/(xf-this.xf);
		if  (Math.abs(xf - this.xf)  > delta) {
                            //append interpolation points
                            append(this.xf,ynew);
                            append(xf,ynew);
                            // Window wider than delta is closed; the next one starts at the raw
                            // point appended below.
                            this.startPoint = this.ic;
                            append(xf, yp);
                            this.xf = xf;
                            sumsComp = 0.;
                }// end 'delta
                else {
                        ic = startPoint;
                        append(this.xf, ynew);
                        append (xf,ynew);
                        append(xf, yp);
                }// end delta
  	  } // end hasChanged
	  else {// same x: replace the last point
	    ic--;
            	append (xf,yp);
	  }
    xp = xf;
    this.yp = yp;
	return true;
    }

} // SimDS
