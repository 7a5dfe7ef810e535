/*
 * Holds one setting as four strings: name, value, id and description.
 */
package briteto.android.message;

/**
 * Unlike the other message types here, this class does not implement Serializable, so it cannot be
 * passed where a Serializable is required, such as a Bundle serializable extra.
 */
public class AppSettingsResponse {
    /**
     * All four values, including the id, are plain strings that nothing here parses or checks, and
     * each stays null until set.
     */
    private String Name,Value,AppSettingID,Description;

    public AppSettingsResponse() {
    }

    public AppSettingsResponse(String name, String value, String appSettingID, String description){
        this.Name=name;
        this.Value=value;
        this.AppSettingID = appSettingID;
        this.Description = description;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setValue(String value) {
        this.Value = value;
    }

    public String getValue() {
        return Value;
    }

    public void setAppSettingID(String appSettingID) {
        this.AppSettingID = appSettingID;
    }

    public String getAppSettingID() {
        return AppSettingID;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDescription() {
        return Description;
    }

}
