/*
 * Declares the callbacks a screen offers to the request and network code: reply delivery, network
 * checks and alerts, memory release, login, reset and parameter renewal.
 */
package briteto.android.knowchecklist;

import java.util.Hashtable;

public  interface IDBScreen {

	public void update(String type, String responseString,boolean autocall,String extraParam);
	
	public void showNoNetworkAlert();
	
	public void releaseMemory();
	
	public void ShowLogin();
	
	public boolean IsInternetConnected();
	
	public void reset();
	
	public Hashtable<String, String> getNewParameters(String oldParam,
			Hashtable<String, String> param);
	
	public void showAlert(String title, String message, String positiveButton,String instructions);
}
