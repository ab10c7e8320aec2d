/*
 * Shows a modal message dialog with the text in a Desen panel and buttons chosen by afisari.
 * inform blocks until a button disposes the dialog, then discards the hidden owner frame.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public  class UserDialog{

    static Frame f;
    static Dialog dd;
    static Button stop,ok;
    static Desen desen;

    public static void inform(String s,String text,int afisari){
	f= new Frame();
	dd= new Dialog(f,s,true);
	dd.setBackground(Color.blue);
	dd.setSize(380,280);
	
	stop=new Button("STOP");
	stop.setBackground(Color.pink);
	ok=new Button("OK to Continue");
	ActionListener a;
	a=new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    Object source = e.getSource();
		    if(source == ok) {
			dd.dispose();return;
		    }
		    if(source == stop){
			dd.dispose();	
			// STOP ends the whole JVM, not just the dialog.
			System.exit(0);return;
		    }
		}
	    };

	stop.addActionListener(a);
	ok.addActionListener(a);

	Panel pp=new Panel();
	// 1 adds only STOP, 2 adds STOP and OK, 3 adds only OK; any other value adds no button.
	if(afisari ==1) {
	    pp.add(stop);
	}
	else if(afisari == 2){
	    pp.add(stop);
	    pp.add(ok);
	}
	else if(afisari == 3) pp.add(ok);
	dd.setLayout(new BorderLayout());
	desen=new Desen(text);
	dd.add("South",pp);
	dd.add("Center",desen);
	dd.setVisible(true);
	f.dispose();
    }
}
