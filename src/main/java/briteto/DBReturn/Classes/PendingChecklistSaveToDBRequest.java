/*
 * Carries one checklist run as a serializable bag of strings: checklist identity and type,
 * location, department and staff ids, start and end times, item counts, score, free text,
 * position, a file path and several status flags. Every field is a String whose getter and setter
 * return and store the value as given, with no parsing, defaults or checks, so an unset field
 * reads back as null. Two data ids are kept, one suffixed Local and one Server, and nothing here
 * links them.
 */
package briteto.DBReturn.Classes;

import java.io.Serializable;

public class PendingChecklistSaveToDBRequest implements Serializable {
	  private String ChecklistDataIdLocal;
	  private String ChecklistDataName;
	  private String ChecklistDescription;
	  private String ChecklistHeaderItemCode;
	  private String ChecklistId;
	  private String ChecklistName;
	  private String ChecklistTypeCode;
	  /**
	   * The three item counts are text, and the class keeps no relation among them; setting
	   * CompletedItemCount to "3" leaves PendingItemCount and TotalItemCount as they were, and "3"
	   * and "03" are different values.
	   */
	  private String CompletedItemCount;
	  private String DepartmentId;
	  /**
	   * Each end time is held twice, as EndDate and EndDateString, and the start time likewise;
	   * each setter updates only its own field, so changing one leaves the other as it was.
	   */
	  private String EndDate;
	  private String EndDateString;
	  private String FreeText;
	  private String LocationId;
	  private String PendingItemCount;
	  private String ScoreOrRating;
	  private String StaffId;
	  private String StartDate;
	  private String StartDateString;
	  private String StartedByName;
	  private String TotalItemCount;
	  private String CreatedByID;
	  /**
	   * SavedOnServer, isSubmitted and isDeleted are flags stored as strings, so what counts as
	   * true depends on the text the writer uses; nothing here maps them to booleans.
	   */
	  private String SavedOnServer;
	  private String ChecklistDataIdServer;
	  private String isSubmitted;
	  /**
	   * Coordinates are kept as text, so no number format or range is enforced.
	   */
	  private String Latitude;
	  private String Longitude;
	  private String isDeleted;
	  private String FilePath;
	  
	public String getChecklistDataIdLocal() {
		return ChecklistDataIdLocal;
	}
	public void setChecklistDataIdLocal(String checklistDataIdLocal) {
		ChecklistDataIdLocal = checklistDataIdLocal;
	}
	public String getChecklistDataName() {
		return ChecklistDataName;
	}
	public void setChecklistDataName(String checklistDataName) {
		ChecklistDataName = checklistDataName;
	}
	public String getChecklistDescription() {
		return ChecklistDescription;
	}
	public void setChecklistDescription(String checklistDescription) {
		ChecklistDescription = checklistDescription;
	}
	public String getChecklistHeaderItemCode() {
		return ChecklistHeaderItemCode;
	}
	public void setChecklistHeaderItemCode(String checklistHeaderItemCode) {
		ChecklistHeaderItemCode = checklistHeaderItemCode;
	}
	public String getChecklistId() {
		return ChecklistId;
	}
	public void setChecklistId(String checklistId) {
		ChecklistId = checklistId;
	}
	public String getChecklistName() {
		return ChecklistName;
	}
	public void setChecklistName(String checklistName) {
		ChecklistName = checklistName;
	}
	public String getChecklistTypeCode() {
		return ChecklistTypeCode;
	}
	public void setChecklistTypeCode(String checklistTypeCode) {
		ChecklistTypeCode = checklistTypeCode;
	}
	public String getCompletedItemCount() {
		return CompletedItemCount;
	}
	public void setCompletedItemCount(String completedItemCount) {
		CompletedItemCount = completedItemCount;
	}
	public String getDepartmentId() {
		return DepartmentId;
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getEndDateString() {
		return EndDateString;
	}
	public void setEndDateString(String endDateString) {
		EndDateString = endDateString;
	}
	public String getFreeText() {
		return FreeText;
	}
	public void setFreeText(String freeText) {
		FreeText = freeText;
	}
	public String getLocationId() {
		return LocationId;
	}
	public void setLocationId(String locationId) {
		LocationId = locationId;
	}
	public String getPendingItemCount() {
		return PendingItemCount;
	}
	public void setPendingItemCount(String pendingItemCount) {
		PendingItemCount = pendingItemCount;
	}
	public String getScoreOrRating() {
		return ScoreOrRating;
	}
	public void setScoreOrRating(String scoreOrRating) {
		ScoreOrRating = scoreOrRating;
	}
	public String getStaffId() {
		return StaffId;
	}
	public void setStaffId(String staffId) {
		StaffId = staffId;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getStartDateString() {
		return StartDateString;
	}
	public void setStartDateString(String startDateString) {
		StartDateString = startDateString;
	}
	public String getStartedByName() {
		return StartedByName;
	}
	public void setStartedByName(String startedByName) {
		StartedByName = startedByName;
	}
	public String getTotalItemCount() {
		return TotalItemCount;
	}
	public void setTotalItemCount(String totalItemCount) {
		TotalItemCount = totalItemCount;
	}
	public String getCreatedByID() {
		return CreatedByID;
	}
	public void setCreatedByID(String createdByID) {
		CreatedByID = createdByID;
	}
	public String getSavedOnServer() {
		return SavedOnServer;
	}
	public void setSavedOnServer(String savedOnServer) {
		SavedOnServer = savedOnServer;
	}
	public String getChecklistDataIdServer() {
		return ChecklistDataIdServer;
	}
	public void setChecklistDataIdServer(String checklistDataIdServer) {
		ChecklistDataIdServer = checklistDataIdServer;
	}
	public String getIsSubmitted() {
		return isSubmitted;
	}
	/**
	 * The parameter has the same name as the field, so this. is needed; a bare isSubmitted =
	 * isSubmitted would assign the parameter to itself and leave the field unchanged.
	 */
	public void setIsSubmitted(String isSubmitted) {
		this.isSubmitted = isSubmitted;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getIsDeleted() {
		return isDeleted;
	}
	/**
	 * Same shadowing as in setIsSubmitted: without this. the field would never change.
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
}
