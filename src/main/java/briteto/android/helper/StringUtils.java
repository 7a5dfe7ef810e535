/*
 * Static helpers that map null or empty strings and Integers to empty-string or zero defaults,
 * parse ints without throwing, and check e-mail format.
 */
package briteto.android.helper;

import android.text.TextUtils;
import android.util.Patterns;

public class StringUtils {

	public static String getNonNullIntegerString( Integer i ) {
		if ( i != null )
			return "" + i;
		else
			return "";
	}
	
	public static String getNonNullString( String s ) {
		if ( TextUtils.isEmpty( s ) )
			return "";
		else
			return s;
	}
	
	/**
	 * Returns 0 for null, empty or unparsable input such as "12a"; the return inside finally hands
	 * back i even after the parse exception is printed.
	 */
	public static int convertStringToInt( String s ) {
		if ( TextUtils.isEmpty( s ) )
			return 0;
		
		int i = 0;
		try {
			i = Integer.parseInt( s );
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			return i;
		}
	}
	
	public static int convertIntegerInt( Integer s ) {
		if ( s == null )
			return 0;
		
		int i = 0;
		try {
			i = s.intValue();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			return i;
		}
	}

	/**
	 * method is used for checking valid email id format.
	 * 
	 * @param email
	 * @return boolean true for valid false for invalid
	 */
	public static boolean isValidEmail(CharSequence email) {
		if(TextUtils.isEmpty(email)){
			return false;
		}else{
			return Patterns.EMAIL_ADDRESS.matcher(email).matches();
		}
	}
}
