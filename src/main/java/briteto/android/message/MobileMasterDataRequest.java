package briteto.android.message;

import java.io.Serializable;

/**
 * With the no-argument constructor, SendDataFor starts as an empty string rather than null, and
 * SendInitialDataOnly starts true.
 */
public class MobileMasterDataRequest extends BaseRequest implements Serializable{
	private int UserID;
	private MasterDataChangesResponse[] MasterDataChanges;
	private int LanguageID;
	private String SendDataFor = "";
	private boolean SendInitialDataOnly = true;
	
	public MobileMasterDataRequest(){}
	
	public MobileMasterDataRequest(String kumasiId, int loginHistoryId, int userId, int languageId, String dataFor, 
			MasterDataChangesResponse[] masterDataChanges, boolean changedOnly){
		super(kumasiId,loginHistoryId);
		this.UserID = userId;
		this.LanguageID = languageId;
		this.SendDataFor = dataFor;
		this.MasterDataChanges = masterDataChanges;
		// The changedOnly argument is what getSendInitialDataOnly later returns.
		this.SendInitialDataOnly = changedOnly;
	}
	
	public int getLanguageID() {
		return LanguageID;
	}

	public void setLanguageID(int languageID) {
		LanguageID = languageID;
	}

	public String getSendDataFor() {
		return SendDataFor;
	}
	
	public boolean getSendInitialDataOnly() {
		return SendInitialDataOnly;
	}
	
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public MasterDataChangesResponse[] getMasterDataChange() {
		return MasterDataChanges;
	}

	public void setMasterDataChange(MasterDataChangesResponse[] masterDataChanges) {
		MasterDataChanges = masterDataChanges;
	}
}
