/*
 * Shows a message as centred red lines on a yellow canvas. It cuts the message into pieces at each
 * '*' and sizes the canvas in the constructor so that paint can draw every piece.
 */
package ralsabex.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

class Desen extends Canvas 
{
	String texts[];
    int textWidths[];
    String message;
    int width, height, count, lineHeight;

    public Desen(String mesaj) {
        message = mesaj;
        setBackground(Color.yellow);
        setForeground(Color.red);
		Font myFont = new Font("Helvetica", Font.BOLD, 12);
		setFont(myFont);
        FontMetrics fm = getFontMetrics(myFont);
        lineHeight = fm.getHeight();
        texts = new String[20];
        textWidths = new int[20];
		System.out.println(" MESS="+message); 
        // Each '*' is a delimiter and runs of them are skipped, so "A**B" gives two pieces; the
        // arrays hold at most 20.
        StringTokenizer st = new StringTokenizer(message,"**");
		int i=0;
		int maxWidth = 0;
        while (st.hasMoreTokens()) {
            texts[i] = st.nextToken();
            textWidths[i] = fm.stringWidth(texts[i]);
            if (textWidths[i] > maxWidth)
                maxWidth = textWidths[i];
            i++;
        }
		count = i;
        width = maxWidth + 20; 
        // This leaves two line heights above and below the text: with 3 pieces and a line height
        // of 15 the canvas is 105 high and paint puts the baselines at 30, 45 and 60.
        height = (count+4)*lineHeight;
		setSize(width,height);
        doLayout();
    }
	
    public void paint(Graphics g) {
        int y, x;
        for (int i=0; i<count; i++) {
            x = (width-textWidths[i]) / 2;
            y = (i+2)*lineHeight;
            g.drawString(texts[i], x, y);
        }
    }
}
