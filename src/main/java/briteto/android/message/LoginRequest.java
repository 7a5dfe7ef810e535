/*
 * Plain holder for login credentials and device details: product, module and customer codes,
 * device type and id, user name and password. Each setter stores its value exactly as given, with
 * no validation or trimming. Unlike the other message types in this package, it does not implement
 * Serializable.
 */
package briteto.android.message;

public class LoginRequest {
	private String ProductCode;
	private String DeviceType;
	private String UserName;
	private String ModuleCode;
	private String DeviceId;
	private String CustomerCode;
	/**
	 * Kept as an ordinary String; the accessors do not alter it.
	 */
	private String Password;

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getModuleCode() {
		return ModuleCode;
	}

	public void setModuleCode(String moduleCode) {
		ModuleCode = moduleCode;
	}

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

}
