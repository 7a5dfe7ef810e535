/*
 * Builds a request that adds checklist, creator, staff, department, location, free-text, position
 * and start-delay values to the token and customer id kept by BaseRequest. Every value of its own
 * is text, including latitude, longitude and the delay. Callers therefore format numbers
 * themselves, and nothing here parses or range-checks them.
 */
package briteto.android.message;

import java.io.Serializable;

public class CreateChecklistDataIdRequest extends BaseRequest implements Serializable {

    private String ChecklistId;
    private String CreatedById;
    private String DepartmentId;
    private String LocationId;
    private String StaffId;
    private String FreeTextValue;
    /**
     * Kept as text, so its precision is whatever string the caller supplies; the same goes for
     * Longitude.
     */
    private String Latitude;
    private String Longitude;
    private String StartTime_DelayInSeconds;

    /**
     * Java calls BaseRequest's no-arg constructor implicitly here, so the base fields get whatever
     * defaults it sets, and the fields here stay null until their setters run.
     */
    public CreateChecklistDataIdRequest(){
    }

    /**
     * Passes the token and customer id up first, then stores the nine strings by position. All
     * nine share one type, so a swap such as latitude for longitude compiles.
     */
    public CreateChecklistDataIdRequest(String token, int custId, String checklistId, String createdById, String departmentId,
                                        String locationId, String staffId, String freeTextValue, String latitude, String longitude, String startTime_DelayInSeconds){
        super(token,custId);
        this.ChecklistId = checklistId;
        this.CreatedById = createdById;
        this.DepartmentId = departmentId;
        this.LocationId = locationId;
        this.StaffId = staffId;
        this.FreeTextValue = freeTextValue;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.StartTime_DelayInSeconds = startTime_DelayInSeconds;
    }

    public String getChecklistId() {
        return ChecklistId;
    }

    public void setChecklistId(String checklistId) {
        ChecklistId = checklistId;
    }

    public String getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(String createdById) {
        CreatedById = createdById;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getStaffId() {
        return StaffId;
    }

    public void setStaffId(String staffId) {
        StaffId = staffId;
    }

    public String getFreeTextValue() {
        return FreeTextValue;
    }

    public void setFreeTextValue(String freeTextValue) {
        FreeTextValue = freeTextValue;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getStartTime_DelayInSeconds() {
        return StartTime_DelayInSeconds;
    }

    public void setStartTime_DelayInSeconds(String startTime_DelayInSeconds) {
        StartTime_DelayInSeconds = startTime_DelayInSeconds;
    }
}
