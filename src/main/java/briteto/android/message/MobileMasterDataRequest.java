/*
 * Builds a request for reference data: BaseRequest keeps the token and customer id, and this class
 * adds the user, language, a SendDataFor string, the MasterDataChanges array already held and a
 * flag asking for initial data only.
 */
package briteto.android.message;

import java.io.Serializable;

public class MobileMasterDataRequest extends BaseRequest implements Serializable{
	private int UserID;
	private MasterDataChangesResponse[] MasterDataChanges;
	private int LanguageID;
	/**
	 * The defaults of an empty SendDataFor and SendInitialDataOnly set to true apply only after
	 * the no-argument constructor. The full constructor overwrites both, even with null, and
	 * neither field has a setter.
	 */
	private String SendDataFor = "";
	private boolean SendInitialDataOnly = true;
	
	public MobileMasterDataRequest(){}
	
	public MobileMasterDataRequest(String token, int customerId, int userId, int languageId, String dataFor, 
			MasterDataChangesResponse[] masterDataChanges, boolean sendInitialDataOnly){
		super(token,customerId);
		this.UserID = userId;
		this.LanguageID = languageId;
		this.SendDataFor = dataFor;
		this.MasterDataChanges = masterDataChanges;
		this.SendInitialDataOnly = sendInitialDataOnly;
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

	/**
	 * The accessor names are singular while the field is MasterDataChanges; the getter returns the
	 * stored array, not a copy.
	 */
	public MasterDataChangesResponse[] getMasterDataChange() {
		return MasterDataChanges;
	}

	public void setMasterDataChange(MasterDataChangesResponse[] masterDataChanges) {
		MasterDataChanges = masterDataChanges;
	}
}
