package briteto.android.knowchecklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts screens and runs the main looper. The progress dialog's animation restarts itself for ever, so frames
 * run only as the clock is moved on.
 */
class Host {
	/** A device has an id of its own; the host gives none. */
	static final String DEVICE_ID = "0a1b2c3d4e5f6071";

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		ShadowChoreographer.setPaused(true);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lets the app's own threads (scheduler, sync) and the main looper run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			settle();
			Thread.sleep(20);
		}
	}

	/** The message of the app's own dialog that shows now, or null. */
	static String dialogText() {
		String text = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.isShowing() ? (TextView) dialog.findViewById(R.id.listTextView) : null;
			if (message != null) text = message.getText().toString();
		}
		return text;
	}
}
