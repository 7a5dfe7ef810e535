/*
 * Base for response messages that holds one Result, null until given to the constructor or setter.
 * Subclasses such as the device response add their own fields.
 */
package briteto.android.message;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private Result Result;

    public BaseResponse() {
    }

    public BaseResponse(Result result) {
        this.Result = result;
    }

    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }
}
