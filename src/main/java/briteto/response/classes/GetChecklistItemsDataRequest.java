/*
 * Request that asks for the items of one checklist data record for a given language and user. The
 * five-argument constructor passes the token and customer id to BaseRequest and fills the three
 * checklist fields. It leaves DoNotSendAttachments at its default.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class GetChecklistItemsDataRequest extends BaseRequest implements
		Serializable {

	private String ChecklistDataId;
	/**
	 * The language id is a String here, while HistoryRequest and SendReportRequest hold it as an
	 * int.
	 */
	private String LanguageId;
	private int UserId;
	/**
	 * Starts false and is not set by either constructor, so it is true only after
	 * setDoNotSendAttachments(true).
	 */
	private boolean DoNotSendAttachments;
	
	public GetChecklistItemsDataRequest() {
		super();
	}

	public GetChecklistItemsDataRequest(String token, int customerId, String checklistDataId,
			String languageId, int userId) {
		super(token, customerId);
		ChecklistDataId = checklistDataId;
		LanguageId = languageId;
		UserId = userId;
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

	/**
	 * The accessors are named getUserID and setUserID, with a capital D, although the field is
	 * UserId.
	 */
	public int getUserID() {
		return UserId;
	}

	public void setUserID(int userId) {
		UserId = userId;
	}

	public boolean isDoNotSendAttachments() {
		return DoNotSendAttachments;
	}

	public void setDoNotSendAttachments(boolean doNotSendAttachments) {
		DoNotSendAttachments = doNotSendAttachments;
	}

}
