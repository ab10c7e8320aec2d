/*
 * Lets the user save a barPlot to a text file and read such a file back as a new barPlot, using
 * Save, Retrieve and Quit buttons under a file-name field and a title field. Save writes sixteen
 * "@" header lines (title, subtitle, axis labels, then fixed legend and view settings), then for
 * each set an "@ legend string" line, its "x, y" rows and a tab line. Retrieve reads the file
 * through ReadTask in two passes: the first counts "@" lines and the rows under each and takes the
 * labels from the first four lines; the second fills a new barPlot set by set and shows it.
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

public class FileBP extends JFrame implements ActionListener
{
	JButton save, retrieve;
    JButton close;
	JPanel panel, panel1;
	/**
	 * Save writes the data of this plot; Retrieve builds a separate plot and leaves this one
	 * unchanged.
	 */
	barPlot bP;
    TextField file_name = new TextField(20);
	Label file_out = new Label("Destination file: ",Label.RIGHT);
	TextField tag_name = new TextField(20);
	Label tag_out  = new Label("Title: ",Label.RIGHT);
	
	public FileBP(barPlot bobP)throws Exception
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

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
	
		if (source == save)
		{
			try
			{
				// The named file is overwritten, and any failure while writing is only printed,
				// which can leave a partly written file.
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
				// Writing the int 10 writes a newline character, which ends each line.
				fStream.write(10);
				fStream.write("@  subtitle " + '"'+bP.Name+'"');
                fStream.write(10);
				fStream.write("@  xaxis  label " + '"'+bP.Xlabel+'"');
                fStream.write(10);
				fStream.write("@  yaxis  label " + '"'+bP.Ylabel+'"');
                fStream.write(10);
				// These twelve settings and the four label lines above make up the header that
				// retrieval skips before the first legend line.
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
					// A null DLegend is written as an empty legend, so the set keeps its "@" line.
					fStream.write("@    legend string " + l + " " + '"'+(bP.sets[l].DLegend != null ? bP.sets[l].DLegend : "")+'"');
					fStream.write(10);
					// Each row is written as "x, y" and runs over the length of x, so y must be at
					// least as long.
					for(int k=0;k<bP.sets[l].x.length;k++)
					{
						 fStream.write(Double.toString(bP.sets[l].x[k]));
						 fStream.write(", ");
						 fStream.write(Double.toString(bP.sets[l].y[k]));
						 fStream.write(10);
					}
					fStream.write(9);
					fStream.write(10);
				}
				fStream.close();
				
			}catch(Exception err)
			{
				System.out.println("Writing problem: " + err);
			}	
		}
		
		Vector setSizes = new Vector(1,1);
		String ylabel = "";
		String subtitle = "";
		String title = "";
		String xlabel = "";
        String adc = "";

		if (source == retrieve)
        {
			try
			{
				// inputLines holds one Vector per file line, and its elements are cast to String
				// for text and to Double for numbers.
				ReadTask MyReadTask = new ReadTask(file_name.getText());
			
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
							// A line whose first element is not a String counts as one data row of
							// the current set.
							if(o == 0)noset++;
						}
						char[] se = adc.toCharArray();
					// Each "@" line closes the point count of the set before it. The last count is
					// added after the loop, so setSizes ends with one count per set.
					if(se[0] == '@')
					{
						top++;
					if(noset != 0 )setSizes.addElement(new Integer(noset));
					noset = 0;
  					}

					adc = "";
					for(v=0;v<se.length;v++)
					{
						// NUL characters are dropped, and the elements of a line are joined with
						// spaces.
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
						// Stores the index just after each quote. With quotes at 9 and 15, sa
						// holds 10 and 16 and indices 10 to 14 are copied. A line with no quotes
						// leaves both at 0 and gives empty text.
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
				// One legend line per set follows the header, so a file with 19 "@" lines gives 3
				// sets.
				vectcapac = top - subt;
				double[] bx = new double[vectcapac];
				double[] by = new double[vectcapac];
				int[] nb = new int[vectcapac];
				String[] bli = new String[vectcapac];
			
				barPlot HBP = new barPlot(title,vectcapac,subtitle,xlabel,ylabel,bli,bx,by,nb);

				toPlot = top-subt;
				int punct = 0;
				int jo;

				// Second pass: punct counts the data rows and skipped lines already passed, so the
				// legend line of set jo is expected at jo+16+punct.
				for(jo=0;jo<toPlot;jo++)
				{
					
					try{
						graf = (Vector)MyReadTask.inputLines.elementAt(jo+subt+punct);
						System.out.println(graf.elementAt(0).toString() + title);
					}catch(Exception err)
					{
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
				
					HBP.sets[jo].DLegend = text;						
				HBP.sets[jo].nbin = (Integer)setSizes.elementAt(jo);
					HBP.sets[jo].x = new double[HBP.sets[jo].nbin];
					HBP.sets[jo].y = new double[HBP.sets[jo].nbin];
					for(p=0;p<HBP.sets[jo].nbin;p++)
					{
						// Rows directly follow their legend line. A set 0 with 5 rows has its
						// legend at 16 and rows at 17 to 21, which puts the legend of set 1 at
						// 1+16+5=22.
						graf = (Vector)MyReadTask.inputLines.elementAt(jo+p+subt+1+punct);
						HBP.sets[jo].x[p] = ((Double)graf.elementAt(0)).doubleValue();
						HBP.sets[jo].y[p] = ((Double)graf.elementAt(1)).doubleValue();
						graf = null;
					}
					// The step is the gap between the first two x values, so 0.0 and 0.5 give 0.5;
					// each set therefore needs at least two rows.
					HBP.sets[jo].pas = HBP.sets[jo].x[1] - HBP.sets[jo].x[0];	  
					punct = punct +  HBP.sets[jo].nbin;
					fin = null;
				}
				HBP.ginit();
				HBP.showMe(true);
			}catch(Exception err)
			{
				System.out.println("Retrieving problem: " + err);
			}
		}
		if(	source == close )
		{
			setVisible(false);
			dispose();
		}
	}
}
