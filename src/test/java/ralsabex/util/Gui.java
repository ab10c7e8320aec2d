/*
 * Test helpers for driving Swing and AWT windows. window polls Window.getWindows for a showing
 * window of the given type and title, and all collects matching components at any depth. edt and
 * click run work on the event dispatch thread and wait for it.
 */
package ralsabex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helpers: find windows and components, and press buttons on the event thread. */
class Gui {
    interface Step { void run() throws Exception; }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void click(AbstractButton b) throws Exception {
        edt(b::doClick);
    }

    /** the showing window of that type and title (any title when null), waited for */
    static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
        // 100 polls at 100 ms give a window about 10 s to appear before the AssertionError.
        for (int n = 0; n < 100; n++) {
            for (Window w : Window.getWindows()) {
                // Only Frame and Dialog have titles; for other windows t is null, so they match
                // only when title is null.
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(t))) return type.cast(w);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // Recursion reaches nested containers, so buttons inside panels are found, depth first
            // in component order.
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** runs the step on another thread, for a modal dialog that blocks this one */
    static void meanwhile(Step step) {
        new Thread(() -> {
            // An exception in the step ends that thread only and doesn't reach the test method.
            try { step.run(); } catch (Exception e) { throw new RuntimeException(e); }
        }).start();
    }

    static void closeAll() {
        for (Window w : Window.getWindows()) w.dispose();
    }
}
