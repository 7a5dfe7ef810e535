/*
 * Pairs a right's code with its display text; unlike the request classes it is not Serializable,
 * and nothing ties the two strings together.
 */
package briteto.android.message;

public class GetUSerRightResponseModel {

    private String RightText;
    private String RightCode;

    public String getRightText() {
        return RightText;
    }

    public void setRightText(String rightText) {
        RightText = rightText;
    }

    public String getRightCode() {
        return RightCode;
    }

    public void setRightCode(String rightCode) {
        RightCode = rightCode;
    }
}
