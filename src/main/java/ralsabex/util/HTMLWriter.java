/*
 * Builds the pages of a frame-based HTML site as strings, joining fixed markup fragments with
 * caller-supplied titles and file names, then writes them under directorypath. The constructor
 * sizes the per-RC arrays, and HTMLprePrepareRC and HTMLprePreparePlot fill them. HTMLPrepareRC
 * composes one page per RC, and HTMLPrepare composes the main frameset, the RC list and the
 * description page and sets rcName. HTMLWrite must come last, since it writes whatever strings
 * those calls produced.
 */
package ralsabex.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

public class HTMLWriter {

    private String slash=File.separator;

    String directorypath;
    String mainTitle="TestBedExample???";

    String firstfilename="cern???"+slash+"cern.html???";
    String firstlist="cern???"+slash+"index.html???";

    String mainIndex;

    String[] rcmainTitle={"TestBedExample???"};
    String[] rcTitle={"cern???"};
    String[] rcHTML={"cern.html???"};
    /**
     * One Vector of activity names per RC. HTMLprePrepareRC replaces it with the caller's Vector
     * by reference.
     */
    Vector rcActivities[];// list per RC
    String[] rcBW;
    String[] rcDB;
    String[] rcIndex;

    /**
     * Indexed [rc][plot]. HTMLPrepareRC reads row i for every RC, so both arrays need at least as
     * many rows as there are RCs, with matching lengths in each row.
     */
    String[][] PlotFile = {{"cpuplot.gif??","cpuplot.gif??"},{"cpuplot.gif??","cpuplot.gif??"}};
    String[][] PlotName = {{"CPU and Memory??","CPU and Memory??"},{"CPU and Memory??","CPU and Memory??"}};

    String rclistTitle="Regional Centers and Global parameters";

    String[] rcFile = {"cern??"+slash+"index.html??"};
    String[] rcName = {"cern??"};
    String rcList;

    String textIndexdesc="???";
    String textIndex;

    /**
     * Each RC starts with an empty Vector, so HTMLPrepareRC can enumerate activities even for an
     * index that HTMLprePrepareRC never set.
     */
    public HTMLWriter(String directorypath, String mainTitle, String textIndexdesc, int activitiesSize)
    {
	this.directorypath = directorypath;
	this.textIndexdesc = textIndexdesc;
	this.mainTitle = mainTitle;
	rcIndex = new String[activitiesSize];
	rcmainTitle = new String[activitiesSize];
	rcTitle = new String[activitiesSize];
        rcHTML = new String[activitiesSize];
	rcBW = new String[activitiesSize];
	rcDB = new String[activitiesSize];
	rcActivities = new Vector[activitiesSize];
	    for(int i=0; i<activitiesSize; i++)
		rcActivities[i] = new Vector(5); 
    }

    /**
     * index must be below the activitiesSize given to the constructor.
     */
    public void HTMLprePrepareRC(int index, String rcmainTitle, String rcTitle, String rcHTML, String rcBW, String rcDB, Vector rcActivities)
    {
	this.rcmainTitle[index] = rcmainTitle;
	this.rcTitle[index] = rcTitle;
	this.rcHTML[index] = rcHTML;
	this.rcBW[index] = rcBW;
	this.rcDB[index] = rcDB;
	this.rcActivities[index] = rcActivities;
    }

    /**
     * The first argument gives the link texts (PlotName) and the second their targets (PlotFile).
     */
    public void HTMLprePreparePlot(String[][] PlotNames,String[][] PlotFiles)
    {
	PlotName = PlotNames;
	PlotFile = PlotFiles;
    }

    /**
     * Writes index.html, text.html and rclist.html, plus one index.html per RC in the rcName[i]
     * subdirectory. For example, rcName[0]="cern" gives directorypath/cern/index.html. It
     * continues after a failure and returns false if any write failed.
     */
    public boolean HTMLWrite()
    {
	boolean out=true;
	if(!writeString("index.html",mainIndex))out=false;
	if(!writeString("text.html",textIndex))out=false;
	if(!writeString("rclist.html",rcList))out=false;
	for(int i=0;i<rcIndex.length;i++){
	    if(!writeString(rcName[i]+slash+"index.html",rcIndex[i]))out=false;
	}
	return out;

    }

