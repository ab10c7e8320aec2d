/*
 * Saves a simPlot to a text file and builds a new simPlot from such a file. This is done either
 * from the Save, Retrieve and Quit buttons of this window or, through the String constructor,
 * directly from a file name. The file uses the same layout that FileBP writes, except that each
 * data row holds x, t and y. doSave writes the file from bP. doRetrive reads it through ReadTask
 * in two passes, first counting "@" lines and the rows of each set, then filling oldbP set by set
 * before showing it.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FileSP extends JFrame implements ActionListener
{
	JButton save, retrieve;
	JButton close;
	JPanel panel, panel1;
	/**
	 * bP is the plot that Save writes.
	 */
	public simPlot bP;
	/**
	 * oldbP is replaced by the plot that each retrieval builds.
	 */
	public simPlot oldbP;
	TextField file_name = new TextField(20);
	Label file_out = new Label("Destination file: ",Label.RIGHT);
	TextField tag_name = new TextField(20);
	Label tag_out = new Label("Title: ",Label.RIGHT);
	
	public FileSP(simPlot bobP)throws Exception
	{
		bP = bobP;
		panel = new JPanel();
		panel.setLayout(new GridLayout(0,3));
        panel.setBackground(Color.yellow);
        panel.setForeground(Color.red);
		Font myFont = new Font("Helvetica", Font.BOLD, 12);
		panel.setFont(myFont);
		save = new JButton("Save");
		save.addActionListener(this);
		panel.add(save);
		retrieve = new JButton("Retrieve");
		retrieve.addActionListener(this);
		panel.add(retrieve);
		close = new JButton("Quit");
		close.addActionListener(this);
		panel.add(close);
		panel1 = new JPanel();
		panel1.setLayout(new GridLayout(2,2));
		panel1.setFont(myFont);
		panel1.add(file_out);
		panel1.add(file_name);
		panel1.add(tag_out);
		panel1.add(tag_name);
		getContentPane().add(panel,BorderLayout.SOUTH);
		getContentPane().add(panel1,BorderLayout.NORTH);
		pack();
		setVisible(true);
	}

	/**
	 * This constructor builds no buttons or fields and never shows this frame; only the retrieved
	 * plot is displayed.
	 */
	public FileSP(String fileName)
	{
		doRetrive(fileName);
	}
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
	
		if (source == save)
		{
			doSave();
		}
		if(	source == close )
		{
			setVisible(false);
			dispose();
			// Returning here skips the retrieve check for a Quit event on an already disposed
			// frame.
			return;
		}
		if (source == retrieve)
		{
			doRetrive(file_name.getText());
		}
	}
	
	void doSave()
	{
		try
		{
			FileWriter fStream = new FileWriter(file_name.getText());
			String title = tag_name.getText(); 
			// If the title field is empty, the title falls back to the plot's RcName.
			if(title.length() != 0)
			{
				fStream.write("@    title " + '"'+title+'"');
			} else
			{
				fStream.write("@    title " + '"'+bP.RcName+'"');
			}
			fStream.write(10);
			fStream.write("@  subtitle " + '"'+bP.Name+'"');
            fStream.write(10);
			fStream.write("@  xaxis  label " + '"'+bP.Xlabel+'"');
            fStream.write(10);
			fStream.write("@  yaxis  label " + '"'+bP.Ylabel+'"');
            fStream.write(10);
			// Together with the four label lines, these settings form the 16 header lines that
			// doRetrive skips.
			fStream.write("@  legend on");
            fStream.write(10);				
			fStream.write("@    legend loctype view");
            fStream.write(10);
			fStream.write("@    legend layout 0");
            fStream.write(10);
			fStream.write("@    legend vgap 2");
            fStream.write(10);
			fStream.write("@    legend hgap 1");
            fStream.write(10);
			fStream.write("@    legend box on");
            fStream.write(10);
			fStream.write("@    legend x1 0.803571");
            fStream.write(10);
			fStream.write("@    legend y1 0.803571");
            fStream.write(10);
			fStream.write("@    view xmin 0.150000");
            fStream.write(10);
			fStream.write("@    view xmax 0.750000");
            fStream.write(10);
			fStream.write("@    view ymin 0.150000");
            fStream.write(10);
			fStream.write("@    view ymax 0.850000");
            fStream.write(10);

			for(int l=0;l<bP.sets.length;l++)
			{
				// A null Legend entry is written as an empty legend, so the set keeps its "@" line.
				fStream.write("@    legend string " + l + " " + '"'+(bP.Legend[l] != null ? bP.Legend[l] : "")+'"');
				fStream.write(10);
				// Rows run up to the set's cite count rather than the length of its arrays, and
				// each is written as "x, t, y".
				for(int k=0;k<bP.sets[l].cite;k++)
				{
					 fStream.write(Double.toString(bP.sets[l].x[k]));
					 fStream.write(", ");
					 fStream.write(Double.toString(bP.sets[l].t[k]));
					 fStream.write(", ");
					 fStream.write(Double.toString(bP.sets[l].y[k]));
					 fStream.write(10);
				}
				// A line holding a tab closes the rows of each set.
				fStream.write(9);
				fStream.write(10);
			}
			fStream.close();
			
		}catch(Exception err)
		{
			System.out.println("Writing problem: " + err);
		}	
	}
	void doRetrive(String fileName)
	{
		Vector setSizes = new Vector(1,1);
		String ylabel = "";
		String subtitle = "";
		String title = "";
		String xlabel = "";
        String adc = "";
		try
		{
			// inputLines holds one Vector per file line, and its elements are cast to String for
			// text and to Double for numbers.
			ReadTask MyReadTask = new ReadTask(fileName);
		
			int vectcapac,y,l,o,v,p;
			int no=0;
			int top = 0;
			int noset = 0;
			Vector graf = null;	

			// number of "@" header lines written before the legend lines
			int subt = 16;
			int toPlot = MyReadTask.inputLines.size();
			String text = "";
	
				
			for(l=0;l<toPlot;l++)
			{
					graf = (Vector)MyReadTask.inputLines.elementAt(no);
					text = "";
					no++;
				for(o=0;o<graf.size();o++)
				{
					try
					{
						adc = (String)graf.elementAt(o);
					}catch(Exception err)
					{
						// A line whose first element is not a String is counted as one data row of
						// the current set.
						if(o == 0)noset++;
					}
					char[] se = adc.toCharArray();
				// Each "@" line closes the previous set's count in setSizes. The final count is
				// added after the loop.
				if(se[0] == '@')
				{
					top++;
				if(noset != 0 )setSizes.addElement(new Integer(noset));
				noset = 0;
					}

				adc = "";
				for(v=0;v<se.length;v++)
				{
					// NUL characters are dropped, and the elements are joined with spaces.
					if(se[v]!=0)
					{
					  adc += se[v];
					}
				}
				text += adc + " ";
			}
			// keep the text between the first two quotes
			char[] fin = text.toCharArray();
			text = "";
			int[] sa = new int[20];
			int cn=0;
				
			for(y=0;y<fin.length;y++)
			{
				if(fin[y] == '"')
				{
					// Stores the index after each quote. Quotes at 9 and 15 give sa values of 10
					// and 16, so indices 10 to 14 are copied. With no quotes, both stay 0 and the
					// text is empty.
					sa[cn++]=y+1;
				}
			}
			for(y=sa[0];y<(sa[1]-1);y++)
			{
				text += fin[y];
			}
				if(no==1)
				{
					title = text;
				}
				if(no==2)
				{
					subtitle = text;
				}
				if(no==3)
				{
					xlabel = text;
				}
				if(no==4)
				{
					ylabel = text;
				}
			} 
			if(noset != 0)setSizes.addElement(new Integer(noset));
			setSizes.trimToSize();
			// Each set adds one legend line after the header, so 19 "@" lines give 3 sets.
			vectcapac = top - subt;
			String[] bli = new String[vectcapac];
		
			oldbP = new simPlot(title,vectcapac,subtitle,xlabel,ylabel,bli);

			toPlot = top-subt;
			int punct = 0;
			int jo;

			// punct counts the data rows and skipped lines passed so far, so the legend line of
			// set jo is expected at jo+16+punct.
			for(jo=0;jo<toPlot;jo++)
			{
				
				try{
					graf = (Vector)MyReadTask.inputLines.elementAt(jo+subt+punct);
					System.out.println(graf.elementAt(0).toString() + title);
				}catch(Exception err)
				{
					// If that line has no usable first element, reading moves one line further.
					punct++;
					graf = (Vector)MyReadTask.inputLines.elementAt(jo+subt+punct);
				}
                text = "";

				for(o=0;o<graf.size();o++)
				{
					try
					{
							
						adc = (String)graf.elementAt(o);
					}catch(Exception err)
					{
					}
				char[] se = adc.toCharArray();
				adc = "";

				for(v=0;v<se.length;v++)
				{
					if(se[v]!=0)
					{
					  adc += se[v];
					}
				}
				text += adc + " ";
			}
		char[] fin = text.toCharArray();
		text = "";
		int[] sa = new int[20];
		int cn=0;
			
		for(y=0;y<fin.length;y++)
		{
			if(fin[y] == '"')
			{
				sa[cn++]=y+1;
			}
		}
		for(y=sa[0];y<(sa[1]-1);y++)
		{
			text += fin[y];
		}
			
				oldbP.Legend[jo] = text;						
				// The row counts collected in the first pass are taken in set order.
				oldbP.sets[jo].cite = (Integer)setSizes.elementAt(jo);
				oldbP.sets[jo].x = new double[oldbP.sets[jo].cite];
				oldbP.sets[jo].y = new double[oldbP.sets[jo].cite];
				oldbP.sets[jo].t = new double[oldbP.sets[jo].cite];
				for(p=0;p<oldbP.sets[jo].cite;p++)
				{
					// Rows follow their legend line: set 0 with 4 rows has its legend at 16 and
					// rows at 17 to 20, so the legend of set 1 is at 1+16+4=21.
					graf = (Vector)MyReadTask.inputLines.elementAt(jo+p+subt+1+punct);
					oldbP.sets[jo].x[p] = ((Double)graf.elementAt(0)).doubleValue();
					oldbP.sets[jo].t[p] = ((Double)graf.elementAt(1)).doubleValue();
					try{
						oldbP.sets[jo].y[p] = ((Double)graf.elementAt(2)).doubleValue();
					}catch(Exception et)
					{
						// two-column data: the second column is used for y as well
						oldbP.sets[jo].y[p] = oldbP.sets[jo].t[p];
					}
					graf = null;
				}
				punct = punct +  oldbP.sets[jo].cite;
				fin = null;
			}
			// This is called only after every set has its legend, count and arrays filled.
			oldbP.ginit();
			oldbP.showMe(true);
		}catch(Exception err)
		{
			System.out.println("Retrieving problem: " + err);
		}
	}
}
