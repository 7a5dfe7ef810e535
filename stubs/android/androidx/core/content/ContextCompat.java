// Stand-in for androidx.core (not served by the registries here): hands on to the framework.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	/**
	 * androidx calls this only from API 23, using Resources below that.
	 */
	public static int getColor(Context context, int id) {
		return context.getColor(id);
	}
}
