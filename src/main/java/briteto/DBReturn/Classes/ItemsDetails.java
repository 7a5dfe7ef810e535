/*
 * Extends ItemsDataListRequest with three strings: pass/fail text, ROV text and a status. Each
 * getter and setter returns or stores its value unchanged, and nothing parses or checks the
 * fields, so null and empty values pass straight through.
 */
package briteto.DBReturn.Classes;

import java.io.Serializable;

import briteto.android.message.ItemsDataListRequest;

public class ItemsDetails extends ItemsDataListRequest implements Serializable{
	private String PassFailText;
	private String ROVText;
	private String Status;
	
	
	
	public String getPassFailText() {
		return PassFailText;
	}
	public void setPassFailText(String passFailText) {
		PassFailText = passFailText;
	}
	public String getROVText() {
		return ROVText;
	}
	public void setROVText(String rOVText) {
		ROVText = rOVText;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	
}
