/*
 * Serializable holder for one checklist category: its numeric id, display order, name and the id
 * of the checklist it belongs to.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistCategoriesListResponse implements Serializable{

    /**
     * Kept as ints, unlike the string category id and display order in the list row model. Values
     * must be converted when moving between the two.
     */
    private int ChecklistCategoryDisplayOrder,ChecklistCategoryId,ChecklistId;
    private String ChecklistCategoryName;

    public ChecklistCategoriesListResponse() {
    }

    /**
     * The argument order is display order, category id, name, checklist id, which differs from the
     * field declaration order. Swapping the three ints would still compile.
     */
    public ChecklistCategoriesListResponse(int checklistCategoryDisplayOrder, int checklistCategoryId, String checklistCategoryName, int checklistId){
        this.ChecklistCategoryDisplayOrder=checklistCategoryDisplayOrder;
        this.ChecklistCategoryId=checklistCategoryId;
        this.ChecklistCategoryName=checklistCategoryName;
        this.ChecklistId=checklistId;
    }

    public void setChecklistCategoryDisplayOrder(int checklistCategoryDisplayOrder) {
        this.ChecklistCategoryDisplayOrder = checklistCategoryDisplayOrder;
    }

    public int getChecklistCategoryDisplayOrder() {
        return ChecklistCategoryDisplayOrder ;
    }

    public void setChecklistCategoryId(int checklistCategoryId) {
        this.ChecklistCategoryId = checklistCategoryId;
    }

    public int getChecklistCategoryId() {
        return ChecklistCategoryId;
    }

    public void setChecklistCategoryName(String checklistCategoryName) {
        this.ChecklistCategoryName = checklistCategoryName;
    }

    public String getChecklistCategoryName() {
        return ChecklistCategoryName;
    }

    public void setChecklistId(int checklistId) {
        this.ChecklistId = checklistId;
    }

    public int getChecklistId() {
        return ChecklistId;
    }

}
