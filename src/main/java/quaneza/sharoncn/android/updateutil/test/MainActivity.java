/*
 * Activity that shows a layout, creates a MyVersionManager with itself as the context, and
 * implements three listener interfaces for version comparison, download progress and download
 * completion. A comparison result goes straight to the manager's update. Progress and the finished
 * file's path and size are written into one text view.
 */
package quaneza.sharoncn.android.updateutil.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.example.zenvemex.R;

import quaneza.sharoncn.android.updateutil.VersionManager;
import quaneza.sharoncn.android.updateutil.entity.CompareBean;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadedLinstener;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;
import quaneza.sharoncn.android.updateutil.interfaces.OnVersionComparedListener;

public class MainActivity extends Activity implements OnDownloadedLinstener,OnDownloadingListener,OnVersionComparedListener{

	private TextView text;
	private VersionManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_container_item_group);
		text=(TextView)findViewById(R.dimen.activity_horizontal_margin);
		// The activity is passed as the Context the manager is built with.
		manager=new MyVersionManager(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.string.pull_to_refresh_pull_label, menu);
		return true;
	}

	@Override
	public void onDownloading(int current, int total) {
		// setText replaces the whole text, so only the latest progress shows; for example, current
		// 512 and total 2048 shows "current/total:512/2048".
		text.setText("current/total:"+current+"/"+total);
		
	}

	@Override
	public void onVersionCompared(CompareBean result) {
		// The result goes to update unchanged; this method makes no check of its own.
		manager.update(result);
	}

	@Override
	public void onDownloaded(String filePath, long fileSize) {
		// append keeps the last progress line and adds the path and size on a new line below it.
		text.append("\nPath:"+filePath+"  size:"+fileSize);
	}

}
