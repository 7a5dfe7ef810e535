/*
 * Adds a user id to BaseRequest's token and customer fields; the id starts at 0 until set.
 */
package briteto.android.message;

import java.io.Serializable;

public class GetUserRightRequest extends BaseRequest implements Serializable {

    private int UserID;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
