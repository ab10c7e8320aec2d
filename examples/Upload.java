/*
 * The library's example: asks for a login, then sends the files named on the command line to the
 * publishing server under publish/<user>/<version>, and exits with FileSender's outValue once the
 * progress window's button is pressed.
 *   java <settings of the README> -cp target/classes examples/Upload.java VERSION FILE...
 */
import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;

import ralsabex.util.FileSender;
import ralsabex.util.LoginDialog;

public class Upload {
    public static void main(String args[]) throws Exception {
        LoginDialog login = new LoginDialog(new JFrame());
        // If the login dialog is not confirmed, the program exits with status 1 before anything is
        // sent.
        if(!login.OKlogin()) System.exit(1);

        // args[0] is the version, so each array has one entry per remaining argument: fs keeps the
        // path as given, and fd keeps only its last name component as the name on the server, e.g.
        // "dir/a.txt" gives "a.txt".
        String fs[] = new String[args.length - 1];
        String fd[] = new String[args.length - 1];
        for(int i = 1; i < args.length; i++) {
            fs[i-1] = args[i];
            fd[i-1] = new File(args[i]).getName();
        }
        FileSender sender = new FileSender(login.getServerName(), args[0], fs, fd, login.getUserName(), login.getUserPass());
        // Sending runs on the FileSender's own thread, so main goes on at once.
        sender.start();

        Frame progress = null;
        // The progress window is found by its title; main then polls its visibility every 200 ms
        // and reads outValue only after it is hidden.
        for(Frame f : Frame.getFrames()) if(f.getTitle().equals("Sending progress")) progress = f;
        while(progress.isVisible()) Thread.sleep(200);
        System.exit(sender.outValue);
    }
}
