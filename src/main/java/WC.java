import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Counts all lines (also empty) of all java files in ".", also in all subfolders
 * and prints the amount for each single file and for any folder
 *
 */
public class WC {
	
	/**
	 * Produces a String of the form <Filename><dots><count> in order to print it
	 * 
	 * @param s Filename
	 * @param i lines
	 * @return the padded line
	 */
	public static String leer(String s,int i){
		// Width of the dots keeps file names and counts in fixed columns: name "A.java" (6 chars)
		// and count 42 give 55-6+(6-2)=53 dots.
		String is=i+"";
		// Math.max keeps the array size from going negative for very long names; such lines then
		// get no dots and lose alignment.
		int length=Math.max(0,55-s.length()+(6-is.length()));
		char[] c=new char[length];
		Arrays.fill(c,'.');
		return "\""+s+"\""+new String(c) +is;
	}
	
	/**
	 * Opens the given file, counts the lines, prints them and returns the count
	 * 
	 * @param f File to create a counter of
	 * @return number of lines
	 * @throws IOException
	 */
	public static int filecount(File f) throws IOException{
		String s;
		int lcount=0;
		BufferedReader br=new BufferedReader(new FileReader(f));
		// Every line is counted, including empty ones and a last line without a line break; an
		// empty file gives 0.
		while((s=br.readLine())!=null){
			lcount++;
		}
		br.close();
		// Each file's line prints before its folder's total, so a folder line always follows its
		// contents.
		System.out.println(leer(f.toString(),lcount));
		return lcount;
	}
	
	/**
	 * calls filecount(File) with any file and frc(File) for any dir and
	 * adds all results and prints them
	 *  
	 * @param dir directory to start in
	 * @return total amount of lines in the directory
	 * @throws IOException
	 */
	public static int frc(File dir) throws IOException{
		File[] f=dir.listFiles(new FilenameFilter(){
			/**
			 * accepts only files, that end with ".java"
			 */
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".java");
			}
		});
		// Unfiltered listing, used only to find subdirectories to recurse into.
		File[] dirs=dir.listFiles();
		int i,totalCount=0;
		for(i=0;i<f.length;i++){
			File file=f[i];
			totalCount+=filecount(file);
		}
		for(i=0;i<dirs.length;i++){
			File file=dirs[i];
			// Subfolder totals are added in, so the last line printed (for ".") is the grand
			// total.
			if(file.isDirectory()) totalCount+=frc(file);
		}
		System.out.println(leer(dir.toString(),totalCount));
		return totalCount;
	}
	public static void main(String[] args) throws IOException {
		frc(new File("."));
	}
}
