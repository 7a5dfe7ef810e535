/*
 * Serializable holder for one checklist group, its numeric id and display name.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistGroupListResponse implements Serializable{

    /**
     * A primitive int, so a group built with the empty constructor reads as id 0 until set.
     */
    private int ChecklistGroupId;
    private String ChecklistGroupName;

    public ChecklistGroupListResponse() {
    }

    public ChecklistGroupListResponse(int checklistGroupId, String checklistGroupName) {
        this.ChecklistGroupId = checklistGroupId;
        this.ChecklistGroupName = checklistGroupName;
    }

    public void setChecklistGroupId(int checklistGroupId) {
        this.ChecklistGroupId = checklistGroupId;
    }

    public int getChecklistGroupId() {
        return ChecklistGroupId;
    }

    public void setChecklistGroupName(String checklistGroupName) {
        this.ChecklistGroupName = checklistGroupName;
    }

    public String getChecklistGroupName() {
        return ChecklistGroupName;
    }
}
