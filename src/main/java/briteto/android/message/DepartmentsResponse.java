/*
 * A read-only department record; nothing here fills it, so an unset id reads 0 and the name reads
 * null.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One department from the master data: a numeric id and a display name.
 */
public class DepartmentsResponse implements Serializable {

	private int DepartmentId;
	private String DepartmentName;

	public DepartmentsResponse() {
	}

	public int getDepartmentId() {
		return DepartmentId;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}
}
