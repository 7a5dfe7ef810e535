/*
 * Holds one checklist item as a plain data record: seven boolean flags and five text fields.
 * Values are set all at once through the full constructor, or one by one through the no-arg
 * constructor and the setters. No method reads another field or checks a value, so any rule
 * between flags, such as a mandatory flag set without its capture flag, is left to the code that
 * uses the record. It is Serializable without a declared serialVersionUID, so Java derives that id
 * from the class's shape, and any change to its fields or methods makes older serialized copies
 * unreadable.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistItemsListResponse implements Serializable {
    /**
     * Each flag starts false when the no-arg constructor is used and its setter is never called.
     */
    private boolean AllowTritonCalls;
    private boolean CaptureComments;
    private boolean CaptureImages;
    private boolean IsCaptureCommentsMandatory;
    private boolean IsCaptureImagesMandatory;
    private boolean IsPassFail;
    private boolean MustRateThisItem;

    /**
     * Ids and the display order are held as text rather than numbers, so any text comparison of
     * display order puts "10" before "9".
     */
    private String ChecklistCategory;
    private String ChecklistCategoryId;
    private String ChecklistItemDisplayOrder;
    private String ChecklistItemId;
    private String ChecklistItemName;

    /**
     * Leaves every flag false and every string null until the setters fill them.
     */
    public ChecklistItemsListResponse() {

    }

    /**
     * Takes its twelve values by position: the seven flags first in field order, then the five
     * strings. Swapping two flags or two strings at a call site still compiles, so the argument
     * order must match the field order exactly.
     */
    public ChecklistItemsListResponse(boolean allowTritonCalls, boolean captureComments, boolean captureImages, boolean isCaptureCommentsMandatory, boolean isCaptureImagesMandatory, boolean isPassFail, boolean mustRateThisItem, String checklistCategory, String checklistCategoryId, String checklistItemDisplayOrder, String checklistItemId, String checklistItemName) {
        AllowTritonCalls = allowTritonCalls;
        CaptureComments = captureComments;
        CaptureImages = captureImages;
        IsCaptureCommentsMandatory = isCaptureCommentsMandatory;
        IsCaptureImagesMandatory = isCaptureImagesMandatory;
        IsPassFail = isPassFail;
        MustRateThisItem = mustRateThisItem;
        ChecklistCategory = checklistCategory;
        ChecklistCategoryId = checklistCategoryId;
        ChecklistItemDisplayOrder = checklistItemDisplayOrder;
        ChecklistItemId = checklistItemId;
        ChecklistItemName = checklistItemName;
    }

    public boolean getAllowTritonCalls() {
        return AllowTritonCalls;
    }

    public void setAllowTritonCalls(boolean allowTritonCalls) {
        AllowTritonCalls = allowTritonCalls;
    }

    public boolean getCaptureComments() {
        return CaptureComments;
    }

    public void setCaptureComments(boolean captureComments) {
        CaptureComments = captureComments;
    }

    public boolean getCaptureImages() {
        return CaptureImages;
    }

    public void setCaptureImages(boolean captureImages) {
        CaptureImages = captureImages;
    }

    public boolean getIsCaptureCommentsMandatory() {
        return IsCaptureCommentsMandatory;
    }

    public void setIsCaptureCommentsMandatory(boolean isCaptureCommentsMandatory) {
        IsCaptureCommentsMandatory = isCaptureCommentsMandatory;
    }

    public boolean getIsCaptureImagesMandatory() {
        return IsCaptureImagesMandatory;
    }

    public void setIsCaptureImagesMandatory(boolean isCaptureImagesMandatory) {
        IsCaptureImagesMandatory = isCaptureImagesMandatory;
    }

    public boolean getIsPassFail() {
        return IsPassFail;
    }

    public void setIsPassFail(boolean isPassFail) {
        IsPassFail = isPassFail;
    }

    public boolean getMustRateThisItem() {
        return MustRateThisItem;
    }

    public void setMustRateThisItem(boolean mustRateThisItem) {
        MustRateThisItem = mustRateThisItem;
    }

    public String getChecklistCategory() {
        return ChecklistCategory;
    }

    public void setChecklistCategory(String checklistCategory) {
        ChecklistCategory = checklistCategory;
    }

    public String getChecklistCategoryId() {
        return ChecklistCategoryId;
    }

    public void setChecklistCategoryId(String checklistCategoryId) {
        ChecklistCategoryId = checklistCategoryId;
    }

    public String getChecklistItemDisplayOrder() {
        return ChecklistItemDisplayOrder;
    }

    public void setChecklistItemDisplayOrder(String checklistItemDisplayOrder) {
        ChecklistItemDisplayOrder = checklistItemDisplayOrder;
    }

    public String getChecklistItemId() {
        return ChecklistItemId;
    }

    public void setChecklistItemId(String checklistItemId) {
        ChecklistItemId = checklistItemId;
    }

    public String getChecklistItemName() {
        return ChecklistItemName;
    }

    public void setChecklistItemName(String checklistItemName) {
        ChecklistItemName = checklistItemName;
    }

}
