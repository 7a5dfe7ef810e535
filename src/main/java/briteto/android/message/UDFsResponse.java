/*
 * Describes how one user-defined field is shown for a checklist item: its name and id, display
 * type and style, display order, whether it must be filled in, and its UI type and validation
 * codes. Values come in through the constructor or the setters and are read back unchanged.
 */
package briteto.android.message;

import java.io.Serializable;

public class UDFsResponse implements Serializable {
	private String ChecklistItemId;

	private String DisplayType;
	/**
	 * This is the only non-String field, so it reads as false when the no-argument constructor is
	 * used; its getter is named isIsMandatory.
	 */
	private boolean IsMandatory;
	private String LOVDisplayStyle;
	/**
	 * The display order is held as text, so sorting it as strings would put "10" before "9"; it
	 * has to be parsed to a number to order numerically.
	 */
	private String UDFDisplayOrder;
	private String UDFId;
	private String UDFName;
	private String UITypeCode;
	private String UIValidationCode;

	public UDFsResponse() {

	}

	/**
	 * Stores all nine values as given, with no check that the codes or the order are valid.
	 */
	public UDFsResponse(String checklistItemId, String displayType,
			boolean isMandatory, String lOVDisplayStyle,
			String uDFDisplayOrder, String uDFId, String uDFName,
			String uITypeCode, String uIValidationCode) {
		super();
		this.ChecklistItemId = checklistItemId;
		this.DisplayType = displayType;
		this.IsMandatory = isMandatory;
		this.LOVDisplayStyle = lOVDisplayStyle;
		this.UDFDisplayOrder = uDFDisplayOrder;
		this.UDFId = uDFId;
		this.UDFName = uDFName;
		this.UITypeCode = uITypeCode;
		this.UIValidationCode = uIValidationCode;
	}

	public String getChecklistItemId() {
		return ChecklistItemId;
	}

	public void setChecklistItemId(String checklistItemId) {
		this.ChecklistItemId = checklistItemId;
	}

	public String getDisplayType() {
		return DisplayType;
	}

	public void setDisplayType(String displayType) {
		this.DisplayType = displayType;
	}

	public boolean isIsMandatory() {
		return IsMandatory;
	}

	public void setIsMandatory(boolean isMandatory) {
		this.IsMandatory = isMandatory;
	}

	public String getLOVDisplayStyle() {
		return LOVDisplayStyle;
	}

	public void setLOVDisplayStyle(String lOVDisplayStyle) {
		this.LOVDisplayStyle = lOVDisplayStyle;
	}

	public String getUDFDisplayOrder() {
		return UDFDisplayOrder;
	}

	public void setUDFDisplayOrder(String uDFDisplayOrder) {
		this.UDFDisplayOrder = uDFDisplayOrder;
	}

	public String getUDFId() {
		return UDFId;
	}

	public void setUDFId(String uDFId) {
		this.UDFId = uDFId;
	}

	public String getUDFName() {
		return UDFName;
	}

	public void setUDFName(String uDFName) {
		this.UDFName = uDFName;
	}

	public String getUITypeCode() {
		return UITypeCode;
	}

	public void setUITypeCode(String uITypeCode) {
		this.UITypeCode = uITypeCode;
	}

	public String getUIValidationCode() {
		return UIValidationCode;
	}

	public void setUIValidationCode(String uIValidationCode) {
		this.UIValidationCode = uIValidationCode;
	}

}
