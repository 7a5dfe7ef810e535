/*
 * Carries one reference-data reply as a set of typed arrays, one per kind of record, alongside the
 * Result held by BaseResponse. An instance is either built empty through the no-argument
 * constructor and filled by setters, or built through the long constructor that fills most arrays
 * at once. Every getter returns the stored array itself rather than a copy, so a caller that edits
 * a slot changes this object too. Any array that was never given stays null, so readers must check
 * each one before looping over it.
 */
package briteto.android.message;

import java.io.Serializable;

public class MasterDataResponse extends BaseResponse implements Serializable{
	/**
	 * None of these arrays is checked for null, length or content anywhere in this class.
	 */
	private CallCategory[] CallCategories;
	private AppSettingsResponse[] AppSettings;
	private CallDescriptionsResponse[] CallDescriptions;
	private ChecklistCategoriesListResponse[] ChecklistCategoriesList;
	private ChecklistGroupListResponse[] ChecklistGroupList;
	private ChecklistHeaderItemsResponse[] ChecklistHeaderItems;
	private ChecklistItemsListResponse[] ChecklistItemsList;
	private ChecklistsListResponse[] ChecklistsList;
	private DepartmentsResponse[] Departments;
	private LabelsResponse[] Labels;
	private LocationsResponse[] Locations;
	/**
	 * This is the same element type that MobileMasterDataRequest sends, so an array read here can
	 * be passed straight into a new request.
	 */
	private MasterDataChangesResponse[] MasterDataChanges;
	private ROVsResponse[] ROVs;
	private StaffsResponse[] Staffs;
	private UDFLOVsResponse[] UDFLOVs;
	private UDFsResponse[] UDFs;
	private UserDetailsResponse[] UserDetails;
	/**
	 * Neither constructor sets this array, so it is null until setUserComments is called.
	 */
	private CommentsData[] UserComments;

	/**
	 * Reads TritonCallArray, which is declared below the accessors. Like UserComments, neither
	 * constructor sets it.
	 */
	public RegisterTritonCallsResponse[] getTritonCallArray() {
		return TritonCallArray;
	}

	public void setTritonCallArray(RegisterTritonCallsResponse[] tritonCallArray) {
		TritonCallArray = tritonCallArray;
	}

	/**
	 * The brackets after the name give the same array type as RegisterTritonCallsResponse[].
	 */
	private RegisterTritonCallsResponse TritonCallArray[];

	/**
	 * These two arrays use the same element types as ChecklistCategoriesList and
	 * ChecklistItemsList but are kept apart, and nothing in this class merges or compares them.
	 * Both stay null unless their setters run.
	 */
	private ChecklistCategoriesListResponse[] ChecklistCategoriesListDeleted;
	private ChecklistItemsListResponse[] ChecklistItemsListDeleted;
	
	public MasterDataResponse(){}
	
	/**
	 * Passes res to BaseResponse first, then stores each array as given, with no copy and no null
	 * check. The parameter order differs from the field order: appSettings comes before
	 * callCategories and the label list comes last. Since every parameter has a distinct type, a
	 * swapped argument fails to compile instead of landing in the wrong field.
	 */
	public MasterDataResponse(Result res, AppSettingsResponse[] appSettings, 
			CallCategory[] callCategories, CallDescriptionsResponse[] callDescriptions,
			ChecklistCategoriesListResponse[] checklistCategoriesList, ChecklistGroupListResponse[] checklistGroupList,
			ChecklistHeaderItemsResponse[] chklistHeaderItems, ChecklistItemsListResponse[] checklistItems,
			ChecklistsListResponse[] checklistList, DepartmentsResponse[] departments,
			LocationsResponse[] locations, MasterDataChangesResponse[] masterDataChanges,
			ROVsResponse[] rovList, StaffsResponse[] staffList,
			UDFLOVsResponse[] udfLovList, UDFsResponse[] udfList,
			UserDetailsResponse[] userDetails,LabelsResponse[] LabelList){
		super(res);
		this.CallCategories = callCategories;
		this.AppSettings = appSettings;
		this.CallDescriptions = callDescriptions;
		this.ChecklistCategoriesList = checklistCategoriesList;
		this.ChecklistGroupList = checklistGroupList;
		this.ChecklistHeaderItems = chklistHeaderItems;
		this.ChecklistItemsList = checklistItems;
		this.ChecklistsList = checklistList;
		this.Departments = departments;
		// Labels comes from the last parameter, LabelList, and not from its place among the
		// fields.
		this.Labels = LabelList;
		this.Locations = locations;
		this.MasterDataChanges = masterDataChanges;
		this.ROVs = rovList;
		this.Staffs = staffList;
		this.UDFLOVs = udfLovList;
		this.UDFs = udfList;
		this.UserDetails = userDetails;
	}
	
	public CallCategory[] getCallCategories() {
		return CallCategories;
	}

