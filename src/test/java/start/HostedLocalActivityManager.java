package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Runs the activities embedded in an ActivityGroup (the tab contents, the side menu) the way
 * Android does: each id's activity is created once with the group as its parent, resumed, and its
 * window handed back for the group to show.
 */
@Implements(LocalActivityManager.class)
public class HostedLocalActivityManager {

	private Activity parent;
	private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<String, ActivityController<? extends Activity>>();
	private String current;

	@Implementation
	protected void __constructor__(Activity parent, boolean singleMode) {
		this.parent = parent;
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> child = children.get(id);
		if (child == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			child = Robolectric.buildActivity(type, intent);
			shadowOf(child.get()).setParent(parent);
			child.create().start().postCreate(null).resume();
			children.put(id, child);
		}
		current = id;
		return child.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : getActivity(current);
	}

	@Implementation
	protected String getCurrentId() {
		return current;
	}

	@Implementation
	protected void dispatchResume() {
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
	}

	@Implementation
	protected void dispatchStop() {
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> child : children.values()) {
			child.pause().stop().destroy();
		}
		children.clear();
	}
}