    /**
     * A null output still creates or truncates the file, leaving it empty. Any exception, such as
     * a missing subdirectory, gives false and a console line, and try-with-resources closes the
     * writer.
     */
    protected boolean writeString(String fn, String output)
    {
	boolean out=true;
	String fqfn=directorypath+slash+fn;
	try(BufferedWriter writer=new BufferedWriter(new FileWriter(fqfn))){
	    if(output!=null){
		writer.write(output,0,output.length());
		writer.newLine();
	    }
	}catch (Exception e){
	    out=false;
	    System.out.println("Write HTML file Exception"+e);
	}
	return out;
    }


    /**
     * Links to BW, DB and activity files appear only when the file exists under
     * directorypath/rcTitle[i]. Plot, parameter and statistics links are added without any check.
     */
    public void HTMLPrepareRC(){

	for(int i=0; i<rcIndex.length; i++) {
            // Main index
            rcIndex[i]= rcIndex1+rcmainTitle[i]+rcIndex2+rcTitle[i]+rcIndex3+
                        rcIndex4+rcHTML[i]+rcIndex5+"Parameters"+rcIndex51+
                        rcIndex4+"Statistics.html"+rcIndex5+"Statistics"+rcIndex51+
                        rcIndex6+"Plots for "+rcTitle[i]+rcIndex7;
            // Plot links
            for(int j=0; j<PlotFile[i].length;j++)rcIndex[i]=rcIndex[i]+rcIndex8+PlotFile[i][j]+rcIndex9+PlotName[i][j]+rcIndex10;
            rcIndex[i]=rcIndex[i]+rcIndex11;

	// link BW and DB

            rcIndex[i]=rcIndex[i]+rcIndex6+"BW and DB for "+rcTitle[i]+rcIndex7;

            if(new File(directorypath+slash+rcTitle[i]+slash+rcBW[i]).exists()) // There is BwFile
                rcIndex[i]=rcIndex[i]+rcIndex8+rcBW[i]+rcIndex9+rcBW[i]+rcIndex10;
            if(new File(directorypath+slash+rcTitle[i]+slash+rcDB[i]).exists()) // There is DbFile
                rcIndex[i]=rcIndex[i]+rcIndex8+rcDB[i]+rcIndex9+rcDB[i]+rcIndex10;

	rcIndex[i]=rcIndex[i]+rcIndex11;

        // link activity parameters
            rcIndex[i]=rcIndex[i]+rcIndex6+"Activities for "+rcTitle[i]+rcIndex7;

            Enumeration activities = rcActivities[i].elements();
            while(activities.hasMoreElements()){
                // Each activity name gets ".java" appended, for example "Job" becomes "Job.java".
                // The elements must be Strings or the cast throws.
                String activity = (String)activities.nextElement()+".java";
		if(new File(directorypath+slash+rcTitle[i]+slash+activity).exists()) // There is ActivityFile
                rcIndex[i]=rcIndex[i]+rcIndex8+activity+rcIndex9+activity+rcIndex10;

            }

            rcIndex[i]=rcIndex[i]+rcIndex11+rcIndex12;
        }
    }

    /**
     * namesFName becomes the source of the lower-left frame and paramsFName that of the main
     * frame. In the RC list, rcTypes[i] is the link target and rcName[i] its text, so rcName needs
     * at least as many entries as rcTypes.
     */
    public void HTMLPrepare(String paramsFName, String namesFName ,String rcName[],String rcTypes[]) {
        this.rcName   = rcName;

        mainIndex=mainIndex1+mainTitle+mainIndex2+namesFName+mainIndex3+paramsFName+mainIndex4;

        rcList=rcList1+rclistTitle+rcList2;
        rcList=rcList+mainTitle+rcList21;
        for(int i=0;i<rcTypes.length;i++)
            rcList=rcList+rcList3+rcTypes[i]+rcList4+rcName[i]+rcList5;

        rcList=rcList+rcList6;

        textIndex=textIndex1+textIndexdesc+textIndex2;

    }

    /**
     * Each fragment ends where a value is inserted. For example, mainIndex2 ends inside a src
     * attribute so that the next string becomes that frame's source.
     */
    String mainIndex1="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 "+
    "Frameset//EN\" "+
    "\"http://www.w3.org/TR/REC-html40/frameset.dtd\">\n"+
    "<HTML>\n"+
    "<HEAD>\n"+
    "<TITLE>\n";

    String mainIndex2="</TITLE>\n"+
    "</HEAD>\n"+
    "<FRAMESET cols=\"30%,70%\">\n"+
    "<FRAMESET rows=\"30%,70%\">\n"+
    "<FRAME src=\"rclist.html\" name=\"rclistFrame\">\n"+
    "<FRAME src=\"\n";

