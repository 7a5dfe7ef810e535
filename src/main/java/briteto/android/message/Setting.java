package briteto.android.message;

/**
 * This class used to save server ip and customer code.
 */
public class Setting {
	/**
	 * These fields are package-private, so classes in this package can read or write them without
	 * the accessors.
	 */
	String CustomerCode;
	String ServerIP;
	
	/**
	 * 
	 * @return Customer code
	 */
	public String getCustomerCode() {
		return CustomerCode;
	}
	/**
	 * Set customer code.
	 * @param customerCode Customer code
	 */
	public void setCustomerCode(String customerCode) {
		this.CustomerCode = customerCode;
	}
	public void setServerIP(String ServerIP) {
		this.ServerIP =ServerIP ;
	}
	/**
	 * 
	 * @return Server IP
	 */
	public String getServerIP() {
		return ServerIP;
	}
	
}
