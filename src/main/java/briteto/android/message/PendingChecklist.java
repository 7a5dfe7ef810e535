/*
 * Wraps an array of GetPendingChecklistsResponse records in one Serializable object. getPendingCl
 * and setPendingCl read and replace ArrayOfChecklistData, which stays null after the no-argument
 * constructor.
 */
package briteto.android.message;

import java.io.Serializable;

public class PendingChecklist implements Serializable{

	private GetPendingChecklistsResponse[] ArrayOfChecklistData;
	public  PendingChecklist(){}
	public PendingChecklist(GetPendingChecklistsResponse[] pendingCheckList){
		
		ArrayOfChecklistData = pendingCheckList;
		
	}
	
	public void setPendingCl(GetPendingChecklistsResponse[] pendingCl){
		
		this.ArrayOfChecklistData = pendingCl;
	}
	public GetPendingChecklistsResponse[] getPendingCl(){
		return ArrayOfChecklistData;
	}
}
