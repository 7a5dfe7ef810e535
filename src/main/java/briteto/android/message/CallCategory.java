/*
 * A read-only call category record: neither the bare constructor nor any setter fills it, so both
 * getters return null until the fields are set elsewhere.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One call category from the master data; stored in the CallCategories table.
 */
public class CallCategory implements Serializable {

	private String CategoryID;
	private String Category;

	public CallCategory() {
	}

	public String getCategoryID() {
		return CategoryID;
	}

	public String getCategory() {
		return Category;
	}
}
