/*
 * Adds one Status string, with a plain getter and setter, to everything ItemsDataListRequest
 * already carries, and stays serializable.
 */
package briteto.DBReturn.Classes;

import java.io.Serializable;

import briteto.android.message.ItemsDataListRequest;

public class ChecklistItemsStatus extends ItemsDataListRequest implements Serializable{
	private String Status;
	
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
}
