/*
 * Checks the album flow from upload to deletion. A small PNG is written to the cache directory and
 * its path is given to the upload screen, and the titled upload is sent. The album list is then
 * opened from the personal album page, its first album row is checked and clicked through to the
 * image viewer, and the album is deleted again. firstAlbumRow is polled until the asynchronously
 * loaded list shows, or later loses, an album.
 */
package com.bm.ui.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bm.adapter.AlbumAdapter;
import com.bm.data.entity.Album;
import com.bm.ui.bluetooth.HealthTestSupport;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/** The row view showing the first album of the list, or null while none is shown. */
	private static View firstAlbumRow(AlbumActivity_ albums) {
		// Adapter items that are not albums are skipped. Each call builds a fresh row view through
		// getView with no view to recycle, so the row reflects the adapter's data at that moment.
		ListView list = albums.refreshListView.getRefreshableView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof Album) {
				return rows.getView(i, null, list);
			}
		}
		return null;
	}

	@Test
	public void anUploadedPhotoIsListedViewedAndDeleted() throws Exception {
		BMApplication app = HealthTestSupport.login();
		File photo = new File(app.getCacheDir(), "scan.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8 by 8 bitmap is enough to make a decodable image file.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		UpLoadPhotoActivity_ upload = Robolectric.buildActivity(UpLoadPhotoActivity_.class,
				new Intent(app, UpLoadPhotoActivity_.class).putExtra(UploadPhotoActivity.PHOTO_NAME_KEY, photo.getPath())).setup().get();
		// The grid is filled asynchronously from the photo path, and two children are expected
		// once it has loaded.
		HealthTestSupport.await(() -> upload.photoGrid.getChildCount() == 2);
		upload.titleEdit.setText("第一次B超");
		upload.findViewById(R.id.baseheader_func).performClick();
		HealthTestSupport.await(() -> upload.isFinishing());

		MyAlbumActivity mine = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
		mine.findViewById(R.id.babyplan_lay).performClick();
		// The click opens the album list. The intent is taken from the started activities and used
		// to build that screen.
		Intent list = shadowOf(mine).getNextStartedActivity();
		assertEquals(AlbumActivity_.class.getName(), list.getComponent().getClassName());
		AlbumActivity_ albums = Robolectric.buildActivity(AlbumActivity_.class, list).setup().get();
		HealthTestSupport.await(() -> firstAlbumRow(albums) != null);
		View row = firstAlbumRow(albums);
		ViewGroup images = (ViewGroup) row.findViewById(R.id.images);
		// One photo was uploaded, so the row shows exactly one image view, and that view carries
		// the adapter's fixed id.
		assertEquals(1, images.getChildCount());
		assertEquals(AlbumAdapter.IMAGE_VIEW_ID, images.getChildAt(0).getId());
		images.getChildAt(0).performClick();
		Intent view = shadowOf(albums).getNextStartedActivity();
		assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
		// The viewer receives the album itself, whose content is the title typed at upload.
		assertEquals("第一次B超", ((Album) view.getSerializableExtra(ViewImageActivity.DATA_KEY)).getPhoto_content());
		Robolectric.buildActivity(ViewImageActivity.class, view).setup();

		row.findViewById(R.id.btnDelete).performClick();
		// Deleting asks for confirmation. After the positive button, the test polls until no album
		// row is left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HealthTestSupport.await(() -> firstAlbumRow(albums) == null);
	}
}
