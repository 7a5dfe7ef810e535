/*
 * Response carrying an array of location entries along with the Result that the constructor passes
 * to BaseResponse; the no-argument form leaves Locations null.
 */
package briteto.android.message;

import java.io.Serializable;

import briteto.response.classes.LocationDataListResponse;

public class LocationDataResponse extends BaseResponse implements Serializable {

	private LocationDataListResponse[] Locations;

	public LocationDataResponse() {
	}

	public LocationDataResponse(Result result, LocationDataListResponse[] locations) {

		super(result);

		this.Locations = locations;
	}

	public LocationDataListResponse[] getLocations() {
		return Locations;
	}

	public void setLocations(LocationDataListResponse[] locations) {
		Locations = locations;
	}

}
