/*
 * Response that carries a list of AttachmentBase64 entries on top of BaseResponse. The setter
 * stores the caller's list reference as given, and the getter returns null until the setter is
 * called.
 */
package briteto.response.classes;

import java.io.Serializable;
import java.util.List;

import briteto.android.message.BaseResponse;

public class GetChecklistAttachmentByChecklistIdResponse extends
		BaseResponse implements Serializable {

	private List<AttachmentBase64> AttachmentList;
	
	public GetChecklistAttachmentByChecklistIdResponse() {
		super();
	}

	public List<AttachmentBase64> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<AttachmentBase64> attachmentList) {
		AttachmentList = attachmentList;
	}
	
}
