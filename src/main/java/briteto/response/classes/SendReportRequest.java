/*
 * Request that asks for a report on one checklist data record, with a language id and an array of
 * email addresses. The token and customer id are held by BaseRequest. After the no-argument
 * constructor, the id and the array are null and LanguageId is 0.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class SendReportRequest extends BaseRequest implements Serializable {

	private String ChecklistDataId;
	/**
	 * An int here, while GetChecklistItemsDataRequest and MarkChecklistAsComplete hold the
	 * language id as a String.
	 */
	private int LanguageId;
	private String[] eMailAddressesList;

	public SendReportRequest() {
		super();
	}

	/**
	 * As in ResetItemsData, the customer id comes before the token, which is the reverse of
	 * BaseRequest's order.
	 */
	public SendReportRequest(int customerId, String token, String checklistDataId,
			int languageId, String[] emailAddressesList) {
		super(token, customerId);
		ChecklistDataId = checklistDataId;
		LanguageId = languageId;
		eMailAddressesList = emailAddressesList;
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}

	/**
	 * The accessor names follow the field's lowercase "e", which gives geteMailAddressesList and
	 * seteMailAddressesList. The returned array is the stored reference, so changes to it reach
	 * this request.
	 */
	public String[] geteMailAddressesList() {
		return eMailAddressesList;
	}

	public void seteMailAddressesList(String[] emailAddressesList) {
		eMailAddressesList = emailAddressesList;
	}
}
