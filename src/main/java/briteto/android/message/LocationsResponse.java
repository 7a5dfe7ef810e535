/*
 * A read-only location record; nothing here fills it, so an unset id reads 0 and the name reads
 * null.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One location from the master data: a numeric id and a display name.
 */
public class LocationsResponse implements Serializable {

	private int LocationID;
	private String LocationName;

	public LocationsResponse() {
	}

	public int getLocationID() {
		return LocationID;
	}

	public String getLocationName() {
		return LocationName;
	}
}
