/*
 * A serializable pair of comment text and its timestamp string, both with getters and setters;
 * nothing here checks the format of Time.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One comment with the time it was written, as "dd-MM-yyyy HH:mm" text.
 */
public class CommentsData implements Serializable {

	private String Comment;
	private String Time;

	public CommentsData() {
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
