/*
 * Serializable pair of a label code and its display text; the two-argument constructor takes the
 * code first, then the text.
 */
package briteto.android.message;

import java.io.Serializable;

public class LabelsResponse implements Serializable {

	private String LabelText;
	private String Code;

	public LabelsResponse() {
	}

	public LabelsResponse(String code, String labelText) {
		super();
		LabelText = labelText;
		Code = code;
	}

	public String getLabelText() {
		return LabelText;
	}

	public void setLabelText(String labelText) {
		LabelText = labelText;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

}
