/*
 * Serializable row model behind the checklist list, mixing item fields with pure screen state. The
 * fields are the header flag, the checkbox pair and the bottom map. CLItemsListAdaptor reads the
 * header flag, status, button, pass and fail texts and the mandatory flags to draw each row. Its
 * checkbox listener writes the checked state back into these objects. Being Serializable lets the
 * adaptor pass a row to the detail screen with Bundle.putSerializable.
 */
package briteto.android.message;

import java.io.Serializable;
import java.util.HashMap;

public class CLItemsData implements Serializable {

    /**
     * Capture flags. The adaptor opens the detail screen when either mandatory flag is true, and
     * colours the title when a mandatory comment or image is still missing.
     */
    private boolean AllowTritonCalls,CaptureComments,CaptureImages,IsCaptureCommentsMandatory,IsCaptureImagesMandatory,IsPassFail,MustRateThisItem;
    /**
     * Ids, display order and coordinates are all kept as strings. Status, ButtonText and FailText
     * are compared case-insensitively by the adaptor, so they must be non-null for any non-header
     * row it draws.
     */
    private String ChecklistCategory,ChecklistCategoryId,ChecklistItemDisplayOrder,ChecklistItemId,ChecklistItemName,Status,PassFailStatus,PassText,FailText,Latitude,Longitude,ButtonText;
    /**
     * When true the adaptor draws the row as a category header showing ChecklistItemName, and
     * shows no button, bullet or checkbox.
     */
    private boolean isHeader;
    /**
     * Not set by either constructor, so it stays null until setBottomData is called.
     */
    private HashMap<String,Integer> bottomData;
    /**
     * Screen-only state that no constructor sets, so both start false. The adaptor shows the
     * checkbox in place of the bullet only when showCheckBox is true.
     */
    private boolean showCheckBox,isCheckBoxChecked;

    public CLItemsData() {
    }

    /**
     * Arguments are positional and most are Strings, so swapping two of them compiles silently.
     * Note that isHeader sits between the item name and status rather than with the other
     * booleans.
     */
    public CLItemsData(boolean allowTritonCalls, boolean captureComments,
                       boolean captureImages, boolean isCaptureCommentsMandatory,
                       boolean isCaptureImagesMandatory, boolean isPassFail,
                       boolean mustRateThisItem, String checklistCategory,
                       String checklistCategoryId, String checklistItemDisplayOrder,
                       String checklistItemId, String checklistItemName, boolean isHeader,
                       String status, String passFailStatus, String passText,
                       String failText, String latitude, String longitude, String buttonText) {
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
        this.isHeader = isHeader;
        Status = status;
        PassFailStatus = passFailStatus;
        PassText = passText;
        FailText = failText;
        Latitude = latitude;
        Longitude = longitude;
        ButtonText = buttonText;
    }
    public boolean isAllowTritonCalls() {
        return AllowTritonCalls;
    }

    public void setAllowTritonCalls(boolean allowTritonCalls) {
        AllowTritonCalls = allowTritonCalls;
    }

    public boolean isCaptureComments() {
        return CaptureComments;
    }

    public void setCaptureComments(boolean captureComments) {
        CaptureComments = captureComments;
    }

    public boolean isCaptureImages() {
        return CaptureImages;
    }

    public void setCaptureImages(boolean captureImages) {
        CaptureImages = captureImages;
    }

    /**
     * Getter and setter names keep the field's own Is prefix, giving isIs getters for the
     * mandatory and pass/fail flags.
     */
    public boolean isIsCaptureCommentsMandatory() {
        return IsCaptureCommentsMandatory;
    }

    public void setIsCaptureCommentsMandatory(boolean isCaptureCommentsMandatory) {
        IsCaptureCommentsMandatory = isCaptureCommentsMandatory;
    }

    public boolean isIsCaptureImagesMandatory() {
        return IsCaptureImagesMandatory;
    }

    public void setIsCaptureImagesMandatory(boolean isCaptureImagesMandatory) {
        IsCaptureImagesMandatory = isCaptureImagesMandatory;
    }

    public boolean isIsPassFail() {
        return IsPassFail;
    }

    public void setIsPassFail(boolean isPassFail) {
        IsPassFail = isPassFail;
    }

    public boolean isMustRateThisItem() {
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

    /**
     * Decides which of the adaptor's two row layouts is used, and the item-only fields are not
     * read for header rows.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * The adaptor sets this to SENDING when a row is submitted straight from the list. It then
     * draws SENDING as a yellow bullet, SENT as green and any other value as the default bullet.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getPassFailStatus() {
        return PassFailStatus;
    }

    public void setPassFailStatus(String passFailStatus) {
        PassFailStatus = passFailStatus;
    }

    public String getPassText() {
        return PassText;
    }

    public void setPassText(String passText) {
        PassText = passText;
    }

    /**
     * The adaptor gives the fail button style when ButtonText equals this text. It also sends
     * IsPass "1" for a direct submit when they match.
     */
    public String getFailText() {
        return FailText;
    }

    public void setFailText(String failText) {
        FailText = failText;
    }

    /**
     * Latitude and longitude are copied unchanged into the ItemsDetails built for a direct submit.
     */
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

    /**
     * Shown as the row button's label, and matched first against FailText and then against the
     * BTN_CLICK mobile label to pick the button style.
     */
    public String getButtonText() {
        return ButtonText;
    }

    public void setButtonText(String buttonText) {
        ButtonText = buttonText;
    }

    /**
     * Returns the stored map itself, so changes made through the result are seen by this row.
     */
    public HashMap<String, Integer> getBottomData() {
        return bottomData;
    }

    public void setBottomData(HashMap<String, Integer> bottomData) {
        this.bottomData = bottomData;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Kept in step with the on-screen checkbox by the adaptor's change listener, which lets the
     * state survive row recycling.
     */
    public boolean isCheckBoxChecked() {
        return isCheckBoxChecked;
    }

    public void setCheckBoxChecked(boolean checkBoxChecked) {
        isCheckBoxChecked = checkBoxChecked;
    }
}
