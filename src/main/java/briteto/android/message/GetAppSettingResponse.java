/*
 * Adds a list of AppSettingsResponse entries to BaseResponse; the getter hands back the stored
 * list itself, so edits made through it change this object.
 */
package briteto.android.message;

import java.io.Serializable;
import java.util.List;

public class GetAppSettingResponse extends BaseResponse implements Serializable {

    private List<briteto.android.message.AppSettingsResponse> AppSettings;

    public List<briteto.android.message.AppSettingsResponse> getAppSettings() {
        return AppSettings;
    }

    public void setAppSettings(List<AppSettingsResponse> appSettings) {
        AppSettings = appSettings;
    }

}
