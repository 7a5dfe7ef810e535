/*
 * Holds a reply made of a HasError flag and a list of property records, each carrying inspection
 * and housekeeping URLs in zone and web forms. Result stays null until setResult is called or the
 * field is filled some other way. The outer class is not Serializable, while the nested
 * ProductZoneUrlResult declares that it is.
 */
package briteto.android.message;

import java.io.Serializable;

public class ProductZoneUrlResponse {

    public boolean HasError;
    private java.util.List<ProductZoneUrlResult> Result;

    public java.util.List<ProductZoneUrlResult> getResult() {
        return Result;
    }

    public void setResult(java.util.List<ProductZoneUrlResult> result) {
        Result = result;
    }

    /**
     * This is a non-static inner class, so code outside needs an outer instance to create one, as
     * in response.new ProductZoneUrlResult().
     */
    public class ProductZoneUrlResult implements Serializable {
        public String PropertyCode;
        /**
         * PropertyId is an Integer and may be null; unboxing it into an int throws when it is
         * absent.
         */
        public Integer PropertyId;
        public String InspectionZoneUrl;
        public String InspectionWebUrl;
        public String HousekeepingZoneUrl;
        public String HousekeepingWebUrl;
        /**
         * IsDefault has a setter but no getter, so readers use the public field.
         */
        public boolean IsDefault;


        public String getPropertyCode() {
            return PropertyCode;
        }

        public void setPropertyCode(String propertyCode) {
            PropertyCode = propertyCode;
        }

        public String getHousekeepingWebUrl() {
            return HousekeepingWebUrl;
        }

        public String getHousekeepingZoneUrl() {
            return HousekeepingZoneUrl;
        }

        public void setDefault(boolean aDefault) {
            IsDefault = aDefault;
        }

        public String getInspectionWebUrl() {
            return InspectionWebUrl;
        }


        public void setHousekeepingWebUrl(String housekeepingWebUrl) {
            HousekeepingWebUrl = housekeepingWebUrl;
        }

        public String getInspectionZoneUrl() {
            return InspectionZoneUrl;
        }

        public void setHousekeepingZoneUrl(String housekeepingZoneUrl) {
            HousekeepingZoneUrl = housekeepingZoneUrl;
        }


        public void setInspectionWebUrl(String inspectionWebUrl) {
            InspectionWebUrl = inspectionWebUrl;
        }

        public void setInspectionZoneUrl(String inspectionZoneUrl) {
            InspectionZoneUrl = inspectionZoneUrl;
        }

        public Integer getPropertyId() {
            return PropertyId;
        }

        public void setPropertyId(Integer propertyId) {
            PropertyId = propertyId;
        }

    }
}
