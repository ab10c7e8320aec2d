/*
 * Opens a frame that shows pieces of a text as labels, one per row, with a Close button that hides
 * and disposes it.
 */
package ralsabex.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UserInfo extends Frame implements ActionListener {

    String[] Texts;
    String info;
    int count;

    
    JButton close;
    JPanel earth;

    public UserInfo(String s,String text) {
	super(s);
	info=text;
	// The delimiter string is a set of characters, so every '*' splits and empty pieces are
	// dropped: "a**b*c" gives a, b and c.
	StringTokenizer ss=new StringTokenizer(info,"**");
	Texts=new String[ss.countTokens()];
	count=0;
	while (ss.hasMoreTokens()) {
	    Texts[count]=ss.nextToken();
	    count++;
	}
	
	earth = new JPanel();
	// One row per label plus one for the Close button.
	earth.setLayout(new GridLayout(count+1,0));
	earth.setBackground(Color.yellow);
	earth.setForeground(Color.red);
	Font fff = new Font("Helvetica", Font.BOLD, 12);
	earth.setFont(fff);

	JLabel pane[]=new JLabel[count];
	for(int i=0;i<count;i++) {
	    pane[i]=new JLabel(Texts[i]);
	    earth.add(pane[i]);
	}
	add(new JLabel(" "));
	close = new JButton("Close");
	close.addActionListener(this);
	earth.add(close);

	add(earth);
	pack();
	setVisible(true);
    }


    public void actionPerformed(ActionEvent e) {
	// Only the Close button disposes the frame; other sources are ignored.
	if(e.getSource() == close){
	    this.setVisible(false);
	    dispose();
	    return;
	}else {
	    return;
	}

    }
}
