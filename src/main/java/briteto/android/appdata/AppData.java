/*
 * Holds process-wide state as public static fields that any class reads and writes directly, with
 * no locking. The two maps exist from class load, the ints start at 0, and the Strings, Long and
 * Boolean start null, so unboxing the Long or Boolean before assignment throws
 * NullPointerException.
 */
package briteto.android.appdata;

import java.util.HashMap;

public class AppData {
	public static int ZoneID;
	
	public static Long secondCalculationDiffForResponse;
	public static  String taskListTime;
	public static String taskSheetName;
	public static boolean fromStaff;
	public static String ZoneUrl;
	
	public static int UserID;
	public static String Token;
	public static int CustomerID;
	
	public static HashMap<String,String> MobileLabels = new HashMap<String, String>();
	public static HashMap<String, String> AppSettings = new HashMap<String, String>();
	public static int DefaultLanguageID;
	public static Boolean IsTritonIntegrated;
}
