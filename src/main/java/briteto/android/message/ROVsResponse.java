/*
 * Holds one option record linked to a checklist by ChecklistId, with its own id, a display text
 * and a stored value, all kept as strings. It is built either empty and filled by setters, or in
 * one step by the four-argument constructor, whose order is checklist id, option id, display text,
 * value.
 */
package briteto.android.message;

import java.io.Serializable;

public class ROVsResponse implements Serializable{

	private String ChecklistId;
	private String ROVId;
	private String ROV_DisplayText;
	private String ROV_Value;
	
	public ROVsResponse(){}
	
	public ROVsResponse(String checklistId,String rovId, String rovDisplayText, String rovValue){
		this.ChecklistId = checklistId;
		this.ROVId = rovId;
		this.ROV_DisplayText = rovDisplayText;
		this.ROV_Value = rovValue;
	}
	
	public String getChecklistId() {
		return ChecklistId;
	}

	public void setChecklistId(String checklistId) {
		ChecklistId = checklistId;
	}
	
	public String getROVId() {
		return ROVId;
	}

	public void setROVId(String rovId) {
		ROVId = rovId;
	}
	
	public String getROV_DisplayText() {
		return ROV_DisplayText;
	}

	public void setROV_DisplayText(String rov_DisplayText) {
		ROV_DisplayText = rov_DisplayText;
	}
	
	public String getROV_Value() {
		return ROV_Value;
	}

	public void setROV_Value(String rov_Value) {
		ROV_Value = rov_Value;
	}
	
}
