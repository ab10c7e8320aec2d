/*
 * Shows a Swing progress window and, when run as a thread, uploads local files to a remote Saver
 * reached through RMI. run calls checkRights, which tries each candidate host in turn until one
 * accepts the user name and password. It then calls sendFiles, which checks whether the per-user
 * version directory exists and asks before overwriting. sendFiles checks write access, sends each
 * file through copyFile and asks the server to update its HTML. The instance fields saver,
 * isCorrectLogin, maySend and operationOK carry state between these steps, and each step logs
 * timestamped lines through message.
 */
package ralsabex.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileSender extends Thread {
 /**
  * Static, so it is shared by all instances. It is raised once by the constructor, twice by each
  * checkRights call, and once for each existence check and each file sent.
  */
 public static int operationNumber=0;
 /**
  * Starts true and any failed step clears it. checkRights overwrites it with the login result, so
  * failures on hosts tried before a successful one do not persist.
  */
 public boolean operationOK = true;

 /**
  * Set true only when a host accepts the login, and cleared if the user declines to overwrite.
  * sendFiles uploads only while it is true.
  */
 private boolean maySend = false;
 private boolean filesCopied = false;
 private boolean isCorrectLogin = false;

 public String serverName;
 public String remoteDirName, remoteVersionName;
 private String UserName,UserPass;
 public static String slash=File.separator;
 
 public Saver saver;
 
 public String currentFile;
 
 /**
  * Paired by index: fs holds local source paths, and fd holds target names relative to
  * remoteDirName.
  */
 private String fs[], fd []; 

 JFrame mainframe;
 private JPanel mainpanel; 
 private JTextArea text;
 private JScrollPane scroll;
 private JButton buttonCancel;
public   JScrollBar jScrollBar; 
 // servers tried in turn until one accepts the login
 private String[] possibleHosts = { 
                    "host1.example",
                    "host2.example",
                    "host3.example",
                    "host4.example",
                    "host5.example" };
 
 /**
  * Exit code set by terminate: -1 for interrupt, 0 after success, -2 for any other button label.
  */
 public int outValue;
 
 /**
  * Stores the settings and sets the security policy property before checkRights installs the
  * security manager. It also builds and shows the progress window.
  */
 public FileSender(String serverName , String remoteVersionName ,String fs[] ,String fd[] , String username , String userpass) {
 	/* Fill automatically settings for running */
             this.fs		= fs;
             this.fd		= fd;
	       this.UserName	= username;
	       this.UserPass	= userpass;
	       this.serverName	= serverName;
	       this.remoteVersionName = remoteVersionName;
              maySend		= false;
 	    System.setProperty("java.security.policy",
             "https://policy.example/policy/java.policy");

         operationNumber++;
	mainframe = new JFrame("Sending progress");
	mainframe.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			mainframe.setVisible(false);
			// doClick(0) runs the button listener, so closing the window yields the same exit code
			// as pressing the button with its current label.
			buttonCancel.doClick(0);
		}
	}
	);
  	mainpanel = new JPanel();
	text = new JTextArea();
	scroll = new JScrollPane(text);
	scroll.setPreferredSize(new Dimension(500,300));
	buttonCancel = new JButton("Interrupt sending");
	buttonCancel.addActionListener(
		new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// The label chooses the code: "Interrupt sending" gives -1, "OK" (set by run after
				// success) gives 0, and anything else gives -2.
				if(buttonCancel.getText().equals("Interrupt sending")){
					terminate(-1);
				}else{
					if(buttonCancel.getText().equals("OK")){
						terminate(0);
					}else{
						terminate(-2);
						}
				}
			}
		}
	);
	mainpanel.setLayout(new BorderLayout());
	mainpanel.add(scroll,BorderLayout.CENTER);
	mainpanel.add(buttonCancel,BorderLayout.SOUTH);
	mainframe.getContentPane().add(mainpanel);
	mainframe.pack();
	mainframe.setVisible(true);
	message("Started");
 	// Assigned only after the first message, which is why message tests it for null.
 	jScrollBar=scroll.getVerticalScrollBar();
    }

    /**
     * Hosts are tried in array order, and once one accepts, s stays true and the remaining
     * iterations do nothing. On success the remote directory is publish/user/version, for example
     * "publish/ann/v2" for user "ann" and version "v2" with a "/" separator.
     */
    public void checkRights(String username,String userpass) {
        // Create and install a security manager
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new RMISecurityManager());
        }
        message("Checking login");
     	int i=0;
     	boolean s=false ;
     	boolean loginRefused=false ;
     	operationNumber++;
     	operationNumber++;
     	for(i=0;i<possibleHosts.length;i++){
     	    if(!s){
		    serverName=possibleHosts[i];
		    // Reset to the host being tried on every pass through the loop.
		    System.setProperty("java.rmi.server.hostname",serverName);
		    try {
		        saver = (Saver)Naming.lookup("//"+serverName+"/FileSaver");
		        if(saver.checkParol(username,userpass)){
		            maySend = true;
		            remoteDirName ="publish"+slash+username+slash+remoteVersionName;
		            message("Server "+serverName+" contacted.");
		            message("User:"+username+", Login OK");
		            s=true;
		            isCorrectLogin=true;
		        }else{
		            // A refusal does not stop the loop, so later hosts are still asked.
		            loginRefused =true;
		            message("Server "+serverName+" contacted.");
		            message("Sorry,"+username+ " login incorrect");
		            message("send e-mail to ralsabex simulation group \nto get account on server "+serverName);
		            message("press interrupt sending ");
		            message(operationNumber);
		            operationOK = false;
		            s=false;
		        }
		    } catch (Exception e) {
		        s=false;
		        operationOK = false;
		        System.err.println("FileSender exception: " +e.getMessage());
		        e.printStackTrace();
		      // Logged only when the last host throws and no host refused the login, so it never
		      // follows a refusal message.
		      if((i>=(possibleHosts.length-1))&&(!loginRefused)){
		      		message("Server connection error ,press interrupt sending ");
		      }
		    }
	    }// if(!s)
        }//for
       operationOK = s;
    }
   public boolean isLoginCorrect(){
   	return isCorrectLogin;
   }	
    /**
     * Without a correct login, or when the remote call throws, out keeps its initial value of
     * true.
     */
    public boolean checkExistance(String FQFN){
        boolean out=true;
        if(isCorrectLogin){
		    try {
		        out=saver.isExist(FQFN);
		        operationNumber++;
		      } catch (Exception e) {
		        operationOK = false;
		        System.err.println("FileSender exception: " +e.getMessage());
			 message("FileSender exception: " +e.getMessage());
		        e.printStackTrace();
		      }	
        }//if isCorrectLogin   
        return out;
    }
    /**
     * Steps run in this order: existence check, overwrite prompt, canWrite check, copying each
     * pair, then updateHTML. Any failure makes the method return false.
     */
    public boolean sendFiles(String sourcedir[],String targetfiles[]){    
        boolean out=true;
        if(isCorrectLogin){
        	message("Checking remote directory "+remoteDirName+" existance...");
        	if(checkExistance(remoteDirName)){
        		message("Remote directory"+remoteDirName+" exists");
        		Object[] options = {"OK, overwrite","No"};
                		// Index 0 means overwrite and 1 means no, with "No" as the default.
                		// Closing the dialog returns -1, which leaves maySend unchanged and logs
                		// neither choice.
                		int s=JOptionPane.showOptionDialog(	mainframe,
                                        "Remote directory "+remoteDirName+" already exists, overwrite? ",
                                        "Confirm overwrite",
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.WARNING_MESSAGE,
                                        null,
                                        options,
                                        options[1]);
                		if(s==1)maySend=false;
                		options = null;
        		if(s==0)message("OK, you choose overwrite...");
		if(s==1){
                    		message("OK, will not overwrite...");
                    		operationOK = false;                        
		}		
        	}	
            if(maySend){            
	         try {
		        if(!saver.canWrite()){
		        	out=false;
		            	operationOK = false;
				message("Tried to access remote directory, access denied");
				message("Nothing done, press interrupt sending");
				return out;
		        }
	      		} catch (Exception e) {
	       		 out=false;
	        		operationOK = false;
		        	System.err.println("FileSender exception: " +e.getMessage());
				message("Exception during access remote directory, no access");
				message("Nothing done, press interrupt sending");	        	
		        	e.printStackTrace();
	      		}
	      	finally{
	      		// The return in finally stops the method before any copying whenever operationOK
	      		// has been cleared, including after a canWrite refusal or exception.
	      		if(!operationOK) return false;
	      	}
            // targetfiles must be at least as long as sourcedir. A failed file does not stop the
            // ones after it.
            for(int i=0;i<sourcedir.length;i++){
                if(copyFile(sourcedir[i],remoteDirName+slash+targetfiles[i])){
                    message("File "+sourcedir[i]+" copied");
                }    
                else {
                    out=false;
                    operationOK = false;
                    message("File "+sourcedir[i]+" not copied");
                }
            }
            filesCopied=out;
             if(filesCopied&&operationOK) message("All Files are copied");
	else message("Files are not copied");		
	         // Runs even when some copies failed, as long as maySend was true.
	         try {
		        if(saver.updateHTML())message("Remote HTML structure updated");
		 else{
		 	operationOK = false;
		        	message("Remote HTML structure not updated");
		 }		        
	      	} catch (Exception e) {
	       		operationOK = false;
		        	System.err.println("FileSender exception: " +e.getMessage());
				message("Remote HTML structure not updated");
				message("Errors, press interrupt sending");	        	
		        	e.printStackTrace();
	      	}   
	      	finally{
	      		if(!operationOK) return false;
	      	}    
	     }
             else {
	out=false;	
	message("Nothing done, press interrupt sending");
             }
        }//if isCorrectLogin
	else {
		out=false;
		message("Nothing done, press interrupt sending");
	}
        return out;
    }
    
    /**
     * The whole file is read into one byte array and sent in a single remote call. currentFile is
     * updated even without a correct login, in which case false is returned.
     */
    public boolean copyFile(String sourcefile, String targetfile){
    	boolean out=false;
    	currentFile=targetfile;
	if(isCorrectLogin){
	        try {
	        	File infile = new File(sourcefile);
	       		FileInputStream inStr = new FileInputStream(infile);			  
		       	byte [] trg= new byte[inStr.available()];			
			inStr.read(trg);
			inStr.close(); 			 
	        	out=saver.sendFile(trg,targetfile);
	        	operationNumber++;
	      		} catch (Exception e) {
	       		 out=false;
	        		operationOK = false;
		        	System.err.println("FileSender exception: " +e.getMessage());
			 	message("Errors, press interrupt sending");		        	
		        	e.printStackTrace();
	      		}
       }
       return out;
    }	
      /**
       * Prefixes the local date-time, appends the line, then scrolls to the bottom so the newest
       * line stays visible.
       */
      public String message(String msg){
	Date d=new Date();
	DateFormat df=DateFormat.getDateTimeInstance();
	text.append(df.format(d)+":"+msg+"\n");
	if(jScrollBar!=null)jScrollBar.setValue(jScrollBar.getMaximum());	
	return msg;
    }      
   /**
    * Returns its argument only; nothing is written to the window.
    */
   public int message(int msg){
	return msg;
    }    	   
   /**
    * Hides the window, records the code, interrupts the thread if it is still running, and prints
    * the result to standard output.
    */
   public void terminate(int val){
    	mainframe.setVisible(false);
	outValue=val;
	if (this.isAlive())	this.interrupt();
	if(val==0)System.out.println("Files are transmitted to server");		
	if(val!=0)System.out.println("Files are not transmitted to server");		
    }

 /**
  * run stops at once if operationOK is already false. After a fully successful send, the button is
  * relabelled "OK", so pressing it or closing the window gives exit code 0.
  */
 public void run(){
   	String msg="Connect error, press interrupt sending";
	if(!operationOK){
		if(operationNumber==0)msg="Error:Can not create new instance of Saver class";
		message(msg);
		message(operationNumber);		
		return;
	}	
	
	checkRights(UserName,UserPass);
	if(isLoginCorrect()){
		sendFiles(fs,fd);
		if(operationOK){
			message("Operation completed succesfully");
			buttonCancel.setText("OK");
			if(jScrollBar!=null)jScrollBar.setValue(jScrollBar.getMaximum());
			mainpanel.repaint();
			message(operationNumber);	
		}	    
		else message(operationNumber);	
	}
	else message(operationNumber);	
 	}
}
