package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import babycare.server.BabyCareServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays Android's part around the app under Robolectric: a mounted SD card and the server
 * stand-in, the services the app starts (created once, then bound to the same instance) and the
 * activities it starts, each created and resumed in turn.
 */
public final class AppHost {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Map<ComponentName, Service> services = new LinkedHashMap<ComponentName, Service>();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();

	public AppHost() throws Exception {
		for (int tries = 0; ; tries++) {
			try {
				BabyCareServer.ensureStarted();
				break;
			} catch (java.net.BindException e) {
				// port 80 is held by another JVM on this machine until it ends
				if (tries == 600) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		runServices();
	}

	/** Creates each service started since the last call and hands it its start command. */
	public void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Service service = service(intent.getComponent(), intent);
			service.onStartCommand(intent, 0, services.size());
		}
	}

	@SuppressWarnings("unchecked")
	private Service service(ComponentName component, Intent intent) {
		Service service = services.get(component);
		if (service == null) {
			try {
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
				service = Robolectric.buildService(type, intent).create().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(component, service);
			IBinder binder = service.onBind(intent);
			if (binder != null) {
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
						new Intent().setComponent(component), component, binder);
			}
		}
		return service;
	}

	/** The services created so far, in the order the app started them. */
	public List<String> serviceNames() {
		List<String> names = new ArrayList<String>();
		for (ComponentName component : services.keySet()) {
			names.add(component.getClassName());
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> type) {
		return (T) service(new ComponentName(app, type), new Intent(app, type));
	}

	/** The intent Android's launcher sends: the manifest's MAIN/LAUNCHER activity. */
	public Intent launcherIntent() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Starts the activity as Android would for this intent and resumes it. */
	public Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		activities.add(controller);
		idle(Duration.ZERO);
		return controller.get();
	}

	/**
	 * Follows the screens: every activity the top one starts is launched in turn, until one starts
	 * none within the given time.
	 */
	public Activity follow(Activity from, Duration wait) throws Exception {
		Activity top = from;
		while (true) {
			idle(wait);
			Intent next = shadowOf(top).getNextStartedActivity();
			if (next == null) {
				return top;
			}
			top = launch(next);
		}
	}

	/** Runs the main looper for the given time, letting background work land, then services. */
	public void idle(Duration time) throws InterruptedException {
		long steps = Math.max(1, time.toMillis() / 100);
		for (long i = 0; i < steps; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time.isZero() ? 0 : 100));
		}
		runServices();
	}

	/** Waits up to ten seconds of main-looper time for the condition. */
	public boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			runServices();
		}
		return condition.getAsBoolean();
	}

	/** The texts of the visible text views under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
