/*
 * Two static helpers that share no state: one rotates a bitmap through a Matrix, and the other
 * turns a span in milliseconds into whole seconds.
 */
package briteto.android.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils {

	/**
	 * Returns a new bitmap turned clockwise by the given degrees, as EXIF orientation asks.
	 */
	public static Bitmap rotateImage(Bitmap source, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The last argument turns on filtering of the transformed pixels; at 90 or 270 degrees the
		// width and height of the new bitmap are swapped.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Whole seconds from start to end, both in milliseconds; the rest is dropped.
	 */
	public static long getSecondsDifference(long start, long end) {
		// Integer division truncates toward zero, so 1999 ms gives 1 and a negative span of -1500
		// gives -1.
		return (end - start) / 1000;
	}
}
