/*
 * Writes an AWT image to a stream as GIF: encode redraws it onto a new RGB BufferedImage of the
 * same size and hands that to ImageIO.
 */
package ralsabex.util.plot;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image to a stream as a GIF, through the JDK's javax.imageio GIF writer.
 */
public class GifEncoder
{
	Image image;
	OutputStream output;

	public GifEncoder(Image image, OutputStream output)
	{
		this.image = image;
		this.output = output;
	}

	public void encode() throws IOException
	{
		BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
		Graphics g = rgb.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		// ImageIO.write returns false rather than throwing when it finds no writer for the format;
		// this turns that case into an IOException.
		if (!ImageIO.write(rgb, "gif", output)) throw new IOException("no GIF writer");
	}
}
