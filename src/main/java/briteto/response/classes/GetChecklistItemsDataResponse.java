/*
 * Response that pairs a BaseResponse result with an array of ItemsDetails. The array is kept by
 * reference and is null after the no-argument constructor.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.DBReturn.Classes.ItemsDetails;
import briteto.android.message.BaseResponse;
import briteto.android.message.Result;

public class GetChecklistItemsDataResponse extends BaseResponse implements
		Serializable {

	private ItemsDetails[] itemsDataList;

	public GetChecklistItemsDataResponse() {
		super();
	}

	/**
	 * The Result goes to BaseResponse first, and the array is then stored through
	 * setItemsDataList.
	 */
	public GetChecklistItemsDataResponse(Result aResult,ItemsDetails[] itemsDetails) {
		super(aResult);
		setItemsDataList(itemsDetails);
	}

	public ItemsDetails[] getItemsDataList() {
		return itemsDataList;
	}

	public void setItemsDataList(ItemsDetails[] itemsDataList) {
		this.itemsDataList = itemsDataList;
	}



}
