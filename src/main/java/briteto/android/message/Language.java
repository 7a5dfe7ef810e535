/*
 * A serializable type with no fields, so an instance holds no data.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One entry of the login reply's Language list. The app reads none of its values.
 */
public class Language implements Serializable {

	public Language() {
	}
}
