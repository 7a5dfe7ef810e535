/*
 * Extends the shared response result with one boolean flag, read and written through a single
 * getter and setter.
 */
package briteto.android.message;

import java.io.Serializable;

public class AddDeviceResponse extends BaseResponse implements Serializable {
    private boolean IsDeviceActive;

    public boolean isDeviceActive() {
        return IsDeviceActive;
    }

    public void setDeviceActive(boolean deviceActive) {
        IsDeviceActive = deviceActive;
    }
}
