package briteto.android.message;

import java.io.Serializable;

/**
 * Adds a checklist id and a language id to the token and customer id held by BaseRequest.
 */
public class LocationDataRequest extends BaseRequest  implements Serializable {

	private int ChecklistId;
	private int Language2ID;

	/**
	 * Leaves both ints at 0.
	 */
	public LocationDataRequest() {
	}

	public LocationDataRequest(String token, int customerId, int checklistId, int language2id) {

		super(token, customerId);
		ChecklistId = checklistId;
		Language2ID = language2id;
	}

	public int getChecklistId() {
		return ChecklistId;
	}

	public void setChecklistId(int checklistId) {
		ChecklistId = checklistId;
	}

	public int getLanguage2ID() {
		return Language2ID;
	}

	public void setLanguage2ID(int language2id) {
		Language2ID = language2id;
	}

}
