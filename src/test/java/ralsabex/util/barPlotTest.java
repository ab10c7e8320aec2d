/*
 * GUI tests of barPlot, the histogram window. They check which sets its menus and buttons put into
 * the drawing and what the log items do to the axes. They also cover its statistics menu, its GIF
 * output and the data window's save and retrieve. Drawn.of(bp.mPlot) is compared with lists of set
 * indexes; used() gives the indexes whose used flag is set.
 */
package ralsabex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralsabex.util.plot.Drawn;
import ralsabex.util.plot.PlottoGIF;

/** The histogram window, its menus and buttons, its data file and GIF output. */
class barPlotTest {
    @TempDir File dir;

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /**
     * Three sets over 0..10 in 5 bins, filled with j·(i+1) mod 10 for j = 0..10; set 1 gets 0, 2,
     * 4, 6, 8, 0, 2, 4, 6, 8, 0, so each set has its own counts.
     */
    static barPlot threeSets() {
        barPlot bp = new barPlot("CERN", 3, "sub", "x [s]", "counts", new String[] {"a", "b", "c"},
            new double[] {0, 0, 0}, new double[] {10, 10, 10}, new int[] {5, 5, 5});
        for (int i = 0; i < 3; i++) for (int j = 0; j <= 10; j++) bp.add(i, j * (i + 1) % 10);
        return bp;
    }

    static String used(barPlot bp) {
        String s = "";
        // Indexes of used sets run together: sets 0 and 2 used give "02".
        for (int i = 0; i < bp.sets.length; i++) if (bp.sets[i].used) s += i;
        return s;
    }

    @Test
    void demoShowsTwelveSetsAsBars() throws Exception {
        // main builds a demo window titled CERN with twelve sets; the twelfth legend is checked by
        // its exact text.
        barPlot.main(new String[0]);
        barPlot bp = Gui.window(barPlot.class, "CERN");
        assertEquals(12, Drawn.of(bp.mPlot).size());
        assertEquals("cucu12", bp.sets[11].DLegend);
    }

    @Test
    void setMenusLogItemsAndButtonsGiveWhatTheirNamesSay() throws Exception {
        barPlot bp = threeSets();
        bp.showMe(true);
        assertEquals(List.of(0, 1, 2), Drawn.of(bp.mPlot));

        // showset draws only that set and addset adds one; a second addset changes nothing, since
        // a used set is skipped. removeset drops a set, and the used flags must follow the drawing
        // each time.
        Gui.click(bp.showset[1]);
        assertEquals(List.of(1), Drawn.of(bp.mPlot));
        assertEquals("1", used(bp));
        Gui.click(bp.addset[2]);
        Gui.click(bp.addset[2]);
        assertEquals(List.of(1, 2), Drawn.of(bp.mPlot));
        Gui.click(bp.removeset[1]);
        assertEquals(List.of(2), Drawn.of(bp.mPlot));
        assertEquals("2", used(bp));

        // sm1 to sm4 give log x, log y, both, then neither; switching must keep the same set drawn
        // and flagged.
        Gui.click(bp.sm1);
        assertTrue(bp.mPlot._xlog && !bp.mPlot._ylog);
        Gui.click(bp.sm2);
        assertTrue(!bp.mPlot._xlog && bp.mPlot._ylog);
        Gui.click(bp.sm3);
        assertTrue(bp.mPlot._xlog && bp.mPlot._ylog);
        assertEquals(List.of(2), Drawn.of(bp.mPlot));
        assertEquals("2", used(bp));
        Gui.click(bp.sm4);
        assertFalse(bp.mPlot._xlog || bp.mPlot._ylog);

        // Update draws all sets again, Clear empties the drawing and every flag, and Close hides
        // the window with showme false; showMe(true) then draws all sets again.
        Gui.click(bp.updateB);
        assertEquals(List.of(0, 1, 2), Drawn.of(bp.mPlot));
        Gui.click(bp.clearB);
        assertEquals(List.of(), Drawn.of(bp.mPlot));
        assertEquals("", used(bp));
        Gui.click(bp.stopB);
        assertFalse(bp.isVisible() || bp.showme);
        bp.showMe(true);
        assertTrue(bp.isVisible());
        assertEquals(List.of(0, 1, 2), Drawn.of(bp.mPlot));
    }

