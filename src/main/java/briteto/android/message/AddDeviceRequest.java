/*
 * Payload for registering a device: four fields written through setters, on top of what
 * BaseRequest carries. No method here reads them back.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * Registers this device for the user. Token and CustomerID come from BaseRequest.
 */
public class AddDeviceRequest extends BaseRequest implements Serializable {

	/**
	 * An int, so it reads 0 until setUserID is called.
	 */
	private int UserID;
	private String DeviceId;
	private String DeviceType;
	private String ProductCode;

	public AddDeviceRequest() {
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}
}
