/*
 * A read-only call description record with no setters, so each getter returns null until the
 * fields are filled elsewhere. CategoryID links it to the CallCategory that has the same id.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One call description from the master data, tied to its call category by CategoryID; stored in
 * the CallDescriptions table.
 */
public class CallDescriptionsResponse implements Serializable {

	private String CallDescriptionID;
	private String Description;
	private String CategoryID;

	public CallDescriptionsResponse() {
	}

	public String getCallDescriptionID() {
		return CallDescriptionID;
	}

	public String getDescription() {
		return Description;
	}

	public String getCategoryID() {
		return CategoryID;
	}
}
