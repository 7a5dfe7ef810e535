/*
 * Holds the fields of a single location on top of BaseResponse, not a list, despite the class
 * name. The location and section names each come in an ENG and a LANG2 variant, and IsChecked
 * carries a selection flag. The twelve-argument constructor calls the no-argument BaseResponse
 * constructor, so it sets no result, and then assigns every field. With the no-argument
 * constructor, the int fields start at 0, the Strings at null and IsChecked at false.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseResponse;

public class LocationDataListResponse extends BaseResponse implements
		Serializable {

	private int LocationID;

	/**
	 * LocationNameENG and LocationNameLANG2 are separate fields. Setting one does not fill the
	 * other, so a caller that picks a language must handle a null in the variant it reads.
	 */
	private String LocationNameENG;

	private String LocationNameLANG2;

	private int RoomTypeID;

	private int LocationTypeId;

	private String LocationType;

	private int IVRCode;

	private int SectionID;

	private int FOStatusID;

	private String Section_ENG;

	private String Section_LANG2;

	private boolean IsChecked;

	public LocationDataListResponse() {
		super();
	}

	/**
	 * The arguments map one to one, in declaration order, onto the twelve fields. Swapping two
	 * neighbouring int arguments, such as roomTypeID and locationTypeId, compiles without error
	 * but stores the values in the wrong fields.
	 */
	public LocationDataListResponse(int locationID, String locationNameENG,
			String locationNameLANG2, int roomTypeID, int locationTypeId,
			String locationType, int iVRCode, int sectionID, int fOStatusID,
			String section_ENG, String section_LANG2, boolean isChecked) {
		super();
		LocationID = locationID;
		LocationNameENG = locationNameENG;
		LocationNameLANG2 = locationNameLANG2;
		RoomTypeID = roomTypeID;
		LocationTypeId = locationTypeId;
		LocationType = locationType;
		IVRCode = iVRCode;
		SectionID = sectionID;
		FOStatusID = fOStatusID;
		Section_ENG = section_ENG;
		Section_LANG2 = section_LANG2;
		IsChecked = isChecked;
	}

	public int getLocationID() {
		return LocationID;
	}

	public void setLocationID(int locationID) {
		LocationID = locationID;
	}

	public String getLocationNameENG() {
		return LocationNameENG;
	}

	public void setLocationNameENG(String locationNameENG) {
		LocationNameENG = locationNameENG;
	}

	public String getLocationNameLANG2() {
		return LocationNameLANG2;
	}

	public void setLocationNameLANG2(String locationNameLANG2) {
		LocationNameLANG2 = locationNameLANG2;
	}

	public int getRoomTypeID() {
		return RoomTypeID;
	}

	public void setRoomTypeID(int roomTypeID) {
		RoomTypeID = roomTypeID;
	}

	public int getLocationTypeId() {
		return LocationTypeId;
	}

	public void setLocationTypeId(int locationTypeId) {
		LocationTypeId = locationTypeId;
	}

	public String getLocationType() {
		return LocationType;
	}

	public void setLocationType(String locationType) {
		LocationType = locationType;
	}

	public int getIVRCode() {
		return IVRCode;
	}

	public void setIVRCode(int iVRCode) {
		IVRCode = iVRCode;
	}

	public int getSectionID() {
		return SectionID;
	}

	public void setSectionID(int sectionID) {
		SectionID = sectionID;
	}

	public int getFOStatusID() {
		return FOStatusID;
	}

	public void setFOStatusID(int fOStatusID) {
		FOStatusID = fOStatusID;
	}

	public String getSection_ENG() {
		return Section_ENG;
	}

	public void setSection_ENG(String section_ENG) {
		Section_ENG = section_ENG;
	}

	public String getSection_LANG2() {
		return Section_LANG2;
	}

	public void setSection_LANG2(String section_LANG2) {
		Section_LANG2 = section_LANG2;
	}

	/**
	 * The getter is isIsChecked because the boolean getter prefix "is" is placed before the field
	 * name IsChecked.
	 */
	public boolean isIsChecked() {
		return IsChecked;
	}

	public void setIsChecked(boolean isChecked) {
		IsChecked = isChecked;
	}

}