	public void setCallCategories(CallCategory[] callCategories) {
		CallCategories = callCategories;
	}
	
	public void setAppSettings(AppSettingsResponse[] appSettings) {
		AppSettings = appSettings;
	}

	public AppSettingsResponse[] getAppSettings() {
		return AppSettings;
	}

	public void setCallDescriptions(CallDescriptionsResponse[] callDescriptions) {
		CallDescriptions = callDescriptions;
	}

	public CallDescriptionsResponse[] getCallDescriptions() {
		return CallDescriptions;
	}

	public void setChecklistCategoriesList(ChecklistCategoriesListResponse[] checklistCategoriesList) {
		ChecklistCategoriesList = checklistCategoriesList;
	}

	public ChecklistCategoriesListResponse[] getChecklistCategoriesList() {
		return ChecklistCategoriesList;
	}

	public void setChecklistGroupList(ChecklistGroupListResponse[] checklistGroupList) {
		ChecklistGroupList = checklistGroupList;
	}

	public ChecklistGroupListResponse[] getChecklistGroupList() {
		return ChecklistGroupList;
	}

	public void setChecklistHeaderItems(ChecklistHeaderItemsResponse[] chklistHeaderItems) {
		ChecklistHeaderItems = chklistHeaderItems;
	}

	public ChecklistHeaderItemsResponse[] getChecklistHeaderItems() {
		return ChecklistHeaderItems;
	}

	public void setChecklistItemsList(ChecklistItemsListResponse[] checklistItems) {
		ChecklistItemsList = checklistItems;
	}

	public ChecklistItemsListResponse[] getChecklistItemsList() {
		return ChecklistItemsList;
	}

	public void setChecklistsList(ChecklistsListResponse[] checklistList) {
		ChecklistsList = checklistList;
	}

	public ChecklistsListResponse[] getChecklistsList() {
		return ChecklistsList;
	}

	public void setDepartments(DepartmentsResponse[] departments) {
		Departments = departments;
	}

	public DepartmentsResponse[] getDepartments() {
		return Departments;
	}

	public void setLocations(LocationsResponse[] locations) {
		Locations = locations;
	}

	public LocationsResponse[] getLocations() {
		return Locations;
	}

	public void setMasterDataChanges(MasterDataChangesResponse[] masterDataChanges) {
		MasterDataChanges = masterDataChanges;
	}

	public MasterDataChangesResponse[] getMasterDataChanges() {
		return MasterDataChanges;
	}

	public void setROVs(ROVsResponse[] rovList) {
		ROVs = rovList;
	}

	public ROVsResponse[] getROVs() {
		return ROVs;
	}

	public void setStaffs(StaffsResponse[] staffList) {
		Staffs = staffList;
	}

	public StaffsResponse[] getStaffs() {
		return Staffs;
	}

	public void setUDFLOVs(UDFLOVsResponse[] udfLovList) {
		UDFLOVs = udfLovList;
	}

	public UDFLOVsResponse[] getUDFLOVs() {
		return UDFLOVs;
	}

	public void setUDFs(UDFsResponse[] udfList) {
		UDFs = udfList;
	}

	public UDFsResponse[] getUDFs() {
		return UDFs;
	}

	public void setUserDetails(UserDetailsResponse[] userDetails) {
		UserDetails = userDetails;
	}

	public UserDetailsResponse[] getUserDetails() {
		return UserDetails;
	}

	public LabelsResponse[] getLabels() {
		return Labels;
	}

	/**
	 * Uses this. because the parameter Labels hides the field of the same name; without it the
	 * assignment would only change the parameter.
	 */
	public void setLabels(LabelsResponse[] Labels) {
		this.Labels = Labels;
	}

	public CommentsData[] getUserComments() {
		return UserComments;
	}

	public void setUserComments(CommentsData[] userComments) {
		UserComments = userComments;
	}

	/**
	 * Neither constructor fills this array, so it returns null unless
	 * setChecklistCategoriesListDeleted has been called.
	 */
	public ChecklistCategoriesListResponse[] getChecklistCategoriesListDeleted() {
       return ChecklistCategoriesListDeleted;
   }

	public void setChecklistCategoriesListDeleted(ChecklistCategoriesListResponse[] checklistCategoriesListDeleted) {
		this.ChecklistCategoriesListDeleted = checklistCategoriesListDeleted;
	}

	public ChecklistItemsListResponse[] getChecklistItemsListDeleted() {
		return ChecklistItemsListDeleted;
	}

	/**
	 * The parameter shares the field's name, so the this. qualifier is what makes the assignment
	 * reach the field.
	 */
	public void setChecklistItemsListDeleted(ChecklistItemsListResponse[] ChecklistItemsListDeleted) {
		this.ChecklistItemsListDeleted = ChecklistItemsListDeleted;
	}
}
