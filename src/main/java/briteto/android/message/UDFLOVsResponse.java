/*
 * Describes one selectable option of a user-defined field, linked to its field by UDFId, with the
 * text shown to the user kept apart from the stored value.
 */
package briteto.android.message;

import java.io.Serializable;

public class UDFLOVsResponse implements Serializable {

	private String UDFId;
	private String UDFLOVId;
	private String UDFLOV_DisplayText;
	private String UDFLOV_Value;

	public UDFLOVsResponse() {

	}

	/**
	 * The super() call only reaches Object. Every argument is stored as given, and the no-argument
	 * constructor leaves all four fields null.
	 */
	public UDFLOVsResponse(String uDFId, String uDFLOVId,
			String uDFLOV_DisplayText, String uDFLOV_Value) {
		super();
		this.UDFId = uDFId;
		this.UDFLOVId = uDFLOVId;
		this.UDFLOV_DisplayText = uDFLOV_DisplayText;
		this.UDFLOV_Value = uDFLOV_Value;
	}

	public String getUDFId() {
		return UDFId;
	}

	public void setUDFId(String uDFId) {
		this.UDFId = uDFId;
	}

	public String getUDFLOVId() {
		return UDFLOVId;
	}

	public void setUDFLOVId(String uDFLOVId) {
		this.UDFLOVId = uDFLOVId;
	}

	public String getUDFLOV_DisplayText() {
		return UDFLOV_DisplayText;
	}

	public void setUDFLOV_DisplayText(String uDFLOV_DisplayText) {
		this.UDFLOV_DisplayText = uDFLOV_DisplayText;
	}

	public String getUDFLOV_Value() {
		return UDFLOV_Value;
	}

	public void setUDFLOV_Value(String uDFLOV_Value) {
		this.UDFLOV_Value = uDFLOV_Value;
	}

}
