/*
 * Serializable holder for one checklist history entry. It does not extend BaseResponse, so it
 * carries no result status. Every field is a String, including the item counts, the dates and the
 * ids. A caller that needs a number or a date must parse the text itself.
 */
package briteto.response.classes;

import java.io.Serializable;

public class HistoryResponse implements Serializable {

	private String ChecklistDataId;
	private String ChecklistDataName;
	private String ChecklistDescription;
	private String ChecklistHeaderItemCode;
	private String ChecklistId;
	private String ChecklistName;
	private String ChecklistTypeCode;
	/**
	 * CompletedItemCount, PendingItemCount and TotalItemCount are text. Integer.parseInt on a
	 * value such as "12" gives 12, but a null or non-numeric value throws, so callers must check
	 * before any arithmetic.
	 */
	private String CompletedItemCount;
	private String DepartmentId;
	/**
	 * Each date is kept in two fields, such as EndDate and EndDateString. Nothing in this class
	 * converts between the two forms or keeps them in step.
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

	public HistoryResponse() {
		super();
	}

	public HistoryResponse(String checklistDataId, String checklistDataName,
			String checklistDescription, String checklistHeaderItemCode,
			String checklistId, String checklistName,
			String checklistTypeCode, String completedItemCount,
			String departmentId, String endDate, String endDateString,
			String freeText, String locationId, String pendingItemCount,
			String scoreOrRating, String staffId, String startDate,
			String startDateString, String startedByName, String totalItemCount) {
		super();
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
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

	
	
}
