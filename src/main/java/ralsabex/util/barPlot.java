/*
 * Shows a group of binned data sets as a bar chart in a Swing window, with menus to show, overlay
 * or remove sets, switch log axes and pop up per-set statistics. The constructor only creates the
 * hPlot sets. Callers fill them through add or set. Then ginit builds the PlotBar, menus and
 * buttons; showMe and showMeGIF call it only while init is false. Every button and created menu
 * item reports to actionPerformed, which matches the event source against the stored components
 * and redraws through setBars and plot. The used flag of each set is shared state that most redraw
 * branches flip before plotting and restore afterwards.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ralsabex.util.plot.PlotBar;
import ralsabex.util.plot.PlottoGIF;
import ralsabex.util.plot.hPlot;

public class barPlot extends JFrame implements ActionListener, Serializable {

    JScrollPane                 myscrollpane;
    JPanel                      totul;
    Container                   content;
    /**
     * Stays null until plotinit runs, so the redraw and export methods need ginit first.
     */
    public PlotBar                 mPlot;
    public boolean                 showme = true;
    String                      Name, RcName;
    /**
     * Preferred size of the plot, read by plotinit and ginit, so changes only take effect if made
     * before ginit.
     */
    public int                     WX = 400;
    public int                     WY = 350;
    public String                  Xlabel = "Time [s]";
    public String                  Ylabel = "value";
    
    // Button and menu definitions
    public JButton              updateB;
    public JButton              clearB;
    public JButton              stopB;
    public JButton              save;

    public JMenu                shwg;
    public JMenu                add;
    public JMenu                rmv;
    public JMenu                anaorig, anamodif;
    public JMenu                smooth;
    public JMenu                ana,manage;

    JMenuBar                    menuBar;
        
    /**
     * Only anaorig3, anaorig5, anaorig6 and anaorig7 are ever created, and only when the matching
     * statistic flag is set at ginit time.
     */
    JMenuItem                   anaorig1, anaorig2, anaorig3, anaorig4,
                                anaorig5, anaorig6, anaorig7;
    JMenuItem                   anamodif1, anamodif2, anamodif3, anamodif4,
                                anamodif5, anamodif6, anamodif7;

    JMenuItem                   smooth1, sm1, sm2, sm3, sm4;
    
    /**
     * Number of sets; sizes sets and the three menu-item arrays, and bounds every loop over them.
     */
    private int                    NG;
    /**
     * Static, so all instances share one formatter; each constructor resets it to the same
     * settings.
     */
    private static NumberFormat    nf;
        
    /**
     * Index i here matches index i in showset, addset and removeset, which is how actionPerformed
     * maps a clicked item to its set.
     */
    hPlot       sets[];
    /**
     * Set once ginit has run, so showMe and showMeGIF build the window at most once.
     */
    boolean     init = false;
        
    JMenuItem[] showset;
    JMenuItem[] addset;
    JMenuItem[] removeset;
    
    /**
     * Arrays legends, xmin, xmax and nbin must each hold at least ng entries, or the loop throws
     * ArrayIndexOutOfBoundsException. No Swing component is built here; that is left to ginit.
     */
    public barPlot (String title, int ng, String name, String xlabel, String ylabel, String legends[], double xmin[], double xmax[], int nbin[]) {
        super(title);
        
        RcName = title;
        
        Name= name;
        NG = ng;

        Xlabel  = xlabel;
        Ylabel  = ylabel;
        
        sets = new hPlot[NG];
        showset = new JMenuItem[NG];
        addset = new JMenuItem[NG];
        removeset = new JMenuItem[NG];
        
        for(int i = 0; i < NG; i++) sets[i] = new hPlot(legends[i], xmin[i], xmax[i], nbin[i]);
        
        // With one to two fraction digits, 3 formats as "3.0" and 1.2345 as "1.23" in the
        // statistics pop-ups.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(1);
    }
        
    /**
     * Passes the panel and plot built by ginit; both are null before that, so call ginit or
     * showMeGIF first.
     */
    public boolean copyGraphics(String gfname) {
        PlottoGIF plotGIF = new PlottoGIF(gfname, totul, mPlot);
        return plotGIF.doGIF();
    }

    /**
     * All four statistics default to enabled, and both integrate and the Statistics menu in ginit
     * read these flags.
     */
    boolean cSum        = true;
    boolean cMean       = true;
    boolean cRMS        = true;
    boolean cMeanHeight = true;
    
    /**
     * Must be called before ginit to change the menu, since ginit creates items only for flags
     * that are true. Matching ignores case, unknown names are ignored, and an empty array disables
     * all four.
     */
    public void setMenuSatistic(String stat[]) {
        cSum        = false;
        cMean       = false;
        cRMS        = false;
        cMeanHeight = false;
        for(int i = 0; i < stat.length; i++) {
            if(stat[i].equalsIgnoreCase("sum")) cSum         = true;
            if(stat[i].equalsIgnoreCase("mean")) cMean       = true;
            if(stat[i].equalsIgnoreCase("rms")) cRMS         = true;
            if(stat[i].equalsIgnoreCase("meanheight")) cMeanHeight  = true;
        }
    }   
 
    /**
     * Returns a 4 by NG array whose rows are sum, mean, RMS and mean height, computed with the y
     * values as weights on x. Sets with 0 or 1 bins are skipped and keep Java's default 0.0. For
     * example, x={0,2} and y={1,3} give sum 4, mean 6/4=1.5, RMS
     * sqrt(12/4-1.5*1.5)=sqrt(0.75)≈0.866, and mean height 4/(2-0+1)≈1.33.
     */
    public synchronized double[][] integrate() {
        double re[][] = new double[4][NG];

        for (int i = 0; i < NG; i++) {
            int n = sets[i].nbin;
            if(n == 1 || n == 0) continue;

            double sy = 0., sxy = 0., sxxy = 0.;
            for(int k = 0; k < 4; k++)  re[k][i] = 0.;
            for (int j = 0; j < n; j++) {
                double y = sets[i].y[j];
                sy  += y;
                double xy = y*sets[i].x[j];
                // The weighted sums are only accumulated when a statistic that needs them is
                // enabled; RMS needs both sxy and sxxy.
                if(cMean || cRMS) sxy += xy;
                if(cRMS) sxxy += xy * sets[i].x[j];
            }
            
            if(cSum) re[0][i] = sy;
            // Mean and RMS need a positive total weight, which also avoids dividing by zero.
            if (sy > 0.0 && cMean) re[1][i] = sxy/sy;
            if (sy > 0.0 && cRMS) re[2][i] = Math.sqrt(sxxy/sy-(sxy/sy)*(sxy/sy));
            // Divides the sum by the x span plus one, treating the range as inclusive; the guard
            // keeps the divisor positive.
            if (n > 0 && sets[i].x[n-1]-sets[i].x[0]+1. > 0. && cMeanHeight) re[3][i] = sy/(sets[i].x[n-1]-sets[i].x[0]+1.);
        }
        return re;
    }
    
    /**
     * Creates a fresh PlotBar on each call and hands it the sets array. Legends are added only for
     * sets whose DLegend is non-null.
     */
    public void plotinit() {
        mPlot = new PlotBar();
        mPlot.setPreferredSize(new Dimension(WX, WY));  
        mPlot.setTitle(Name);
        mPlot.setXLabel(Xlabel);
        mPlot.setYLabel(Ylabel);

        for(int i = 0; i < NG; i++) if(sets[i].DLegend != null) mPlot.addLegend(i,sets[i].DLegend);

        mPlot.setMarksStyle("none");
        mPlot.gethSets(sets);
    }
    
    /**
     * The no-argument form builds the window but leaves it hidden.
     */
    public void ginit() {
        ginit(false);
    }
    
    /**
     * Builds plot, menus and buttons, packs the frame, then sets its visibility to the given flag.
     */
    public void ginit(boolean gifmaker) {
        plotinit();
        
        totul = new JPanel();
        
        totul.setSize(WX,WY); 
        totul.setMinimumSize(new Dimension(WX,WY));

        // Menubar definitions
        menuBar = new JMenuBar();
        Color yek = new Color(220, 220, 250);
        
        manage = new JMenu("  Manage  Sets    ");
        manage.setBackground(yek);
        
        smooth = new JMenu("   Log  Scale  ");
        smooth.setBackground(yek);
        
        ana = new JMenu("    Statistics  ");
        ana.setBackground(yek);

        menuBar.add(manage);
        menuBar.add(smooth);
        menuBar.add(ana);
        
        shwg = new JMenu("Show set");
        manage.add(shwg);
        add = new JMenu("Add set");
        manage.add(add);
        rmv = new JMenu("Remove set");
        manage.add(rmv);
        
        // Each set gets three menu items labelled with its legend, stored at the same index as the
        // set.
        for(int i = 0; i < NG; i++) {  
            showset[i] = new JMenuItem(sets[i].DLegend); 
            shwg.add(showset[i]);
            
            addset[i] = new JMenuItem(sets[i].DLegend);
            add.add(addset[i]);
            
            removeset[i] = new JMenuItem(sets[i].DLegend);
            rmv.add(removeset[i]);
        }
        
        // Creating and registering these items under the same flags keeps null items out of the
        // menu and listener calls.
        if(cSum) anaorig3 = new JMenuItem("Sum ");
        if(cMean) anaorig5 = new JMenuItem("Mean");
        if(cRMS) anaorig6 = new JMenuItem("RMS");
        if(cMeanHeight) anaorig7 = new JMenuItem("Mean Height");
        
        if(cSum) ana.add(anaorig3);
        if(cMean) ana.add(anaorig5);
        if(cRMS) ana.add(anaorig6);
        if(cMeanHeight) ana.add(anaorig7);

        sm1 = new JMenuItem(" X ");
        sm2 = new JMenuItem(" Y ");
        sm3 = new JMenuItem("Both");
        sm4 = new JMenuItem("Normal");

        smooth.add(sm1);
        smooth.add(sm2);
        smooth.add(sm3);
        smooth.add(sm4);
       
       
         
        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  c = new GridBagConstraints();


        totul.setLayout(gridbag);
        
        // The plot fills cell (0,0) and takes all extra space because both weights are 1 with fill
        // BOTH.
        c.gridx     = 0;
        c.gridy     = 0;
        c.gridwidth = 1;
        c.weightx   = 1.;
        c.weighty   = 1.;
        c.fill      = GridBagConstraints.BOTH;
        gridbag.setConstraints(mPlot,c);
        totul.add(mPlot);  

       
        // Button definitions
        clearB  = new JButton("Clear");
        stopB   = new JButton("Close");
        updateB = new JButton("Update");
        save    = new JButton("Data");
        
        // Listener definitions
        clearB.addActionListener(this);
        stopB.addActionListener(this);
        updateB.addActionListener(this);
        save.addActionListener(this);
        
        if(cSum) anaorig3.addActionListener(this);
        if(cMean) anaorig5.addActionListener(this);     
        if(cRMS) anaorig6.addActionListener(this);
        if(cMeanHeight) anaorig7.addActionListener(this);

        for(int i = 0; i < NG; i++) showset[i].addActionListener(this);
        for (int i = 0; i < NG; i++) addset[i].addActionListener(this); 
        for (int i = 0; i < NG; i++) removeset[i].addActionListener(this); 
       
        sm1.addActionListener(this);
        sm2.addActionListener(this);
        sm3.addActionListener(this);
        sm4.addActionListener(this);

        Panel    pup = new Panel();
        pup.setLayout(new GridLayout(0,4));
        pup.add(updateB);
        pup.add(clearB);
        pup.add(save);
        pup.add(stopB);
        
        c.gridx     = 0;
        c.gridy     = 1;
        c.weightx   = 1.;
        c.weighty   = 0.1;
        gridbag.setConstraints(pup,c);
       
        // The menu bar is placed as an ordinary component in the NORTH region of the content pane.
        getContentPane().add(totul, BorderLayout.CENTER);
        getContentPane().add(pup, BorderLayout.SOUTH);
        getContentPane().add(menuBar, BorderLayout.NORTH);
        
        content = getContentPane();
        // pack sizes the frame from the preferred sizes, including the WX by WY set on mPlot.
        pack();
        
        setVisible(gifmaker);
        init = true;
    }
    
    /**
     * Each branch compares the source by identity and returns once handled. Bar widths always come
     * from set 0, whichever set was clicked. On a log x axis the width is 0.33 times the log of
     * the last bin's x ratio, so set 0 needs at least two bins. Otherwise it is 0.33*pas; for
     * example pas 5 gives 1.65, with a second width of 0.1*sqrt(2)*5≈0.707.
     */
    public void actionPerformed(ActionEvent ev) {       
        Object source = ev.getSource();
        
        for(int i = 0; i < NG; i++) {
            // Show: clears the plot and draws only set i, passing 0 as the second setBars value
            // where other branches pass erW. Every flag ends false.
            if(source == showset[i]) {
                sets[i].used = false;
                mPlot.clear(false);
                
                double barW = mPlot._xlog ? 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.33*sets[0].pas;
                mPlot.setBars(barW, 0.);                
                
                mPlot.plot(i,i);
     
                for (int j = 0; j < NG; j++) if(j != i) sets[j].used = false;
                return;
            }
        }
        
        for(int i = 0; i < NG; i++) {   
            if(source == addset[i]) {              
                // Add overlays set i on the current plot without clearing, and does nothing if the
                // set is already flagged used.
                if (sets[i].used) return ;
  
                double barW = mPlot._xlog ? 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.33*sets[0].pas;
                double erW  = mPlot._xlog ? 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.1*Math.sqrt(2.0)*sets[0].pas;
                mPlot.setBars(barW, erW);                
                
                mPlot.plot(i,i);
                return ;
            }
        }
        
        for(int i = 0; i < NG; i++) {         
            if(source == removeset[i]) {            
                // Nothing happens unless set i is flagged used. aux keeps the other sets' flags
                // with set i forced false. The flags are inverted for the full redraw, then aux is
                // written back.
                if (sets[i].used) {
                    boolean aux[] = new boolean[NG];
                    for (int  j = 0; j < NG; j++) {
                        aux[j] = (j != i) ? sets[j].used : false;
                        sets[j].used = !aux[j];
                    }
                    
                    mPlot.clear(false);
                    double barW = mPlot._xlog ? 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.33*sets[0].pas;
                    double erW  = mPlot._xlog ? 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.1*Math.sqrt(2.0)*sets[0].pas;
                    mPlot.setBars(barW, erW);                
                    
                    mPlot.plot(0,NG);
                    
                    for (int  j = 0; j < NG; j++)  sets[j].used = aux[j];
                } else return ;
                return ;
            }
        }
 
 
        // All four log-scale items follow the same pattern: set the axis modes, invert every used
        // flag, clear, redraw all sets, then restore the saved flags.
        if(source == sm1) {
            mPlot.setXLog(true);
            mPlot.setYLog(false);

            boolean aux[] = new boolean[NG];
            for (int  i = 0; i < NG; i++) {
                aux[i] = sets[i].used;
                sets[i].used = !aux[i]; 
            }
            
            mPlot.clear(false);
            double barW = 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) );
            double erW  = 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) );
            mPlot.setBars(barW, erW);                
            
            mPlot.plot(0,NG);
            for (int  i = 0; i < NG; i++)  sets[i].used = aux[i]; 
            return ;
        }

        // With only the y axis logarithmic, bar widths use the linear bin step pas.
        if(source == sm2) {
            mPlot.setXLog(false);
            mPlot.setYLog(true);        
            

            boolean aux[] = new boolean[NG];
            for (int  i = 0; i < NG; i++) {
                aux[i] = sets[i].used;
                sets[i].used = !aux[i];
            }
            
            mPlot.clear(false);
            double barW = 0.33*sets[0].pas;
            double erW  = 0.1*Math.sqrt(2.0)*sets[0].pas;
            mPlot.setBars(barW, erW);                
            
            mPlot.plot(0,NG);
            for (int  i = 0; i < NG; i++)  sets[i].used = aux[i]; 
            return;
        }

        if(source == sm3) {
            mPlot.setXLog(true);
            mPlot.setYLog(true);
            
            boolean aux[] = new boolean[NG];
            for (int  i = 0; i < NG; i++) {
                aux[i] = sets[i].used;
                sets[i].used = !aux[i]; 
            }        

            mPlot.clear(false);
            double barW = 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) );
            double erW  = 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) );
            mPlot.setBars(barW, erW);                
            
            mPlot.plot(0,NG);
            for (int  i = 0; i < NG; i++)  sets[i].used = aux[i]; 
            return;
        }

        if(source == sm4) {
            mPlot.setXLog(false);
            mPlot.setYLog(false);

            boolean aux[] = new boolean[NG];
            for (int  i = 0; i < NG; i++) {
                aux[i] = sets[i].used;
                sets[i].used = !aux[i];
            }            
            
            mPlot.clear(false);
            double barW = 0.33*sets[0].pas;
            double erW  = 0.1*Math.sqrt(2.0)*sets[0].pas;
            mPlot.setBars(barW, erW);                
            
            mPlot.plot(0,NG);
            for (int  i = 0; i < NG; i++)  sets[i].used = aux[i]; 
            return;
        }

        // Each statistic item recomputes integrate and lists every set, including skipped ones
        // shown as 0.0, in a UserInfo titled with the frame title and plot name.
        if(source == anaorig3) {
            double re[][] = integrate();
            String sre = "Sum ";
            for (int  i = 0; i < NG; i++) {
                sre += sets[i].DLegend + "\t: \t" + nf.format(re[0][i])  + " ** ";
            }

            new UserInfo(RcName+"-"+Name, sre);
            return ;
        }

        if(source == anaorig5) {
            double re[][] = integrate();
            String sre = "Mean ";
            for (int  i = 0; i < NG; i++) {
                sre += sets[i].DLegend + "\t: \t" + nf.format(re[1][i])  + " ** ";
            }
            new UserInfo(RcName+"-"+Name, sre);
            return ;
        }       
        if(source == anaorig6) {
            double re[][] = integrate();
            String sre = "RMS ";
            for (int  i = 0; i < NG; i++) {
                sre += sets[i].DLegend + "\t: \t" + nf.format(re[2][i])  + " ** ";
            }
            new UserInfo(RcName+"-"+Name, sre);
            return ;
        }
            
        if(source == anaorig7) {
            double re[][] = integrate();
            String sre = "Mean Height ";
            for (int  i = 0; i < NG; i++) {
                sre += sets[i].DLegend + "\t: \t" + nf.format(re[3][i])  + " ** ";
            }
            new UserInfo(RcName+"-"+Name, sre);
            return ;
        }    
        
        
        // Update resets every flag, clears and redraws all sets with widths chosen for the current
        // x-axis mode. rupdate repeats these steps.
        if(source == updateB) {
            for (int  i = 0; i < NG; i++)   sets[i].used = false;
            mPlot.clear(false);
            double barW = mPlot._xlog ? 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.33*sets[0].pas;
            double erW  = mPlot._xlog ? 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.1*Math.sqrt(2.0)*sets[0].pas;
            mPlot.setBars(barW, erW);                
            mPlot.plot(0,NG);
            return;
        }
        // showme is cleared so callers can tell the window was closed by the user.
        if(source == stopB) {
            showme = false;
            setVisible(false);
            return;
        }
        if(source == clearB) { 
            mPlot.clear(false);
            for (int  i = 0; i < NG; i++)   sets[i].used = false;
            mPlot.repaint();
            return;
        }

        // Any exception thrown while creating FileBP is swallowed and the handler simply returns.
        try {
            if(source == save) {
                new FileBP(this);
                return;
            }
        } catch (Exception e) { return; };
    }
        
    public void rupdate() {
        for (int  i = 0; i < NG; i++)   sets[i].used = false;
        mPlot.clear(false);
        double barW = mPlot._xlog ? 0.33*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.33*sets[0].pas;
        double erW  = mPlot._xlog ? 0.1*Math.sqrt(2.0)*( Math.log(sets[0].x[sets[0].nbin-1])-Math.log(sets[0].x[sets[0].nbin-2]) ) : 0.1*Math.sqrt(2.0)*sets[0].pas;
        mPlot.setBars(barW, erW);                
        mPlot.plot(0,NG);
    }
    
    /**
     * Both add forms and set write straight into hPlot ii and do not redraw; call rupdate or
     * showMe to display the change.
     */
    public void add(int ii, double y) {
        sets[ii].add(y);
    }
    
    public void add(int ii, double x, double y) {
        sets[ii].add(x, y);
    }
    
    public void set(int ii, double x, double y) {
        sets[ii].set(x, y);
    }
    
    /**
     * False only hides the window. True builds the GUI if needed, redraws all sets and shows the
     * window.
     */
    public void showMe(boolean fl) {
        if(fl == false) {
            setVisible(false);
            return;
        } else if (init == false) ginit();

        rupdate();
        setVisible(true);
        return ;
    }
    
    /**
     * The flag is ignored. This builds the hidden window if needed and redraws, leaving totul and
     * mPlot ready for copyGraphics.
     */
    public void showMeGIF(boolean fl) {
        if(init == false) ginit(false);
        rupdate(); 
    }
    
    public static void main(String args[]) {
        
        int n = 12;
        
        String name[]     = new String[n];
        double  xmin[]    = new double[n]; 
        double  xmax[]    = new double[n]; 
        int             nbin[]    = new int[n]; 
        
        Random rand = new Random();
        
        // Demo data: 12 sets over 0 to 100 with 19 bins each, each fed 101 values drawn as a
        // Gaussian times 100 times a uniform factor.
        for (int i = 1; i <= n; i++) {
            name[i-1] = "cucu" + i;
            xmin[i-1] = 0.0;
            xmax[i-1] = 100.0;
            nbin[i-1] = 19;         
        }
        
        barPlot ui =  new barPlot("CERN", n, "cucu", "xlabel", "ylabel", name, xmin, xmax, nbin); 

        double y;
        for (int i = 0; i < n; i++) {
            for(int j = 0; j <= 100; j++) {
                y  = rand.nextGaussian()*100.0 * rand.nextDouble();
                ui.add(i, y);
            }
        }
        
        // ginit sets init, so the following showMe(true) skips rebuilding and just redraws and
        // shows.
        ui.ginit();
        ui.showMe(true);        
    }   
}