    String mainIndex3="\" name=\"listFrame\">\n"+
    "</FRAMESET>\n"+
    "<FRAME src=\"\n";

    String mainIndex4="\" name=\"showFrame\">\n"+
    "</FRAMESET>\n"+
    "<NOFRAMES>\n"+
    "<H2>\n"+
    "Frame Alert</H2>\n"+
    "<P>\n"+
    "This document is designed to be viewed using the frames feature. \n"+
    "If you see this message, you are using a non-frame-capable web client.\n"+
    "<BR>\n"+
    "Link to <A HREF=\"rclist.html\">Non-frame version.</A>"+
    "</NOFRAMES>\n"+
    "</HTML>\n";

    String rcIndex1="<HTML>\n"+
    "<HEAD>\n"+
    "<TITLE>\n";

    String rcIndex2="</TITLE>\n"+
    "</HEAD>\n"+
    "<BODY BGCOLOR=\"#FFFFFF\">\n"+
    "<B><FONT SIZE=+1>Tables for \n";

    String rcIndex3="</FONT></B>\n"+
    "<TABLE BORDER=0 WIDTH=\"100%\" >\n";

    /**
     * rcIndex4 and rcIndex8 open a link whose address follows, and rcIndex5 and rcIndex9 close the
     * address and aim the link at showFrame.
     */
    String rcIndex4="<TR><TD NOWRAP><A HREF=\"\n";

    String rcIndex5="\" TARGET=\"showFrame\">\n";

    String rcIndex51="</A>&nbsp;</TD></TR>\n";

    String rcIndex6="</TABLE>\n"+
    "<B><FONT SIZE=+1> \n";

    String rcIndex7="</FONT></B>\n"+
    "<TABLE BORDER=0 WIDTH=\"100%\" >\n";

    String rcIndex8="<TR>\n"+
    "<TD NOWRAP><A HREF=\"\n";

    String rcIndex9="\" TARGET=\"showFrame\">\n";

    String rcIndex10="</A>&nbsp;</TD>\n</TR>\n";

    String rcIndex11="</TABLE>\n";

    String rcIndex12="&nbsp;\n"+
    "</BODY>\n"+
    "</HTML>\n";

    String rcList1="<HTML>\n"+
    "<HEAD>\n"+
    "<TITLE>\n";

    String rcList2="</TITLE>\n"+
    "</HEAD>\n"+
    "<BODY BGCOLOR=\"#FFFFFF\">\n"+
    "<B><FONT SIZE=+1>Description </FONT></B>\n"+
    "<TABLE BORDER=0 WIDTH=\"100%\" >\n"+
    "<TR><TD NOWRAP><A HREF=\"text.html\" TARGET=\"showFrame\">";

    String rcList21="</A>&nbsp;</TR>\n"+
    "</TABLE>\n"+
    "<B><FONT SIZE=+1>Regional Centers </FONT></B>\n"+
    "<TABLE BORDER=0 WIDTH=\"100%\" >\n";

    /**
     * These links target listFrame, so choosing an RC loads its page in the lower-left frame.
     */
    String rcList3="<TR><TD NOWRAP><A HREF=\"\n";

    String rcList4="\" TARGET=\"listFrame\">\n";

    String rcList5="</A>&nbsp;</TD></TR>\n";

    String rcList6="</TABLE>\n"+
    "<B><FONT SIZE=+1>Global parameters, Prices </FONT></B>\n"+
    "<TABLE BORDER=0 WIDTH=\"100%\" >\n"+
    "<TR>\n"+
    "<TD NOWRAP><A HREF=\"GParameters.html\" TARGET=\"showFrame\">Global parametrs</A>&nbsp;</TD>\n"+
    "</TR>\n"+
    "<TR>\n"+
    "<TD NOWRAP><A HREF=\"Price.html\" TARGET=\"showFrame\">Prices</A>&nbsp;</TD>\n"+
    "</TR>\n"+
    "</TABLE>\n"+
    "</BODY>\n"+
    "</HTML>\n";

    /**
     * textIndexdesc is placed between these two fragments as is, so any markup it contains is
     * rendered.
     */
    String textIndex1="<HTML>\n"+
    "<HEAD>\n"+
    "<TITLE>\n"+
    "Description</TITLE>\n"+
    "</HEAD>\n"+
    "<BODY BGCOLOR=\"#FFFFFF\">\n"+
    "\n";

    String textIndex2="\n"+
"</BODY>\n"+
    "</HTML>\n";
}
