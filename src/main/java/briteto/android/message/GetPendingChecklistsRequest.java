/*
 * Carries a token with customer, language and user ids, set through the full constructor or
 * through the no-arg constructor and setters.
 */
package briteto.android.message;

import java.io.Serializable;

public class GetPendingChecklistsRequest implements Serializable {

    private String Token;
    private int CustomerID;
    private int LanguageId;
    private int UserId;

    public GetPendingChecklistsRequest() {
    }

    /**
     * The three ints follow the token in field order; swapping any two of them still compiles, so
     * call sites must keep this order.
     */
    public GetPendingChecklistsRequest(String token, int customerID, int languageId, int userId) {
        Token = token;
        CustomerID = customerID;
        LanguageId = languageId;
        UserId = userId;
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

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
