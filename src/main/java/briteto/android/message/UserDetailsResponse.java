/*
 * Holds a user's details as a plain value object: customer name, display name, designation title
 * and type, and department id and name.
 */
package briteto.android.message;

import java.io.Serializable;

public class UserDetailsResponse implements Serializable {
	private String CustomerName;
	private String UserDisplayName;
	private String DesignationTitle;
	/**
	 * DepartmentID is an int, so an object built with the no-argument constructor reports
	 * department 0 rather than null, and that 0 cannot be told apart from a real id of 0.
	 */
	private int DepartmentID;
	private String DepartmentName;
	private String DesignationType;

	/**
	 * Leaves the five Strings null for the setters to fill later.
	 */
	public UserDetailsResponse() {

	}

	/**
	 * Takes the six values in field order and assigns each one directly; none are trimmed or
	 * checked.
	 */
	public UserDetailsResponse(String CustomerName, String UserDisplayName,
			String DesignationTitle, int DepartmentID, String DepartmentName,
			String DesignationType) {
		this.CustomerName = CustomerName;
		this.UserDisplayName = UserDisplayName;
		this.DesignationTitle = DesignationTitle;
		this.DepartmentID = DepartmentID;
		this.DepartmentName = DepartmentName;
		this.DesignationType = DesignationType;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		this.CustomerName = customerName;
	}

	public String getUserDisplayName() {
		return UserDisplayName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.UserDisplayName = userDisplayName;
	}

	public String getDesignationTitle() {
		return DesignationTitle;
	}

	public void setDesignationTitle(String designationTitle) {
		this.DesignationTitle = designationTitle;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		this.DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.DepartmentName = departmentName;
	}

	public String getDesignationType() {
		return DesignationType;
	}

	public void setDesignationType(String designationType) {
		this.DesignationType = designationType;
	}

}
