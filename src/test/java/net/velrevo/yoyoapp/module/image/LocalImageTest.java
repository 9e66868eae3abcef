/*
 * Drives the local image picker against a content provider registered under the media authority,
 * so the app's MediaStore image queries read rows the tests insert. Each test signs in through
 * StandIns and adds photos with photo(), which writes a file under DCIM and indexes it. It then
 * opens the picker, waits for the album list and opens the Camera album through openCamera. The
 * first test picks within one opening and reads the result intent. The second reopens the picker
 * three times from the circle host profile screen, feeding each result back, to check that earlier
 * picks are not counted twice.
 */
package net.velrevo.yoyoapp.module.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.util.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The local gallery lists the device's albums, opens one, and hands the picked photos back. */
@RunWith(RobolectricTestRunner.class)
public class LocalImageTest {

	/** The device's media index (MediaStore images), as the system's media provider answers it, over SQLite. */
	public static class MediaIndex extends ContentProvider {
		/**
		 * In-memory database made in onCreate; every query and insert goes to its single images
		 * table, whatever the URI.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives a database held only in memory, so each provider instance set up
			// by a test starts empty.
			db = SQLiteDatabase.create(null);
			// Columns carry the MediaStore names, so a projection, selection or sort order that
			// names them resolves against this table; _id as integer primary key lets SQLite
			// number the rows itself.
			db.execSQL("create table images (_id integer primary key, _data text, bucket_id text, bucket_display_name text,"
					+ " date_modified integer, date_added integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("images");
			// The URI is ignored and there is no grouping or having clause; projection, selection,
			// arguments and sort order pass through unchanged, so SQLite applies whatever order
			// the caller asks for.
			return builder.query(db, projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Answers with the given URI plus the new row id; a failed insert makes
			// SQLiteDatabase.insert return -1, which is appended as it is.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as JPEG, whatever it names.
			return "image/jpeg";
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Updates and deletes change nothing here and report zero rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Made fresh before each test and stopped after it.
	 */
	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Adds one photo to an album and indexes it, returning the file path that the picked items'
	 * origin URLs are later checked against.
	 */
	private static String photo(MediaIndex media, String album, String name, long added) throws Exception {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), album);
		// The result is ignored, since the directory already exists after the album's first photo.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Four fixed bytes are enough for a file to exist at the indexed path.
			out.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9 });
		}
		ContentValues values = new ContentValues();
		values.put("_data", file.getPath());
		// Derived from the directory path, so every photo of one album gets the same bucket id.
		values.put("bucket_id", String.valueOf(dir.getPath().hashCode()));
		values.put("bucket_display_name", album);
		// Both dates take the same value, so ordering by either gives one sequence: in the first
		// test hill (2000), map (1500), beach (1000).
		values.put("date_modified", added);
		values.put("date_added", added);
		// Inserted straight into the provider instance, not through a resolver; insert only echoes
		// this URI back with the row id.
		media.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getPath();
	}

	@Test
	public void albumIsOpenedAndAPhotoPicked() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Registering under the media authority routes the app's MediaStore queries to this
		// provider.
		MediaIndex media = Robolectric.setupContentProvider(MediaIndex.class, "media");
		String beach = photo(media, "Camera", "beach.jpg", 1000);
		String hill = photo(media, "Camera", "hill.jpg", 2000);
		// A second album, so the list has two rows and the Camera count stays at two.
		photo(media, "Download", "map.jpg", 1500);

		ImagePicker.openLocalImage(main, false);
		// The picker must be the next screen to open; its first fragment is the album list.
		LocalImageActivity picker = (LocalImageActivity) StandIns.nextScreen(15000);
		LocalImageFragmentListView albums = (LocalImageFragmentListView) picker.getFragments().get(0);
		ListView list = albums.getListView();
		// Waits until the Camera row's count and the Download row both show; on failure the
		// message lists the texts seen.
		assertTrue(String.valueOf(StandIns.texts(picker)), StandIns.runUntil(15000, () -> StandIns.texts(picker).contains("2张")
				&& StandIns.texts(picker).contains("Download")));

		GridView grid = openCamera(picker, list);
		// four to a row, as the adapter sizes them: the two sit side by side
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());

		// newest first: hill.jpg, then beach.jpg; both are picked
		grid.getChildAt(0).findViewById(R.id.select_imageview).performClick();
		grid.getChildAt(1).findViewById(R.id.select_imageview).performClick();
		// Confirming finishes the picker with its result set, which the lines below read from the
		// shadow.
		picker.findViewById(R.id.ok_view).performClick();
		assertTrue(picker.isFinishing());
		// 10001 is the result code the picker sets on confirm.
		assertEquals(10001, shadowOf(picker).getResultCode());
		@SuppressWarnings("unchecked")
		ArrayList<AttachImageItem> picked = (ArrayList<AttachImageItem>) shadowOf(picker).getResultIntent()
				.getSerializableExtra(CircleConstants.getImagesKey());
		assertEquals(2, picked.size());
		// Only the end is compared, so a prefix before the file path does not fail it.
		assertTrue(picked.get(0).getOriginUrl(), picked.get(0).getOriginUrl().endsWith(hill));
		assertTrue(picked.get(1).getOriginUrl(), picked.get(1).getOriginUrl().endsWith(beach));
	}

	/** 个人资料 (applying to host a circle) opens the album again and again after two photos were picked there: it counts those two as picked, each once. */
	@Test
	public void albumOpenedAgainHoldsThePickedPhotosOnce() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		MediaIndex media = Robolectric.setupContentProvider(MediaIndex.class, "media");
		photo(media, "Camera", "beach.jpg", 1000);
		photo(media, "Camera", "hill.jpg", 2000);
		// Opens the circle host profile screen for circle "c7".
		net.velrevo.yoyoapp.module.settings.activity.RecruitCentralityIndividualInfoActivity.launch(main, "c7", 1);
		android.app.Activity info = StandIns.nextScreen(15000);
		// No loop condition: the loop ends only at the break on the third opening (opened == 2) or
		// when an assertion fails.
		for (int opened = 0; ; opened++) {
			android.view.ViewGroup images = info.findViewById(R.id.recruit_centrality_info_gridview);
			// The grid's last cell is tapped each time; the dialog's album choice then opens the
			// picker.
			net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(info, images.getChildAt(images.getChildCount() - 1));
			StandIns.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
			LocalImageActivity picker = (LocalImageActivity) StandIns.nextScreen(15000);
			ListView list = ((LocalImageFragmentListView) picker.getFragments().get(0)).getListView();
			assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(list).contains("Camera")));
			GridView grid = openCamera(picker, list);
			if (opened == 2) {
				// Two picked on the first opening and returned unchanged on the second would make
				// four if the screen added each returned list to what it held; the label must read
				// 2 of 9.
				assertEquals(picker.getString(R.string.yes) + "\n2/9", ((android.widget.TextView) picker.findViewById(R.id.ok_button)).getText().toString());
				break;
			}
			// picked the first time, taken as they are the second
			if (opened == 0) {
				grid.getChildAt(0).findViewById(R.id.select_imageview).performClick();
				grid.getChildAt(1).findViewById(R.id.select_imageview).performClick();
			}
			picker.findViewById(R.id.ok_view).performClick();
			// Hands the picker's result back to the info screen as its activity result, with the
			// picker's own intent as the request; idling the main looper lets the screen handle it
			// before the next tap.
			shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), StandIns.delivered(shadowOf(picker).getResultIntent()));
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the album list's Camera album, of two photos, and gives its grid once both show. */
	private static GridView openCamera(LocalImageActivity picker, ListView list) throws InterruptedException {
		// The division takes two texts per album row, name then count: with Camera, 2张, Download,
		// 1张 and no header, Camera at index 0 gives row 0; listed second, index 2 would give row
		// 1. Header views come before the adapter rows.
		int row = list.getHeaderViewsCount() + StandIns.texts(list).indexOf("Camera") / 2;
		// The child index is the position less the first visible one, since getChildAt counts only
		// views on screen.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		// Waits for the grid fragment to be added and to lay out both Camera photos, so callers
		// can tap children 0 and 1.
		assertTrue(StandIns.runUntil(15000, () -> picker.getFragments().size() == 2
				&& ((LocalImageFragmentGridView) picker.getFragments().get(1)).getGridView() != null
				&& ((LocalImageFragmentGridView) picker.getFragments().get(1)).getGridView().getChildCount() == 2));
		return ((LocalImageFragmentGridView) picker.getFragments().get(1)).getGridView();
	}
}
