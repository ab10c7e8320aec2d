package ralsabex.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

public class ReadTask {
    
    public Vector inputLines=new Vector(1,1);
    public Vector inputData;
    public int finalSizeVec;
    private String lineText;
    private int charCount=0,line=1;

    public ReadTask(String fileName) throws Exception{
	FileReader fileIn=new FileReader(fileName);
	BufferedReader inpUser=new BufferedReader(fileIn);
	while((lineText=inpUser.readLine()) != null ){
	    char[] characters = lineText.toCharArray();
	    char[] token=new char[characters.length];
	    if(characters.length > 0 && characters[0] != '#'){
		inputData=new Vector(1,1);
		for(int q=0;q<=characters.length;q++){
		    if( characters != null  &&  token != null && 
			q < characters.length && (characters[q] != '\u0000'
						  && characters[q] != ' '
						  && characters[q] != ','
						  && characters[q] != '\t'
						  && characters[q] != ';')
			){
			token[charCount++]=characters[q];
		    }else{
			if(charCount == 0 || token[0] == '\u0000') continue;
			try{
			    for(int test=0;test<charCount;test++){
				if( token[test] == '.' ||
				    token[test] == 'e' ||
				    token[test] == 'E'
				    ){
				    // a decimal point or exponent sends the token to the Double branch
				    throw new NumberFormatException();
				}
			    }
			    Double data1=new Double(new String(token));
			    inputData.addElement(new Integer(Math.toIntExact(data1.longValue())));
			}catch(Exception ex){
			    try{
				inputData.addElement(new Double(new String(token)));
			    }catch(Exception ee){
				inputData.addElement(new String(token,0,charCount));	
			    }
			}
			token=new char[characters.length];
			charCount=0;
		    }
		}
		inputData.trimToSize();
		inputLines.addElement(inputData);
		inputData=null;
	    }
	    characters=null;
	    token=null;
	}
	inpUser.close();
	finalSizeVec=inputLines.size();
	inputLines.trimToSize();
    }

    public static void main(String[] args) throws Exception{

	java.io.FileWriter temp=new java.io.FileWriter(args[1]);
	ReadTask rr=new ReadTask(args[0]);
	for(int i=0;i<rr.finalSizeVec;i++){
	    Vector v=(Vector)rr.inputLines.elementAt(i);
	    for(int q=0;q<v.size();q++){
		temp.write(v.elementAt(q).toString());
		if(q != v.size()-1) temp.write(", ");
		else temp.write('\n');
	    }
	}
	temp.close();
    }
}
