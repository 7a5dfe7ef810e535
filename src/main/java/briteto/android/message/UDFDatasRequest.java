/*
 * Carries one user-defined field entry: the UDFId it belongs to, plus a LOV id and a free text
 * value, each stored and returned unchanged.
 */
package briteto.android.message;

import java.io.Serializable;

public class UDFDatasRequest implements Serializable {
	private String UDFId;

	private String UDFValue_LOVId;
	private String UDFValue_Text;

	/**
	 * Leaves all three values null; nothing here requires the LOV id or the text to be set.
	 */
	public UDFDatasRequest() {

	}

	public UDFDatasRequest(String UDFId, String UDFValue_LOVId,
			String UDFValue_Text) {

		this.UDFId = UDFId;
		this.UDFValue_LOVId = UDFValue_LOVId;
		this.UDFValue_Text = UDFValue_Text;
	}

	public String getUDFId() {
		return UDFId;
	}

	public void setUDFId(String uDFId) {
		this.UDFId = uDFId;
	}

	public String getUDFValue_LOVId() {
		return UDFValue_LOVId;
	}

	public void setUDFValue_LOVId(String uDFValue_LOVId) {
		this.UDFValue_LOVId = uDFValue_LOVId;
	}

	public String getUDFValue_Text() {
		return UDFValue_Text;
	}

	public void setUDFValue_Text(String uDFValue_Text) {
		this.UDFValue_Text = uDFValue_Text;
	}
}
