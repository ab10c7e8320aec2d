/*
 * Draws a plot object into an offscreen image sized to an AWT component and writes it as a GIF.
 * doGIF sends a FileOutputStream output straight to copyGraphicstoStream, and treats any other
 * output as a file path, which copyGraphicstoFile opens before delegating. Each failure clears
 * isDone. isDone starts true and is never set back, so after one failure every later doGIF on the
 * instance returns false.
 */
package ralsabex.util.plot;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.FileOutputStream;

public class PlottoGIF
{
	Object mPlot;
	Component comp;
	Object output;
	boolean isDone = true;
	
	public PlottoGIF(Object output,Component comp, Object myPlot)
	{
			mPlot = myPlot;
			this.comp = comp;
			this.output = output;
					
	}
		
	public boolean doGIF()
	{
		if ((mPlot != null) && (comp != null) && (output != null))
		{
			if (output instanceof java.io.FileOutputStream)
			{
				copyGraphicstoStream((FileOutputStream) output,comp);//graphichics canvas
			}
			else
				copyGraphicstoFile((String)output,comp);//graphichics canvas
		}
		else
			isDone = false;
		return isDone;
	}
	
	protected void copyGraphicstoStream(FileOutputStream output,Component comp)
	{
		Dimension dim = comp.getSize();
		Image 	 cImage = comp.createImage(dim.width,dim.height);
		Graphics cG = cImage.getGraphics ();		
		// Only PlotSim and PlotBar draw onto the image, and a plot of any other type is still
		// encoded with nothing drawn.
		if (mPlot instanceof PlotSim) 
			((PlotSim) mPlot)._drawPlot(cG,true);
		if (mPlot instanceof PlotBar) 
			((PlotBar) mPlot)._drawPlot(cG,true);
			
		try 
		{
			GifEncoder encoder = new GifEncoder(cImage, output);
			encoder.encode();
		} 
		catch (Exception e) 
		{
			isDone = false;
			e.printStackTrace();  			
			System.out.println(" ---> 1 Error while saving gif file" + e);
		} 
		finally 
		{
				try 
				{ 
					// The stream is closed even when the caller supplied it.
					output.close (); 
				}
				catch (Exception e) 
				{
					isDone = false;
					e.printStackTrace(); 
					System.out.println(" ===> 2Error while saving gif file" + e);
				}
			cG.dispose ();
		}
	}
	
	protected void copyGraphicstoFile(String outputFile,Component comp)
	{	
		try 
		{
			FileOutputStream fos=new FileOutputStream(outputFile);
			copyGraphicstoStream(fos,comp);
		} 
		catch(Exception fe) 
		{
			isDone = false;
			System.out.println("===> 3Error while saving gif file" + fe);
	 		System.err.println(fe.toString());
		}
	}
}
