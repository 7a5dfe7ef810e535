/*
 * Mutable holder for one photo: where it is kept on disk and, optionally, its raw bytes. It does
 * not implement Serializable, unlike the other message types.
 */
package briteto.android.message;

/**
 * One photo row: the file it is kept in and, when the server sent them, its bytes.
 */
public class ImageModel {

	private String Path;
	private String FileName;
	/**
	 * The getter hands back this same array, so writes to it change the model.
	 */
	private byte[] ImageData;

	public ImageModel() {
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public byte[] getImageData() {
		return ImageData;
	}

	public void setImageData(byte[] imageData) {
		ImageData = imageData;
	}
}
