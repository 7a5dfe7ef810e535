/*
 * Request that saves an array of ItemsDataListRequest entries for one checklist data record. The
 * token and customer id go to BaseRequest.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;
import briteto.android.message.ItemsDataListRequest;

public class SaveChecklistItemsDataListRequest extends BaseRequest implements
		Serializable {

	private ItemsDataListRequest[] itemsDataList;
	private String ChecklistDataId;

	public SaveChecklistItemsDataListRequest() {
		super();
	}

	public SaveChecklistItemsDataListRequest(String token, int customerId,
			ItemsDataListRequest[] aItemList, String checklistDataId) {
		super(token, customerId);
		// The caller's array is stored by reference, so later changes to its elements by the
		// caller show up in this request.
		this.itemsDataList = aItemList;
		ChecklistDataId = checklistDataId;
	}

	public ItemsDataListRequest[] getItemsDataList() {
		return itemsDataList;
	}

	public void setItemsDataList(ItemsDataListRequest[] aItemList) {
		itemsDataList = aItemList;
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}


	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}
}
