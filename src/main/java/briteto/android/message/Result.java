/*
 * Read-only status block of a reply; both getters return null until the fields are filled, since
 * nothing here sets them.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * The "Result" block of a reply: a Status ("SUCCESS" when the call worked, compared ignoring case)
 * and a Message to show when it did not.
 */
public class Result implements Serializable {

	private String Status;
	private String Message;

	public Result() {
	}

	public String getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}
}
