/*
 * Pulls the digits after "nfigs=" out of a fixed sample line with a regular expression and prints
 * them.
 */
package i2b2.negationclassifier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickAndDirty {
	public static void main(String[] args) {
		try {
			String sent = "File: article_516025, Index=10, nsent=9, nfigs=16";
			Pattern p = Pattern.compile("nfigs=(\\d+)");
			Matcher m = p.matcher(sent); 
			m.find();
			
			// Group 1 holds the captured digits, so this prints ": 16".
			System.out.println(": " + m.group(1));
			
		} catch (Exception ex) {
		}
	}
}
