package briteto.DBReturn.Classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class DeleteChecklistDataRequest extends BaseRequest implements Serializable{
	private String ChecklistDataId;
	private String DeletedById;
	
	/**
	 * Leaves both ids null until the setters are called.
	 */
	public DeleteChecklistDataRequest() {
		
	}
	
	/**
	 * Takes customerId before token, but passes them to super as token then customerId; keep that order if
	 * either signature changes.
	 */
	public DeleteChecklistDataRequest(int customerId,String token,String ChecklistDataId,
								String DeletedById){
		super(token,customerId);
		this.ChecklistDataId = ChecklistDataId;
		this.DeletedById = DeletedById;
	}
	
	public String getChecklistDataId() {
		return ChecklistDataId;
	}
	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}
	public String getDeletedById() {
		return DeletedById;
	}
	public void setDeletedById(String deletedById) {
		DeletedById = deletedById;
	}

	
}
