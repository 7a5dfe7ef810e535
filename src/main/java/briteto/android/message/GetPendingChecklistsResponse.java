/*
 * Holds one pending checklist run as a plain record: ids, names, type and header codes, item
 * counts, dates in two text forms, a score or rating, and a file path. Values come in through the
 * 21-argument constructor or through setters after the no-arg constructor, and nothing relates one
 * field to another. It is Serializable without a declared serialVersionUID, so its fields and
 * methods fix the derived id, and changing them breaks reading of older serialized copies.
 */
package briteto.android.message;

import java.io.Serializable;

public class GetPendingChecklistsResponse implements Serializable {

    /**
     * Ids are ints here and start at 0 under the no-arg constructor, so 0 and unset look the same.
     */
    private int ChecklistDataId;
    private String ChecklistDataName;
    private String ChecklistDescription;
    private String ChecklistHeaderItemCode ;
    private int ChecklistId;
    private String ChecklistName;
    private String ChecklistTypeCode;
    /**
     * Completed, pending and total counts are stored independently. No code here keeps completed
     * plus pending equal to total, so a record of 3 completed, 2 pending and 10 total is held as
     * given.
     */
    private int CompletedItemCount;
    private int  DepartmentId;
    /**
     * Each date is kept twice as unparsed text, EndDate and EndDateString, and the two are set
     * separately, so they can disagree; the same is true of the start pair.
     */
    private String EndDate;
    private String EndDateString;
    private String  FreeText;
    private int LocationId;
    private int PendingItemCount;
    /**
     * Held as text, so either a score or a rating fits, and the reader decides how to show it.
     */
    private String ScoreOrRating;
    private int StaffId;
    private String StartDate;
    private String StartDateString;
    /**
     * Kept as text alongside StaffId; nothing here derives one from the other.
     */
    private String StartedByName;
    private int TotalItemCount;

    private String FilePath;

    public GetPendingChecklistsResponse() {
    }


    /**
     * Takes all 21 values by position in field declaration order, with FilePath last. Runs of
     * adjacent ints, such as completed count then department id, and of adjacent strings, such as
     * the two end dates, still compile when swapped, so call sites must match this order exactly.
     */
    public GetPendingChecklistsResponse(int checklistDataId, String checklistDataName, String checklistDescription, String checklistHeaderItemCode, int checklistId, String checklistName, String checklistTypeCode, int completedItemCount, int departmentId, String endDate, String endDateString, String freeText, int locationId, int pendingItemCount, String scoreOrRating, int staffId, String startDate, String startDateString, String startedByName, int totalItemCount, String filePath) {
        ChecklistDataId = checklistDataId;
        ChecklistDataName = checklistDataName;
        ChecklistDescription = checklistDescription;
        ChecklistHeaderItemCode = checklistHeaderItemCode;
        ChecklistId = checklistId;
        ChecklistName = checklistName;
        ChecklistTypeCode = checklistTypeCode;
        CompletedItemCount = completedItemCount;
        DepartmentId = departmentId;
        EndDate = endDate;
        EndDateString = endDateString;
        FreeText = freeText;
        LocationId = locationId;
        PendingItemCount = pendingItemCount;
        ScoreOrRating = scoreOrRating;
        StaffId = staffId;
        StartDate = startDate;
        StartDateString = startDateString;
        StartedByName = startedByName;
        TotalItemCount = totalItemCount;
        FilePath = filePath;
    }

    public int getChecklistDataId() {
        return ChecklistDataId;
    }

    public void setChecklistDataId(int checklistDataId) {
        ChecklistDataId = checklistDataId;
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

    public int getChecklistId() {
        return ChecklistId;
    }

    public void setChecklistId(int checklistId) {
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

    public int getCompletedItemCount() {
        return CompletedItemCount;
    }

    public void setCompletedItemCount(int completedItemCount) {
        CompletedItemCount = completedItemCount;
    }

    public int getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(int departmentId) {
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

    public int getLocationId() {
        return LocationId;
    }

    public void setLocationId(int locationId) {
        LocationId = locationId;
    }

    public int getPendingItemCount() {
        return PendingItemCount;
    }

    public void setPendingItemCount(int pendingItemCount) {
        PendingItemCount = pendingItemCount;
    }

    public String getScoreOrRating() {
        return ScoreOrRating;
    }

    public void setScoreOrRating(String scoreOrRating) {
        ScoreOrRating = scoreOrRating;
    }

    public int getStaffId() {
        return StaffId;
    }

    public void setStaffId(int staffId) {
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

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        TotalItemCount = totalItemCount;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
