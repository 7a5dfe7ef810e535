/*
 * Serializable holder for one linked call entry: the assignee name, a description, a status and
 * the call number. All are plain strings set through the constructor or the setters.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistDataTritonCallsRequest implements Serializable {

    private String AssignedToName,CallDescription,Status,TritonCallNumber;

    public ChecklistDataTritonCallsRequest() {
    }

    /**
     * All four arguments are Strings taken by position, so a swapped pair, such as status and call
     * number, compiles without warning.
     */
    public ChecklistDataTritonCallsRequest(String assignedToName, String callDescription, String status,
                                           String tritonCallNumber) {
        AssignedToName = assignedToName;
        CallDescription = callDescription;
        Status = status;
        TritonCallNumber = tritonCallNumber;
    }

    public String getAssignedToName() {
        return AssignedToName;
    }

    public void setAssignedToName(String assignedToName) {
        AssignedToName = assignedToName;
    }

    public String getCallDescription() {
        return CallDescription;
    }

    public void setCallDescription(String callDescription) {
        CallDescription = callDescription;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTritonCallNumber() {
        return TritonCallNumber;
    }

    public void setTritonCallNumber(String tritonCallNumber) {
        TritonCallNumber = tritonCallNumber;
    }
}
