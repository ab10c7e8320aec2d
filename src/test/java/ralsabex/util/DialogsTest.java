/*
 * GUI tests of LoginDialog, UserDialog, UserInfo and PrintComponent. The login and note dialogs
 * are modal and block the test thread, so their buttons are pressed from Gui.meanwhile on a second
 * thread that first waits for the window. Every window is disposed after each test.
 */
package ralsabex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Login, message and info dialogs, and printing a component. */
class DialogsTest {
    @AfterEach
    void close() {
        Gui.closeAll();
    }

    static void press(JDialog d, String label) throws Exception {
        // Presses, on the event thread, every button in the dialog with that label.
        for (JButton b : Gui.all(d.getContentPane(), JButton.class)) if (b.getText().equals(label)) Gui.click(b);
    }

    @Test
    void loginDialogGivesTypedNameAndPasswordAndFalseOnCancel() throws Exception {
        Gui.meanwhile(() -> {
            JDialog d = Gui.window(JDialog.class, "Login");
            Gui.edt(() -> {
                // JPasswordField extends JTextField, so the loop reaches the password field too
                // and the instanceof test gives it its own text.
                for (JTextField f : Gui.all(d.getContentPane(), JTextField.class)) f.setText(f instanceof JPasswordField ? "pw" : "alice");
            });
            press(d, "OK");
        });
        // The modal dialog holds this thread until the helper presses OK, so the assertions see
        // the typed values.
        LoginDialog ok = new LoginDialog(null);
        assertTrue(ok.OKlogin());
        assertEquals("alice", ok.getUserName());
        assertEquals("pw", ok.getUserPass());

        Gui.meanwhile(() -> press(Gui.window(JDialog.class, "Login"), "Cancel"));
        assertFalse(new LoginDialog(null).OKlogin());
    }

    @Test
    void userDialogSplitsTheTextAtStarsAndOkClosesIt() throws Exception {
        String shown[] = new String[3];
        Gui.meanwhile(() -> {
            Dialog d = Gui.window(Dialog.class, "Note");
            List<Button> buttons = Gui.all(d, Button.class);
            // Read while the dialog is showing: "first*second" must give two pieces, split at the
            // star.
            shown[0] = UserDialog.desen.count + " " + UserDialog.desen.texts[0] + "|" + UserDialog.desen.texts[1];
            shown[1] = buttons.size() + " " + buttons.get(0).getLabel();
            // The AWT Button gets an ActionEvent dispatched on the event thread, since Gui.click
            // takes only Swing buttons.
            Gui.edt(() -> buttons.get(0).dispatchEvent(new ActionEvent(buttons.get(0), ActionEvent.ACTION_PERFORMED, "")));
        });
        UserDialog.inform("Note", "first*second", 3);
        assertEquals("2 first|second", shown[0]);
        assertEquals("1 OK to Continue", shown[1]);
    }

    @Test
    void userInfoShowsOneLabelAPieceAndCloseDisposesIt() throws Exception {
        // Three labels, the last being c, so the double star yields no empty label.
        UserInfo ui = new UserInfo("Info", "a*b**c");
        List<JLabel> labels = Gui.all(ui.earth, JLabel.class);
        assertEquals(3, labels.size());
        assertEquals("c", labels.get(2).getText());
        Gui.click(ui.close);
        assertFalse(ui.isDisplayable());
    }

    @Test
    void printDrawsPageZeroOnly() {
        JPanel panel = new JPanel();
        panel.setBackground(Color.red);
        panel.setSize(50, 40);
        PrintComponent pc = new PrintComponent(panel);
        // Page 0 is printed into a 300×300 image: a pixel 10 px inside the imageable area's corner
        // must be the panel's red, and page 1 must not exist.
        BufferedImage page = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        PageFormat pf = new PageFormat();
        assertEquals(Printable.PAGE_EXISTS, pc.print(page.getGraphics(), pf, 0));
        assertEquals(Color.red.getRGB(), page.getRGB((int) pf.getImageableX() + 10, (int) pf.getImageableY() + 10));
        assertEquals(Printable.NO_SUCH_PAGE, pc.print(page.getGraphics(), pf, 1));
    }
}
