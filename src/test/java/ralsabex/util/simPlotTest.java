/*
 * Checks simPlot end to end: twoSeries fills two 300-point sets. One test shows the window and
 * checks the drawing order, the GIF copy and the stop button. The other saves the sets through the
 * FileSP window and reads them back, both with its retrieve button and with the FileSP
 * constructor. Gui.closeAll runs after each test so no window outlives it.
 */
package ralsabex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralsabex.util.plot.Drawn;

/** The time-series window and its data file. */
class simPlotTest {
    @TempDir File dir;

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    static simPlot twoSeries() {
        simPlot sp = new simPlot("Run", 2, "sub", "t [s]", "v", new String[] {"s1", "s2"});
        // Series 0 is a sine of i/20 and series 1 a sawtooth repeating 0 to 49, so each set holds
        // 300 points.
        for (int i = 0; i < 300; i++) {
            sp.add(0, i, Math.sin(i / 20.));
            sp.add(1, i, i % 50);
        }
        return sp;
    }

    static void assertSame(simPlot sp, simPlot back) {
        assertEquals("Run sub t [s] v", back.RcName + " " + back.Name + " " + back.Xlabel + " " + back.Ylabel);
        assertArrayEquals(sp.Legend, back.Legend);
        for (int i = 0; i < 2; i++) {
            assertEquals(sp.sets[i].cite, back.sets[i].cite);
            // Points are compared as joined strings so that a failure shows x and y together; cite
            // serves as the count of stored points.
            for (int j = 0; j < sp.sets[i].cite; j++) assertEquals(sp.sets[i].x[j] + " " + sp.sets[i].y[j], back.sets[i].x[j] + " " + back.sets[i].y[j]);
        }
        assertTrue(back.isShowing());
    }

    @Test
    void windowDrawsEachSeriesAndWritesAGif() throws Exception {
        simPlot sp = twoSeries();
        sp.showMe(true);
        assertTrue(sp.isShowing());
        // Both sets must be drawn, set 0 before set 1.
        assertEquals(List.of(0, 1), Drawn.of(sp.mPlot));
        File gif = new File(dir, "sim.gif");
        assertTrue(sp.copyGraphics(gif.getPath()));
        assertEquals(sp.totul.getWidth(), ImageIO.read(gif).getWidth());
        Gui.click(sp.stopB);
        assertFalse(sp.isVisible());
    }

    @Test
    void dataWindowSavesAndRetrievesTheSeries() throws Exception {
        simPlot sp = twoSeries();
        sp.showMe(true);
        Gui.click(sp.save);
        FileSP data = Gui.window(FileSP.class, null);
        File file = new File(dir, "series.txt");
        data.file_name.setText(file.getPath());
        Gui.click(data.save);
        List<String> lines = Files.readAllLines(file.toPath());
        // Index 16 of the saved lines is the first legend line, and the next line is the first
        // data row, written as x, t, y.
        assertEquals("@    legend string 0 \"s1\"", lines.get(16));
        assertEquals(sp.sets[0].x[0] + ", " + sp.sets[0].t[0] + ", " + sp.sets[0].y[0], lines.get(17));

        Gui.click(data.retrieve);
        assertSame(sp, data.oldbP);
        // Building a FileSP from the path must give the same data as the retrieve button.
        assertSame(sp, new FileSP(file.getPath()).oldbP);

        // A null legend is expected to come back as an empty string, so the reference legend is
        // set to empty before comparing.
        sp.Legend[0] = null;
        Gui.click(data.save);
        Gui.click(data.retrieve);
        sp.Legend[0] = "";
        assertSame(sp, data.oldbP);
    }
}