    @Test
    void logAxesLeaveOutWhatTheyCannotShow() throws Exception {
        // One set from −5 to 15 in 4 bins with values −3, 7, 7, 12. With both axes log, what lies
        // at or below 0 is left out, and the test only requires some red, set 0's colour, to
        // appear.
        barPlot bp = new barPlot("CERN", 1, "sub", "x", "y", new String[] {null}, new double[] {-5}, new double[] {15}, new int[] {4});
        for (double v : new double[] {-3, 7, 7, 12}) bp.add(0, v);
        bp.showMe(true);
        Gui.click(bp.sm3);
        BufferedImage image = new BufferedImage(bp.mPlot.getWidth(), bp.mPlot.getHeight(), BufferedImage.TYPE_INT_RGB);
        // _drawPlot is called straight onto an image of the panel's size so its pixels can be
        // inspected.
        bp.mPlot._drawPlot(image.getGraphics(), true);
        boolean red = false;
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) red |= image.getRGB(x, y) == java.awt.Color.red.getRGB();
        assertTrue(red);
    }

    @Test
    void statisticsMenuHasTheEnabledItemsAndShowsEachSetsValue() throws Exception {
        barPlot bp = new barPlot("CERN", 1, "sub", "x", "y", new String[] {"a"}, new double[] {0}, new double[] {3}, new int[] {3});
        // Weights 1, 1, 2 at x 0.5, 1.5, 2.5 give total 4, mean 7/4 = 1.75 and mean square (0.25 +
        // 2.25 + 12.5) / 4 = 15/4, so row 2 must be √(15/4 − 1.75²).
        bp.set(0, 0.5, 1);
        bp.set(0, 1.5, 1);
        bp.set(0, 2.5, 2);
        // Only the two named statistics become menu items, hence the count of 2.
        bp.setMenuSatistic(new String[] {"Sum", "rms"});
        bp.ginit();
        assertEquals(2, bp.ana.getItemCount());
        double re[][] = bp.integrate();
        assertEquals(4., re[0][0]);
        assertEquals(0., re[1][0]);
        assertEquals(Math.sqrt(15. / 4. - 1.75 * 1.75), re[2][0], 1e-12);

        // Clicking anaorig3 must open a UserInfo titled "CERN-sub" whose first label is set a's
        // Sum line.
        Gui.click(bp.anaorig3);
        UserInfo ui = Gui.window(UserInfo.class, "CERN-sub");
        assertEquals("Sum a\t: \t4.0 ", Gui.all(ui.earth, JLabel.class).get(0).getText());
    }

    @Test
    void gifOfThePlotToAFileAndToAStream() throws Exception {
        barPlot bp = threeSets();
        bp.showMeGIF(true);
        File gif = new File(dir, "plot.gif"), streamed = new File(dir, "streamed.gif");
        // The GIF written to a file must have totul's pixel size; PlottoGIF also writes to an
        // OutputStream.
        assertTrue(bp.copyGraphics(gif.getPath()));
        BufferedImage image = ImageIO.read(gif);
        assertEquals(bp.totul.getWidth() + "x" + bp.totul.getHeight(), image.getWidth() + "x" + image.getHeight());
        assertTrue(new PlottoGIF(new FileOutputStream(streamed), bp.totul, bp.mPlot).doGIF());
        assertNotNull(ImageIO.read(streamed));
    }

    @Test
    void dataWindowSavesAndRetrievesTheHistogram() throws Exception {
        barPlot bp = threeSets();
        bp.showMe(true);
        Gui.click(bp.save);
        FileBP data = Gui.window(FileBP.class, null);
        File file = new File(dir, "hist.txt");
        // The path is typed into the data window's field before Save; the file must start with the
        // title line.
        data.file_name.setText(file.getPath());
        Gui.click(data.save);
        assertEquals("@    title \"CERN\"", Files.readAllLines(file.toPath()).get(0));

        Gui.click(data.retrieve);
        barPlot back = null;
        // Retrieve opens a new barPlot, found as the showing barPlot frame other than bp; it must
        // carry the same titles, labels, legends and bin arrays.
        for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f instanceof barPlot && f != bp && f.isShowing()) back = (barPlot) f;
        assertEquals("CERN", back.getTitle());
        assertEquals("CERN sub x [s] counts", back.RcName + " " + back.Name + " " + back.Xlabel + " " + back.Ylabel);
        for (int i = 0; i < 3; i++) {
            assertEquals(bp.sets[i].DLegend, back.sets[i].DLegend);
            assertArrayEquals(bp.sets[i].x, back.sets[i].x);
            assertArrayEquals(bp.sets[i].y, back.sets[i].y);
        }

        back.dispose();
        // A null legend must come back as an empty string after a second save and retrieve, with
        // the counts unchanged.
        bp.sets[1].DLegend = null;
        Gui.click(data.save);
        Gui.click(data.retrieve);
        for (java.awt.Frame f : java.awt.Frame.getFrames()) if (f instanceof barPlot && f != bp && f.isShowing()) back = (barPlot) f;
        assertEquals("", back.sets[1].DLegend);
        for (int i = 0; i < 3; i++) assertArrayEquals(bp.sets[i].y, back.sets[i].y);
    }
}
