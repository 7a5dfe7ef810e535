/*
 * Serializable pair of a master data code and its sequence number; the constructor takes the code
 * first, and the no-argument form leaves Code null and SequenceNo at 0.
 */
package briteto.android.message;

import java.io.Serializable;

public class MasterDataChangesResponse implements Serializable {

	private int SequenceNo;
	private String Code;
	
	public MasterDataChangesResponse()
	{}
	
	public MasterDataChangesResponse(String code, int sequenceNo)
	{
		super();
		this.Code = code;
		this.SequenceNo = sequenceNo;
	}

	public int getSequenceNo() {
		return SequenceNo;
	}

	public void setSequenceNo(int sequenceNo) {
		SequenceNo = sequenceNo;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
	


}
