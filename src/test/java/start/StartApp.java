package start;

import android.app.Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, "Start"): the server stand-in, the application the manifest names,
 * then the launcher activity and the screens it leads to; prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity welcome = host.launch(host.launcherIntent());
		Activity reached = host.follow(welcome, Duration.ofSeconds(4));
		System.out.println("screen reached: " + reached.getClass().getName());
		System.out.println("visible texts: " + AppHost.texts(reached.getWindow().getDecorView()));
	}
}
