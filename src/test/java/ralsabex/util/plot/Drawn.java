/*
 * Collects the set index stored first in each double array of the plot's _drawn list, as boxed
 * ints.
 */
package ralsabex.util.plot;

import java.util.Vector;

/** Test helper: the indices of the sets a plot draws now, in the order they were drawn. */
public class Drawn {
    public static Vector of(PlotBase plot) {
        Vector sets = new Vector();
        for (Object entry : plot._drawn) sets.addElement((int) ((double[]) entry)[0]);
        return sets;
    }
}
