/*
 * Holds one checklist's header data as a plain record, filled by the full constructor or by the
 * no-arg constructor and setters, with no checks or links between fields. Its two ids are ints
 * while the other fields are text, so a caller passing ChecklistId on as text, the way
 * CreateChecklistDataIdRequest takes it, must convert it. It is Serializable with no declared
 * serialVersionUID, so any change to its fields or methods changes the derived id and breaks
 * reading of older serialized copies.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistsListResponse  implements Serializable {

    private String ChecklistDescription;
    /**
     * An int that starts at 0 under the no-arg constructor, so 0 cannot be told apart from a value
     * that was never set; the same holds for ChecklistId.
     */
    private int ChecklistGroupId;
    private String ChecklistHeaderItemCode;
    private String ChecklistGroupName;
    private String ChecklistHeaderItemText;
    private int ChecklistId;
    private String ChecklistName;
    private String ChecklistType;
    private String FailText;
    private String PassText;

    /**
     * Stored and returned exactly as given; nothing here checks that the path exists.
     */
    private String FilePath;


    public ChecklistsListResponse() {
    }

    /**
     * Takes eleven values by position in field order. The three strings after the group id are
     * adjacent and of one type, so swapping them compiles unnoticed.
     */
    public ChecklistsListResponse(String checklistDescription, int checklistGroupId, String checklistHeaderItemCode, String checklistGroupName, String checklistHeaderItemText, int checklistId, String checklistName, String checklistType, String failText, String passText, String filePath) {
        ChecklistDescription = checklistDescription;
        ChecklistGroupId = checklistGroupId;
        ChecklistHeaderItemCode = checklistHeaderItemCode;
        ChecklistGroupName = checklistGroupName;
        ChecklistHeaderItemText = checklistHeaderItemText;
        ChecklistId = checklistId;
        ChecklistName = checklistName;
        ChecklistType = checklistType;
        FailText = failText;
        PassText = passText;
        FilePath = filePath;
    }

    public String getChecklistDescription() {
        return ChecklistDescription;
    }

    public void setChecklistDescription(String checklistDescription) {
        ChecklistDescription = checklistDescription;
    }

    public int  getChecklistGroupId() {
        return ChecklistGroupId;
    }

    public void setChecklistGroupId(int checklistGroupId) {
        ChecklistGroupId = checklistGroupId;
    }

    public String getChecklistHeaderItemCode() {
        return ChecklistHeaderItemCode;
    }

    public void setChecklistHeaderItemCode(String checklistHeaderItemCode) {
        ChecklistHeaderItemCode = checklistHeaderItemCode;
    }

    public String getChecklistGroupName() {
        return ChecklistGroupName;
    }

    public void setChecklistGroupName(String checklistGroupName) {
        ChecklistGroupName = checklistGroupName;
    }

    public String getChecklistHeaderItemText() {
        return ChecklistHeaderItemText;
    }

    public void setChecklistHeaderItemText(String checklistHeaderItemText) {
        ChecklistHeaderItemText = checklistHeaderItemText;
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

    public String getChecklistType() {
        return ChecklistType;
    }

    public void setChecklistType(String checklistType) {
        ChecklistType = checklistType;
    }

    public String getFailText() {
        return FailText;
    }

    public void setFailText(String failText) {
        FailText = failText;
    }

    public String getPassText() {
        return PassText;
    }

    public void setPassText(String passText) {
        PassText = passText;
    }


    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
