/*
 * A read-only staff record; nothing here fills it, so an unset id reads 0 and the name reads null.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One staff member from the master data: a numeric id and a display name.
 */
public class StaffsResponse implements Serializable {

	private int StaffId;
	private String StaffName;

	public StaffsResponse() {
	}

	public int getStaffId() {
		return StaffId;
	}

	public String getStaffName() {
		return StaffName;
	}
}
