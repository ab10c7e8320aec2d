/*
 * Collects a user name and password in a modal Swing dialog. The constructor builds the form and
 * shows it, so it blocks until OK or Cancel hides the dialog. The caller then asks OKlogin whether
 * OK was pressed and reads the entered values through the getters.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog {
    private JButton buttonOK, buttonCancel;
    private static JTextField servername=new JTextField("server.example");
    /**
     * Static, so every dialog instance shares this one field and its text; a name typed once is
     * still there the next time.
     */
    private static JTextField username =new JTextField("Model1");
    private JPasswordField userpass= new JPasswordField();
    /**
     * Stays false unless OK is pressed, so hiding the window through its frame also reads as a
     * cancelled login.
     */
    private boolean isOK = false;

    public LoginDialog(JFrame w) {
	super(w,"Login",true);
	buttonOK = new JButton("OK");
        buttonCancel = new JButton("Cancel");

	buttonOK.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    OK();
			}});
       
	buttonCancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    Cancel();
			}});


        JPanel p4 = new JPanel();
        p4.setLayout(new GridLayout(1,2));
        p4.add(buttonOK);
        p4.add(buttonCancel);

        JPanel p1= new JPanel();
	p1.setLayout(new GridLayout(0,2));
	p1.setBorder(BorderFactory.createEtchedBorder());
	p1.add(new JLabel("username   :"));
	p1.add(username);

	JPanel p2= new JPanel();
	p2.setLayout(new GridLayout(0,2));
	p2.setBorder(BorderFactory.createEtchedBorder());
	p2.add(new JLabel("password   :"));
	p2.add(userpass);

	JPanel p5 = new JPanel();
	p5.setLayout(new GridLayout(2,0));
        p5.add(p1);
        p5.add(p2);

        JPanel p6 = new JPanel();
        p6.setPreferredSize(new Dimension(250,100));
        p6.setLayout(new BorderLayout());
        p6.add(p5,BorderLayout.NORTH);
        p6.add(p4,BorderLayout.SOUTH);

        getContentPane().add(p6);
        pack();
	// Because the dialog is modal, this call does not return until OK or Cancel hides it.
	setVisible(true);
    }
    public String getServerName(){
	return "server.example";
    }
    public String  getUserName(){
	return username.getText();
    }
    public String  getUserPass(){
	// Copies the password characters into a new String on each call.
	return new String(userpass.getPassword());
    }

    public boolean OKlogin(){
	return isOK;
    }
    public void OK(){
	isOK=true;
	setVisible(false);
    }
    public void Cancel(){
	isOK=false;
	setVisible(false);
    }
    


}
