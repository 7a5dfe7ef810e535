/*
 * Serializable holder for one header item, pairing a code string with its description.
 */
package briteto.android.message;

import java.io.Serializable;

public class ChecklistHeaderItemsResponse implements Serializable {

    private String HeaderItemCode;
    private String HeaderItemDescription;

    public ChecklistHeaderItemsResponse() {
    }

    /**
     * Code comes first and description second. Both are Strings, so a swapped call compiles
     * unnoticed.
     */
    public ChecklistHeaderItemsResponse(String headerItemCode, String headerItemDescription) {
        HeaderItemCode = headerItemCode;
        HeaderItemDescription = headerItemDescription;
    }

    public void setHeaderItemCode(String headerItemCode) {
        this.HeaderItemCode = headerItemCode;
    }

    public String getHeaderItemCode() {
        return HeaderItemCode;
    }

    public void setHeaderItemDescription(String headerItemDescription) {
        this.HeaderItemDescription = headerItemDescription;
    }

    public String getHeaderItemDescription() {
        return HeaderItemDescription;
    }

}
