package briteto.android.knowchecklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts screens and runs the main looper. The progress dialog's animation restarts itself for ever, so frames
 * run only as the clock is moved on.
 */
class Host {
	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		ShadowChoreographer.setPaused(true);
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
}
