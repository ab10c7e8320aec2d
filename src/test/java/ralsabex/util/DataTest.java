/*
 * JUnit tests for the data side. They cover ReadTask's conversion of a text file to
 * comma-separated values and how SimDS stores and compresses a series. They also cover hPlot's bin
 * counting and HTMLWriter's pages, each against files in a temporary directory.
 */
package ralsabex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralsabex.util.plot.SimDS;
import ralsabex.util.plot.hPlot;

/** The data file reader, series storage, histogram binning, HTML report. */
class DataTest {
    @TempDir File dir;

    @Test
    void readTaskGivesNumbersAndWordsOfEachNonCommentLine() throws Exception {
        File in = new File(dir, "in.txt"), out = new File(dir, "out.txt");
        Files.writeString(in.toPath(), "1 2.5 abc\n# 7 comment\n3,4.0e1;x\ty\n");
        ReadTask.main(new String[] {in.getPath(), out.getPath()});
        assertEquals("1, 2.5, abc\n3, 40.0, x, y\n", Files.readString(out.toPath()));
        assertEquals(List.of(1, 2.5, "abc"), new ReadTask(in.getPath()).inputLines.elementAt(0));
    }

    @Test
    void simDSMergesRunsKeepsStepsAndCompressesInOrder() {
        SimDS s = new SimDS(0);
        // A run of equal y values keeps only its first and last point: (0,1)…(3,1) keeps x 0 and
        // 3, while the two points at x 4 are both kept, giving 5 stored points.
        double points[][] = {{0, 1}, {1, 1}, {2, 1}, {3, 1}, {4, 2}, {4, 5}, {5, 5}};
        for (double p[] : points) s.add(p[0], p[1]);
        assertEquals(5, s.cite);
        double x[] = {0, 3, 4, 4, 5}, y[] = {1, 1, 2, 5, 5};
        for (int i = 0; i < 5; i++) assertEquals(x[i] + " " + y[i], s.x[i] + " " + s.y[i]);
        // 2.8 is the mean of the stored y values, (1 + 1 + 2 + 5 + 5) / 5.
        assertEquals(2.8, s.lastMean(), 1e-12);
        assertEquals(5., s.lastMean(2), 1e-12);

        SimDS long_ = new SimDS(0);
        // 1000 points with no long runs must be squeezed to at most SimDS.max. x must stay
        // non-decreasing, and the very last point (999, 999 % 7 = 5) must survive.
        for (int i = 0; i < 1000; i++) long_.add(i, i % 7);
        assertTrue(long_.cite <= SimDS.max);
        for (int i = 1; i < long_.cite; i++) assertTrue(long_.x[i] >= long_.x[i - 1]);
        assertEquals(999., long_.x[long_.cite - 1]);
        assertEquals(5., long_.y[long_.cite - 1]);
    }

    @Test
    void hPlotCountsInTheRightBinsAndIgnoresValuesOutside() {
        // Range 10 to 20 in 5 bins makes bins 2 wide. 11 lands in bin 0, and 20, the upper end, in
        // the last bin; 9.9 and 20.1 fall outside. The weight 2.5 goes to bin 2, set(13, 7) makes
        // bin 1 equal 7, and set(25, 1) changes nothing.
        hPlot h = new hPlot("h", 10, 20, 5);
        h.add(11);
        h.add(20);
        h.add(9.9);
        h.add(20.1);
        h.add(15, 2.5);
        h.set(13, 7);
        h.set(25, 1);
        assertArrayEquals(new double[] {1, 7, 2.5, 0, 1}, h.y);
        assertEquals(4, h.nr);
    }

    @Test
    void htmlWriterWritesPagesAndLinksOnlyFilesThatExist() throws Exception {
        // Only cern/ holds bw.html and Job.java, so the pages must link those and leave out
        // db.html, Other.java and fnal's bw.html, whose files don't exist.
        new File(dir, "cern").mkdir();
        new File(dir, "fnal").mkdir();
        Files.writeString(new File(dir, "cern/bw.html").toPath(), "bw");
        Files.writeString(new File(dir, "cern/Job.java").toPath(), "job");
        HTMLWriter w = new HTMLWriter(dir.getPath(), "Main", "Some text", 2);
        w.HTMLprePrepareRC(0, "T0", "cern", "cern.html", "bw.html", "db.html", new Vector(List.of("Job", "Other")));
        w.HTMLprePrepareRC(1, "T1", "fnal", "fnal.html", "bw.html", "db.html", new Vector());
        w.HTMLprePreparePlot(new String[][] {{"CPU"}, {"Memory"}}, new String[][] {{"cpu.gif"}, {"mem.gif"}});
        w.HTMLPrepareRC();
        w.HTMLPrepare("params.html", "names.html", new String[] {"cern", "fnal"}, new String[] {"cern/index.html", "fnal/index.html"});
        assertTrue(w.HTMLWrite());

        assertTrue(Files.readString(new File(dir, "index.html").toPath()).contains("names.html"));
        assertTrue(Files.readString(new File(dir, "text.html").toPath()).contains("Some text"));
        assertTrue(Files.readString(new File(dir, "rclist.html").toPath()).contains("fnal/index.html"));
        String cern = Files.readString(new File(dir, "cern/index.html").toPath());
        String fnal = Files.readString(new File(dir, "fnal/index.html").toPath());
        assertTrue(cern.contains("bw.html") && cern.contains("Job.java") && cern.contains("cpu.gif\" TARGET"));
        assertFalse(cern.contains("db.html") || cern.contains("Other.java") || fnal.contains("bw.html"));
    }
}
