/*
 * Holds the id and name of one checklist data record, set together through the two-argument
 * constructor or one at a time through the setters. It does not extend BaseResponse, so it carries
 * no result status of its own.
 */
package briteto.response.classes;

import java.io.Serializable;

public class CreateChecklistDataIdResponse implements Serializable {


	private String ChecklistDataId;
	private String ChecklistDataName;
	
	public CreateChecklistDataIdResponse() {
		super();
	}

	public CreateChecklistDataIdResponse(String checklistDataId,
			String checklistDataName) {
		super();
		ChecklistDataId = checklistDataId;
		ChecklistDataName = checklistDataName;
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

	public String getChecklistDataName() {
		return ChecklistDataName;
	}

	public void setChecklistDataName(String checklistDataName) {
		ChecklistDataName = checklistDataName;
	}
	
}
