/*
 * Frame that shows NG time series, one SimDS each, through a PlotSim. The constructor only creates
 * the sets. ginit, run by the first showMe(true), builds the plot and the buttons. rupdate resets
 * the used flags, clears the plot and replots everything, so points given to add appear on the
 * next Update or showMe. Close only hides the window, and Data opens a FileSP on this frame.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ralsabex.util.plot.PlotSim;
import ralsabex.util.plot.PlottoGIF;
import ralsabex.util.plot.SimDS;

/**
 * Time-series window: each SimDS set drawn as a line by PlotSim, with Update, Data and Close
 * buttons.
 */
public class simPlot extends JFrame implements ActionListener, Serializable {

    JPanel                      totul;
    public PlotSim                 mPlot;
    String                      Name, RcName;
    public int                     WX = 400;
    public int                     WY = 350;
    public String                  Xlabel = "Time [s]";
    public String                  Ylabel = "value";
    public String                  Legend[];

    public JButton              updateB;
    public JButton              stopB;
    public JButton              save;

    private int                    NG;

    /**
     * sets[i] is built with index i and shared by reference with mPlot, so add writes straight
     * into what is drawn.
     */
    public SimDS       sets[];
    /**
     * Records whether ginit has run, so showMe builds the window only once.
     */
    boolean     init = false;

    /**
     * legends must hold at least ng entries; entry i is the legend of set i.
     */
    public simPlot (String title, int ng, String name, String xlabel, String ylabel, String legends[]) {
        super(title);

        RcName = title;

        Name= name;
        NG = ng;

        Xlabel  = xlabel;
        Ylabel  = ylabel;
        Legend  = legends;

        // Created here, before any window exists, so add can be called before ginit.
        sets = new SimDS[NG];
        for(int i = 0; i < NG; i++) sets[i] = new SimDS(i);
    }

    /**
     * Needs ginit to have run first, because totul and mPlot are created there.
     */
    public boolean copyGraphics(String gfname) {
        PlottoGIF plotGIF = new PlottoGIF(gfname, totul, mPlot);
        return plotGIF.doGIF();
    }

    public void plotinit() {
        mPlot = new PlotSim();
        mPlot.setPreferredSize(new Dimension(WX, WY));
        mPlot.setTitle(Name);
        mPlot.setXLabel(Xlabel);
        mPlot.setYLabel(Ylabel);

        // A null entry just leaves set i out of the legend box.
        for(int i = 0; i < NG; i++) if(Legend[i] != null) mPlot.addLegend(i,Legend[i]);

        mPlot.getSets(sets);
    }

    /**
     * Builds the window hidden; showMe(true) shows it.
     */
    public void ginit() {
        plotinit();

        totul = new JPanel();
        totul.setSize(WX,WY);
        totul.setMinimumSize(new Dimension(WX,WY));

        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  c = new GridBagConstraints();
        totul.setLayout(gridbag);

        c.gridx     = 0;
        c.gridy     = 0;
        c.weightx   = 1.;
        c.weighty   = 1.;
        c.fill      = GridBagConstraints.BOTH;
        // The plot takes all extra space in totul and grows with the window.
        gridbag.setConstraints(mPlot,c);
        totul.add(mPlot);

        stopB   = new JButton("Close");
        updateB = new JButton("Update");
        save    = new JButton("Data");

        stopB.addActionListener(this);
        updateB.addActionListener(this);
        save.addActionListener(this);

        Panel    pup = new Panel();
        // GridLayout(0,3) puts the three buttons in one row of equal cells.
        pup.setLayout(new GridLayout(0,3));
        pup.add(updateB);
        pup.add(save);
        pup.add(stopB);

        getContentPane().add(totul, BorderLayout.CENTER);
        getContentPane().add(pup, BorderLayout.SOUTH);
        pack();

        // pack has laid the window out at the plot's preferred WX×WY size, but it stays hidden.
        setVisible(false);
        init = true;
    }

    public void actionPerformed(ActionEvent ev) {
        Object source = ev.getSource();

        if(source == updateB) {
            rupdate();
            return;
        }
        if(source == stopB) {
            setVisible(false);
            return;
        }
        // Any exception from the data dialog is dropped and the handler just returns.
        try {
            if(source == save) {
                new FileSP(this);
                return;
            }
        } catch (Exception e) { return; };
    }

    /**
     * Redraws all sets. mPlot must already exist, so call ginit first.
     */
    public void rupdate() {
        // The reset is needed because clear keeps the flags and take skips a set already marked;
        // without it nothing would be redrawn. plot caps the upper bound NG at NG − 1.
        for (int  i = 0; i < NG; i++)   sets[i].used = false;
        mPlot.clear(false);
        mPlot.plot(0,NG);
    }

    /**
     * ii selects the set. It must be in 0..NG-1.
     */
    public void add(int ii, double x, double y) {
        // An index outside 0..NG−1 throws ArrayIndexOutOfBoundsException; the point shows only
        // after the next rupdate.
        sets[ii].add(x, y);
    }

    /**
     * false only hides the window. true builds the window if needed, redraws and shows it.
     */
    public void showMe(boolean fl) {
        if(fl == false) {
            setVisible(false);
            return;
        } else if (init == false) ginit();

        // Every show redraws, so points added while hidden appear.
        rupdate();
        setVisible(true);
    }
}
