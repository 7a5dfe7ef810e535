package briteto.android.transport;

import java.util.Hashtable;

import briteto.android.knowchecklist.IDBScreen;

/**
 * This class used for send request to server.
 * 
 */
public class HttpConnector extends Thread {
	/**
	 * All of these are static, so they are shared by every thread and request. Request.interrupt
	 * sets Exit for everyone.
	 */
	public static String ServerIP = "";
	public static String baseURL = "";
	public static int OpenConnections;
	public static boolean UseSSL = false;
	public static boolean Exit = false;
	public static boolean Started = false;
	public static int ConnectionMode = 0;
	public static String SessionId;
	public static String _action = "";
	public static String guestphotourl;
	public static String countryphotourl;
	public static String connDeviceStr = "";
	public static byte[] bytedata;
	public static String Language = "DEFAULT";

	/**
	 * Used to send data to server and get response.
	 * 
	 * @param url
	 *            zone URL.
	 * @param postData
	 *            Request data.
	 * @param screen
	 *            - Screen object.
	 * @param token
	 *            - Token
	 * @return Response from server.
	 */
	public static String callWebService(String url, String postData,
			IDBScreen screen, String token) {

		// A new RestClientTest is made for each call, and its result is returned unchanged.
		// Request.start checks the result for "Not Called".
		RestClientTest restClient = new RestClientTest();
		return restClient.callPostService(url, postData, screen, token);
	}

	public static String getResponse(String url,
			Hashtable<String, String> optionalParams, String jsonData) {
		return "";
	}
}
