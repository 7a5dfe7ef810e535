/*
 * Request that marks one checklist data record as complete, sent with the token and customer id
 * held by BaseRequest. All seven of its own fields are Strings, including the delay, the
 * coordinates, the report flag and the submitter id. The caller must format each value as text
 * before setting it.
 */
package briteto.response.classes;

import java.io.Serializable;

import briteto.android.message.BaseRequest;

public class MarkChecklistAsComplete extends BaseRequest implements
		Serializable {

	private String ChecklistDataId;
	/**
	 * The delay is kept as text, not as a number, so "30" and "30.0" stay distinct strings and no
	 * check here limits the value.
	 */
	private String DelayInSeconds;
	private String LanguageId;
	/**
	 * Latitude and Longitude are Strings that are set independently, so nothing here requires both
	 * to be present together.
	 */
	private String Latitude;
	private String Longitude;
	/**
	 * SendReport is a String rather than a boolean, so the exact text used for yes or no is left
	 * to the caller.
	 */
	private String SendReport;
	private String SubmittedById;

	/**
	 * Leaves all seven checklist fields null, so they must be filled through the setters.
	 */
	public MarkChecklistAsComplete() {
		super();
	}

	/**
	 * The token and customer id come first and go to BaseRequest, ahead of the checklist fields.
	 */
	public MarkChecklistAsComplete(String token, int customerId,
			String checklistDataId, String delayInSeconds, String languageId,
			String latitude, String longitude, String sendReport,
			String submittedById) {
		super(token, customerId);
		ChecklistDataId = checklistDataId;
		DelayInSeconds = delayInSeconds;
		LanguageId = languageId;
		Latitude = latitude;
		Longitude = longitude;
		SendReport = sendReport;
		SubmittedById = submittedById;
	}

	public String getChecklistDataId() {
		return ChecklistDataId;
	}

	public void setChecklistDataId(String checklistDataId) {
		ChecklistDataId = checklistDataId;
	}

	public String getDelayInSeconds() {
		return DelayInSeconds;
	}

	public void setDelayInSeconds(String delayInSeconds) {
		DelayInSeconds = delayInSeconds;
	}

	public String getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(String languageId) {
		LanguageId = languageId;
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

	public String getSendReport() {
		return SendReport;
	}

	public void setSendReport(String sendReport) {
		SendReport = sendReport;
	}

	public String getSubmittedById() {
		return SubmittedById;
	}

	public void setSubmittedById(String submittedById) {
		SubmittedById = submittedById;
	}

}
