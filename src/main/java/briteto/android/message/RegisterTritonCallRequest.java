/*
 * Holds the data for registering a call for a customer: an auth token, customer and requester ids,
 * a call description code, a location id, coordinates kept as text, and remarks. Both constructors
 * and the setters store values as given with no checks, and the getters return them unchanged.
 */
package briteto.android.message;

import java.io.Serializable;

public class RegisterTritonCallRequest implements Serializable {

	/**
	 * Fields keep their capitalized names. A serializer that maps fields by name, such as Gson's
	 * default, would use these exact names as keys, so renaming one changes the wire format.
	 */
	private String Token;
	private int CustomerID;
	private String CallDescriptionCode;
	private String Latitude;
	private String LocationId;
	private String Longitude;
	private String Remarks;
	private int RequestedById;

	/**
	 * Leaves every String null and both ints 0 until the setters fill them.
	 */
	public RegisterTritonCallRequest() {

	}

	public RegisterTritonCallRequest(String token, int customerID,
			String CallDescriptionCode, String Latitude, String LocationId,
			String Longitude, String Remarks,int RequestedById) {
		this.Token = token;
		this.CustomerID = customerID;
		this.CallDescriptionCode = CallDescriptionCode;
		this.Latitude = Latitude;
		this.LocationId = LocationId;
		this.Longitude = Longitude;
		this.Remarks = Remarks;
		this.RequestedById = RequestedById;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) {
		this.CustomerID = customerID;
	}

	public String getCallDescriptionCode() {
		return CallDescriptionCode;
	}

	public void setCallDescriptionCode(String callDescriptionCode) {
		this.CallDescriptionCode = callDescriptionCode;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}

	public String getLocationId() {
		return LocationId;
	}

	public void setLocationId(String locationId) {
		this.LocationId = locationId;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		this.Longitude = longitude;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		this.Remarks = remarks;
	}

	public int getRequestedById() {
		return RequestedById;
	}

	public void setRequestedById(int requestedById) {
		this.RequestedById = requestedById;
	}

}
