package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class ResetItemsData extends BaseRequest implements Serializable {

	private String ChecklistDataId;
	private String ChecklistItemId;

	/**
	 * The customer id comes before the token here, the reverse of the BaseRequest constructor it
	 * forwards to. Callers must mind the argument order.
	 */
	public ResetItemsData(int customerId, String token, String checklistDataId,
			String checklistItemId) {
		super(token, customerId);
		ChecklistDataId = checklistDataId;
		ChecklistItemId = checklistItemId;
	}

	public ResetItemsData() {
		super();
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

	public String getChecklistItemId() {
		return ChecklistItemId;
	}

	public void setChecklistItemId(String checklistItemId) {
		ChecklistItemId = checklistItemId;
	}
	
}
