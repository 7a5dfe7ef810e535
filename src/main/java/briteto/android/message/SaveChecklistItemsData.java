/*
 * Request for saving a checklist's item statuses. The token and customer id go to BaseRequest,
 * while the item array and the checklist data id live here.
 */
package briteto.android.message;

import java.io.Serializable;

import briteto.DBReturn.Classes.ChecklistItemsStatus;

public class SaveChecklistItemsData extends BaseRequest implements Serializable {

	private ChecklistItemsStatus[] itemsDataList;

	private String ChecklistDataId;

	public SaveChecklistItemsData() {

	}

	public SaveChecklistItemsData(String token, int customerId,
			ChecklistItemsStatus[] itemsDataList, String checklistDataId) {
		super(token, customerId);
		// The array is kept by reference, not copied, so changes a caller makes to it afterwards
		// show up in this request.
		this.itemsDataList = itemsDataList;
		this.ChecklistDataId = checklistDataId;
	}

	public ChecklistItemsStatus[] getItemsDataList() {
		return itemsDataList;
	}

	public void setItemsDataList(ChecklistItemsStatus[] itemsDataList) {
		this.itemsDataList = itemsDataList;
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

}
