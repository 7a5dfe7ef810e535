/*
 * A plain serializable holder for one attachment. Each getter and setter reads or writes its field
 * directly, and nothing converts between Base64Data and Data, so code that needs both must set
 * both.
 */
package briteto.response.classes;

import java.io.Serializable;

/**
 * One photo attached to a checklist item. Sent with its Base64Data filled from the file; the
 * server sends the bytes back in Data. Delete marks a photo removed on the photo screen, so it is
 * left out when the list is handed back.
 */
public class AttachmentBase64 implements Serializable {

	private String FileName;
	private String Extension;
	private String Base64Data;
	/**
	 * setData keeps the array it is given and getData hands back that same array, so later writes
	 * to it show through.
	 */
	private byte[] Data;
	private boolean Delete;

	public AttachmentBase64() {
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getExtension() {
		return Extension;
	}

	public void setExtension(String extension) {
		Extension = extension;
	}

	public String getBase64Data() {
		return Base64Data;
	}

	public void setBase64Data(String base64Data) {
		Base64Data = base64Data;
	}

	public byte[] getData() {
		return Data;
	}

	public void setData(byte[] data) {
		Data = data;
	}

	public boolean isDelete() {
		return Delete;
	}

	public void setDelete(boolean delete) {
		Delete = delete;
	}
}
