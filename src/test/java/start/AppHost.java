package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import babycare.server.BabyCareServer;

import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.bm.util.Util;
import com.zenvemex.app.BMApplication;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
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
		startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		runServices();
	}

	/** Starts the stand-in, one per JVM; while another JVM holds port 80, waits for it. */
	public static void startServer() throws Exception {
		for (int tries = 0; ; tries++) {
			try {
				BabyCareServer.ensureStarted();
				return;
			} catch (BindException e) {
				if (tries == 600) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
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

	/** Registers a new account on the server stand-in; returns its phone number (password "pw1234"). */
	public String newAccount(String realName) {
		String phone = "139" + (10000000 + new java.util.Random().nextInt(89999999));
		RemoteDataManager.getInstance(app).registerAccount(phone,
				Arrays.<NameValuePair>asList(new BasicNameValuePair("u_mobile", phone), new BasicNameValuePair("u_password", "pw1234")),
				Arrays.<NameValuePair>asList(new BasicNameValuePair("u_realname", realName)));
		return phone;
	}

	/** What the login screen leaves behind: account, user, auto-login and the IM connection. */
	public UserInfo saveLogin(String phone, String password) {
		BMApplication bm = (BMApplication) app;
		UserInfo user = new FriendParser().parse(RemoteDataManager.getInstance(app).login(phone, password)).getData().get(0);
		bm.setPhone(phone);
		bm.setPassword(password);
		bm.setCurrentUser(user);
		app.getSharedPreferences("USERSHARE", 0).edit().putString("U_ID", user.getId()).commit();
		Util.enableAutoLogin(app);
		service(CommunicationService.class).connect(CommunicationService.ConnectMode.USER);
		return user;
	}

	/** Starts the app from its launcher with a saved login of a new account; returns the main screen. */
	public Activity mainScreen(String realName) throws Exception {
		saveLogin(newAccount(realName), "pw1234");
		return follow(launch(launcherIntent()), Duration.ZERO);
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
		// the activity manager reports it as the top of the app's task
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = intent.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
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

	/** The texts of the visible text views under the view, in layout order; an empty field shows its hint. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
