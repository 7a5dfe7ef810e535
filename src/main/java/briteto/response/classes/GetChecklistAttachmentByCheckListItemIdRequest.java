/*
 * Request payload that adds a checklist data id, a language id, a user id and a checklist item id
 * to the fields inherited from BaseRequest. It has only the no-argument constructor, so the caller
 * fills every field through setters after construction.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class GetChecklistAttachmentByCheckListItemIdRequest extends BaseRequest implements Serializable {
	
	private String ChecklistDataId;
	private String LanguageId;
	/**
	 * Stays 0 until setUserId is called, because no constructor here assigns it.
	 */
	private int UserId;
	private String ChecklistItemId;
	
	public GetChecklistAttachmentByCheckListItemIdRequest() {
		super();
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

	public String getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getChecklistItemId() {
		return ChecklistItemId;
	}

	public void setChecklistItemId(String checklistItemId) {
		ChecklistItemId = checklistItemId;
	}
	
}
