/*
 * Holds the reply to a call registration: who it was assigned to, its description, the complaint
 * number in raw and display form, and its status, on top of the result that BaseResponse stores.
 */
package briteto.android.message;

import java.io.Serializable;

public class RegisterTritonCallsResponse extends BaseResponse implements
		Serializable {
	private String AssignedTo;
	private String CallDescription;
	private String ComplainNum;
	private String ComplainNumDisplay;
	private String Status;

	public RegisterTritonCallsResponse() {

	}

	/**
	 * Passes the result up to BaseResponse before setting this class's own fields. The no-argument
	 * constructor instead leaves all of them null for a deserializer or the setters to fill.
	 */
	public RegisterTritonCallsResponse(Result Result, String AssignedTo,
			String CallDescription, String ComplainNum,
			String ComplainNumDisplay, String Status) {
		super(Result);

		this.AssignedTo = AssignedTo;
		this.CallDescription = CallDescription;
		this.ComplainNum = ComplainNum;
		this.ComplainNumDisplay = ComplainNumDisplay;
		this.Status = Status;
	}

	public String getAssignedTo() {
		return AssignedTo;
	}

	public void setAssignedTo(String assignedTo) {
		this.AssignedTo = assignedTo;
	}

	public String getCallDescription() {
		return CallDescription;
	}

	public void setCallDescription(String callDescription) {
		this.CallDescription = callDescription;
	}

	public String getComplainNum() {
		return ComplainNum;
	}

	public void setComplainNum(String complainNum) {
		this.ComplainNum = complainNum;
	}

	public String getComplainNumDisplay() {
		return ComplainNumDisplay;
	}

	public void setComplainNumDisplay(String complainNumDisplay) {
		this.ComplainNumDisplay = complainNumDisplay;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

}
