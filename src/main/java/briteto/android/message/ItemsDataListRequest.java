/*
 * Serializable request body for one checklist item's recorded data: its ids, pass value,
 * coordinates, ROV id, and arrays of attachments, comments, Triton call entries and UDF values.
 * The ten-argument constructor fills those values but leaves the five update flags false. The
 * flags can only be changed through their setters, so a caller marks which parts changed after
 * building the object. Every member is a plain accessor with no validation.
 */
package briteto.android.message;

import java.io.Serializable;

import briteto.response.classes.AttachmentBase64;

public class ItemsDataListRequest implements Serializable {

	/**
	 * Arrays are stored and returned as the same objects, so changes made through a returned array
	 * show up in this request.
	 */
	private AttachmentBase64[] ChecklistDataAttachments;

	private ChecklistDataCommentsRequest[] ChecklistDataComments;

	private ChecklistDataTritonCallsRequest[] ChecklistDataTritonCalls;

	private String ChecklistItemId;
	private String ChecklistItemsDataId;
	/**
	 * Held as a String, not a boolean; its value is passed through unchanged.
	 */
	private String IsPass;
	/**
	 * Coordinates stay strings and are never parsed here.
	 */
	private String Latitude;
	private String Longitude;
	private String ROVId;

	private UDFDatasRequest[] UDFDatas;

	/**
	 * All five flags start false in both constructors.
	 */
	private boolean IsAttachmentUpdated;
	private boolean IsCommentUpdated;
	private boolean IsItemUpdated;
	private boolean IsKSVCallUpdated;
	private boolean IsUDFUpdated;

	/**
	 * Leaves every reference null and every flag false.
	 */
	public ItemsDataListRequest() {
	}

	/**
	 * Sets ten of the fields; the update flags are not parameters and remain false.
	 */
	public ItemsDataListRequest(
			AttachmentBase64[] ChecklistDataAttachments,
			ChecklistDataCommentsRequest[] ChecklistDataComments,
			ChecklistDataTritonCallsRequest[] ChecklistDataTritonCalls,
			String ChecklistItemId,
			String ChecklistItemsDataId,
			String IsPass,
			String Latitude, String Longitude,
			String ROVId,
			UDFDatasRequest[] UDFDatas

	) {
		super();

		this.ChecklistDataAttachments = ChecklistDataAttachments;
		this.ChecklistDataComments = ChecklistDataComments;
		this.ChecklistDataTritonCalls = ChecklistDataTritonCalls;
		this.ChecklistItemId = ChecklistItemId;
		this.ChecklistItemsDataId = ChecklistItemsDataId;
		this.IsPass = IsPass;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.ROVId = ROVId;
		this.UDFDatas = UDFDatas;

	}

	public AttachmentBase64[] getChecklistDataAttachments() {
		return ChecklistDataAttachments;
	}

	public void setChecklistDataAttachments(
			AttachmentBase64[] checklistDataAttachments) {
		ChecklistDataAttachments = checklistDataAttachments;
	}

	public ChecklistDataCommentsRequest[] getChecklistDataComments() {
		return ChecklistDataComments;
	}

	public void setChecklistDataComments(
			ChecklistDataCommentsRequest[] checklistDataComments) {
		ChecklistDataComments = checklistDataComments;
	}

	public ChecklistDataTritonCallsRequest[] getChecklistDataTritonCalls() {
		return ChecklistDataTritonCalls;
	}

	public void setChecklistDataTritonCalls(
			ChecklistDataTritonCallsRequest[] checklistDataTritonCalls) {
		ChecklistDataTritonCalls = checklistDataTritonCalls;
	}

	public String getChecklistItemId() {
		return ChecklistItemId;
	}

	public void setChecklistItemId(String checklistItemId) {
		ChecklistItemId = checklistItemId;
	}

	public String getChecklistItemsDataId() {
		return ChecklistItemsDataId;
	}

	public void setChecklistItemsDataId(String checklistItemsDataId) {
		ChecklistItemsDataId = checklistItemsDataId;
	}

	/**
	 * Returns the stored string as is; no conversion to boolean takes place.
	 */
	public String isIsPass() {
		return IsPass;
	}

	public void setIsPass(String isPass) {
		IsPass = isPass;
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

	public String getROVId() {
		return ROVId;
	}

	public void setROVId(String rOVId) {
		ROVId = rOVId;
	}

	public UDFDatasRequest[] getUDFDatas() {
		return UDFDatas;
	}

	public void setUDFDatas(UDFDatasRequest[] uDFDatas) {
		UDFDatas = uDFDatas;
	}

	/**
	 * @return the isAttachmentUpdated
	 */
	public boolean isAttachmentUpdated() {
		return IsAttachmentUpdated;
	}

	/**
	 * @param isAttachmentUpdated
	 *            the isAttachmentUpdated to set
	 */
	public void setAttachmentUpdated(boolean isAttachmentUpdated) {
		IsAttachmentUpdated = isAttachmentUpdated;
	}

	/**
	 * @return the isCommentUpdated
	 */
	public boolean isCommentUpdated() {
		return IsCommentUpdated;
	}

	/**
	 * @param isCommentUpdated
	 *            the isCommentUpdated to set
	 */
	public void setCommentUpdated(boolean isCommentUpdated) {
		IsCommentUpdated = isCommentUpdated;
	}

	/**
	 * @return the isItemUpdated
	 */
	public boolean isItemUpdated() {
		return IsItemUpdated;
	}

	/**
	 * @param isItemUpdated
	 *            the isItemUpdated to set
	 */
	public void setItemUpdated(boolean isItemUpdated) {
		IsItemUpdated = isItemUpdated;
	}

	/**
	 * @return the isKSVCallUpdated
	 */
	public boolean isKSVCallUpdated() {
		return IsKSVCallUpdated;
	}

	/**
	 * @param isKSVCallUpdated
	 *            the isKSVCallUpdated to set
	 */
	public void setKSVCallUpdated(boolean isKSVCallUpdated) {
		IsKSVCallUpdated = isKSVCallUpdated;
	}

	/**
	 * @return the isUDFUpdated
	 */
	public boolean isUDFUpdated() {
		return IsUDFUpdated;
	}

	/**
	 * @param isUDFUpdated
	 *            the isUDFUpdated to set
	 */
	public void setUDFUpdated(boolean isUDFUpdated) {
		IsUDFUpdated = isUDFUpdated;
	}

}
