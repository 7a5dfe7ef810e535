/*
 * Builds each screen through Robolectric with the device id and keystore provider in place, and
 * chains screens by starting whatever intent the app queued last. With the Choreographer paused,
 * the main looper moves only when settle advances its clock by 100 ms. waitFor repeats that with
 * real sleeps, so the app's background threads get time too. signIn goes through the Settings
 * screen and a scanned QR code into the main screen, with DataSync bound by hand.
 */
package briteto.android.knowchecklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import briteto.android.db.DBAdapter;
import briteto.android.db.DBHelper;
import stub.keystore.AndroidKeyStoreProvider;
import stub.service.StubService;

/**
 * Starts screens and runs the main looper. The progress dialog's animation restarts itself for ever, so frames
 * run only as the clock is moved on.
 */
class Host {
	/** A device has an id of its own; the host gives none. */
	static final String DEVICE_ID = "0a1b2c3d4e5f6071";

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		ShadowChoreographer.setPaused(true);
		// Written before the activity is created, so a read during its setup already sees this id.
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
		// The device keystore that the login keeps the remembered password with; the host has none. The JVM holds
		// one provider of that name for every sandbox: it must be this sandbox's.
		if (!(Security.getProvider("AndroidKeyStore") instanceof AndroidKeyStoreProvider)) {
			// Also reached when no provider of that name exists; removing an absent one does
			// nothing.
			Security.removeProvider("AndroidKeyStore");
			Security.addProvider(new AndroidKeyStoreProvider());
		}
		// setup runs create, start, post-create and resume, and makes the window visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A stand-in started on a copy of its data that the test has changed. */
	static StubService serviceWith(Consumer<JsonObject> change) throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(StubService.DEFAULT_DATA)).getAsJsonObject();
		change.accept(data);
		Path file = Files.createTempFile("stub-service", ".json");
		// Removed when the JVM exits, not when the test ends.
		file.toFile().deleteOnExit();
		Files.writeString(file, data.toString());
		return new StubService(file, StubService.DEFAULT_KEYSTORE).start(0);
	}

	static void settle() {
		// Runs every task due within the next 100 ms of looper time, animation frames included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Lets the app's own threads (scheduler, sync) and the main looper run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// A 30 s wall-clock limit; a condition that already holds returns at once without
		// settling.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			settle();
			// settle moves only the looper's own clock, so a real sleep is what lets other threads
			// make progress.
			Thread.sleep(20);
		}
	}

	/** The message of the app's own dialog that shows now, or null. */
	static String dialogText() {
		String text = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs without listTextView, such as a progress dialog, are passed over; when
			// several show, the last one listed wins.
			TextView message = dialog.isShowing() ? (TextView) dialog.findViewById(R.id.listTextView) : null;
			if (message != null) text = message.getText().toString();
		}
		return text;
	}

	/** The screen that the app asked for last, started as the system would start it. */
	static Activity next() {
		// Consumes the queued intent, which must name its component class.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The user's scan of a QR code with the scanner app (a device's): hands back its text to the screen. */
	static void scan(Activity screen, String text) {
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
	}

	/** Installs the scanner app, a device's, that the QR login hands the scan to. */
	static void installScanner() {
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		// Registers a handler for the SCAN intent, so the app finds one when it resolves that
		// intent.
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
	}

	/**
	 * Signs in as the QR login does (the normal login stops at the device activation) and opens the main screen:
	 * quick taps on the version on the Settings screen, and a scan of the stand-in's login data. The system binds
	 * the DataSync service.
	 */
	static MainScreenActivity signIn(StubService service) throws InterruptedException {
		LoginActivity login = launch(LoginActivity.class, AppStart.launcher());
		// The service address and customer code go into Settings before the QR login reads them.
		DBHelper.updateSettings("Settings", new String[]{"ServerIP", "CustomerCode"}, service.address(), "GRAND", DBAdapter.openDataBase());
		return qrLogin(login, service);
	}

	/** Goes on from a login screen (settings stored, fields as the user left them) as signIn does, into the main screen. */
	static MainScreenActivity qrLogin(LoginActivity login, StubService service) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		DataSync sync = Robolectric.buildService(DataSync.class).create().get();
		// Binding to DataSync hands back the binder of this hand-built instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataSync.class), sync.onBind(null));
		installScanner();
		login.findViewById(R.id.tvBtnSettings).performClick();
		Intent toSettings = shadowOf(app).getNextStartedActivity();
		Settings settings = launch(Settings.class, toSettings);
		// the user taps until the scanner opens (the tap count is kept from screen to screen)
		while (shadowOf(app).peekNextStartedActivity() == null) settings.findViewById(R.id.tvversion).performClick();
		// The tap loop above only peeks, so the scanner's intent is still queued for scan to read.
		scan(settings, service.signIn("inspector", "Check#2024", "GRAND").loginJson());
		// The Settings result reaches the login in the same way returnTo passes one on.
		shadowOf(login).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// Waits until the login has queued its next screen, the main screen.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return (MainScreenActivity) next();
	}
}
