/*
 * Serializable record of one checklist data set: a local id and a server id, a saved-on-server
 * marker, a submitted marker and a name, all stored as strings. It also carries the creation
 * request used to obtain the server id. With no explicit constructor, every field starts null and
 * is filled only through the setters.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistDataRequest implements Serializable {

    /**
     * SavedOnServer is a string, not a boolean, so callers compare its text value.
     */
    private String ChecklistDataIDLocal,ChecklistDataIDServer,SavedOnServer,ChecklistDataName;
    /**
     * Also a string flag, and its getter and setter keep the field's own is prefix.
     */
    private String isSubmitted;
    /**
     * Holds the nested request object by reference, null until set.
     */
    private CreateChecklistDataIdRequest createChecklistDataIdRequest;

    public String getChecklistDataName() {
        return ChecklistDataName;
    }

    public void setChecklistDataName(String checklistDataName) {
        ChecklistDataName = checklistDataName;
    }

    public String getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(String isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public String getChecklistDataIDLocal() {
        return ChecklistDataIDLocal;
    }

    public void setChecklistDataIDLocal(String checklistDataIDLocal) {
        ChecklistDataIDLocal = checklistDataIDLocal;
    }

    public String getChecklistDataIDServer() {
        return ChecklistDataIDServer;
    }

    public void setChecklistDataIDServer(String checklistDataIDServer) {
        ChecklistDataIDServer = checklistDataIDServer;
    }

    public String getSavedOnServer() {
        return SavedOnServer;
    }

    public void setSavedOnServer(String savedOnServer) {
        SavedOnServer = savedOnServer;
    }

    public CreateChecklistDataIdRequest getCreateChecklistDataIdRequest() {
        return createChecklistDataIdRequest;
    }

    public void setCreateChecklistDataIdRequest(CreateChecklistDataIdRequest createChecklistDataIdRequest) {
        this.createChecklistDataIdRequest = createChecklistDataIdRequest;
    }
}
