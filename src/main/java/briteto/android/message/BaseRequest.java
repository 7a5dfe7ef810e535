/*
 * Common request header with a token string and a numeric customer id, filled either by the
 * two-argument constructor or by the setters after the empty one.
 */
package briteto.android.message;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    private String Token;
    /**
     * A primitive int, so an unset customer id reads as 0 rather than null.
     */
    private int CustomerID;

    public BaseRequest() {
    }

    public BaseRequest(String token, int customerID) {
        Token = token;
        CustomerID = customerID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }
}
