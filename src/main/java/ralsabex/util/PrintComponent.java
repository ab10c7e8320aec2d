/*
 * Prints a Swing component on a single page, and doprint chooses how. A JScrollPane goes through
 * the older AWT PrintJob, which is pointed at a PostScript file and draws the component centred on
 * the page. Any other component is wrapped in an instance that drives a PrinterJob with a one-page
 * Book, and that job calls back into the Printable method. Both paths frame the component with a
 * rectangle and turn double buffering off while it paints.
 */
package ralsabex.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.StringTokenizer;

import javax.swing.RepaintManager;

public class PrintComponent implements Printable {
    private Component c;
    /**
     * Shared by every call; doprint overwrites the destination and file name each time.
     */
    private static java.util.Properties printprefs=new java.util.Properties();

    PrintComponent(Component c) { this.c = c; }

    public static void doprint(Component c, java.awt.Frame f) {
	if(c instanceof javax.swing.JScrollPane) {
	    java.awt.Toolkit tk=c.getToolkit();
	    java.awt.PrintJob pj=null;
	    printprefs.setProperty("awt.print.destination", "file");
	    printprefs.setProperty("awt.print.fileName", "test.ps");
	    pj=tk.getPrintJob(f,"Ralsabex simulation",printprefs);
	    StringTokenizer stt=new StringTokenizer(printprefs.getProperty("awt.print.fileName","test.ps"));
	    if(stt.countTokens() ==3){
		if(stt.nextToken().equals("xprint")){
		    if(stt.nextToken().equalsIgnoreCase("-p")){
			String s=stt.nextToken();
		    }
		}
	    }else if(stt.countTokens()==2 &&  stt.nextToken().equals("xprint")){
		String s=stt.nextToken();
		if(s.substring(1,2).equalsIgnoreCase("-p")){
		    String ss=s.substring(3);
		}
	    }
	    // A null job means the AWT print dialog was cancelled or no job could be made, so nothing
	    // is drawn.
	    if (pj==null) return ;
	    java.awt.Graphics pg = pj.getGraphics();
	    java.awt.Dimension size = c.getSize();
	    java.awt.Dimension pagesize = pj.getPageDimension();
	    // Centres the component: for a 612x792 page and a 400x300 component, the origin moves by
	    // (106,246).
	    pg.translate((pagesize.width-size.width)/2,
			 (pagesize.height-size.height)/2);
	    pg.drawRect(-1,-1,size.width+1, size.height+1);
	    pg.setClip(0,0,size.width,size.height);
	    javax.swing.RepaintManager rpmng=javax.swing.RepaintManager.currentManager(c);
	    rpmng.setDoubleBufferingEnabled(false);
	    c.print(pg);
	    pg.dispose();
	    pj.end();
	    rpmng.setDoubleBufferingEnabled(true);
	}else{
	    new PrintComponent(c).print();
	}
    }

    public void print() {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        Book book = new Book();
        PageFormat pf = printJob.defaultPage();
        book.append(this,pf);
        printJob.setPageable(book);
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (printJob.printDialog()) {
	    try {
		printJob.print();
	    }catch(Exception e) {
		System.out.println("Ex:"+e);
		e.printStackTrace();
	    }
	}
    }
    public int print(Graphics g, PageFormat pf, int pageIndex) {
	// The Book holds one page, so only index 0 is drawn.
	if (pageIndex > 0) return NO_SUCH_PAGE;

        Graphics2D g2d = (Graphics2D)g;
        Dimension size = c.getSize();
        // The component is not scaled, so anything wider or taller than the imageable area is cut
        // off.
        g2d.translate(pf.getImageableX(),pf.getImageableY());
        g2d.drawRect(-1,-1,size.width+1, size.height+1);
        g2d.setClip(0,0,size.width,size.height);
	RepaintManager rp=RepaintManager.currentManager(c);
	rp.setDoubleBufferingEnabled(false);
        c.paint(g2d);
	rp.setDoubleBufferingEnabled(true);
	return PAGE_EXISTS;
    }
}
