/*
 * A read-only customer record from the login reply; with no setters, its fields stay 0 and null
 * until filled from outside these methods.
 */
package briteto.android.message;

import java.io.Serializable;

/**
 * One property (customer) the user may sign in to, as listed in the login reply.
 */
public class CustomerList implements Serializable {

	private int CustomerId;
	private String CustomerName;
	private String CustomerCode;

	public CustomerList() {
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}
}
