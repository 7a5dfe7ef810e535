/*
 * Carries a token, customer id, user id and a flag for returning all settings. It has no
 * constructor of its own, so fields start null, 0 and false until set.
 */
package briteto.android.message;

import java.io.Serializable;

public class GetAppSettingRequest implements Serializable {

    private String Token;
    private int CustomerID;
    private int UserID;
    private boolean returnAllSettings;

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

    /**
     * The accessors are named for userId while the field is named UserID.
     */
    public int getUserId() {
        return UserID;
    }

    public void setUserId(int userId) {
        this.UserID = userId;
    }

    public boolean isReturnAllSettings() {
        return returnAllSettings;
    }

    public void setReturnAllSettings(boolean returnAllSettings) {
        this.returnAllSettings = returnAllSettings;
    }
}
