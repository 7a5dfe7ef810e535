/*
 * Serializable wrapper around a single comment string, set through the constructor or setter and
 * null until then.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistDataCommentsRequest implements Serializable {

    private String Comment;

    public ChecklistDataCommentsRequest() {
    }

    public ChecklistDataCommentsRequest(String comment) {
        Comment = comment;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
