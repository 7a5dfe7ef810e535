/*
 * Lets an input field accept only text that matches, in full, a regex built from two digit counts.
 * Each edit is rebuilt as the text the field would hold and then tested against it.
 */
package briteto.android.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets a field hold only a plain decimal number with at most digitsBefore digits before the point
 * and digitsAfter after it. An edit that would break that is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private Pattern pattern;

	public DecimalDigitsInputFilter(int digitsBefore, int digitsAfter) {
		// With 3 and 2 the pattern accepts "", ".", "123" and "12.34" but not "1234" or "1.234";
		// the point and the fraction are optional.
		pattern = Pattern.compile("[0-9]{0," + digitsBefore + "}(\\.[0-9]{0," + digitsAfter + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The text as it would be after the edit.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// Returning "" puts nothing in place of the typed text; returning null lets the edit stand
		// as typed.
		if (!pattern.matcher(result).matches())
			return "";
		return null;
	}
}
