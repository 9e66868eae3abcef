package net.velrevo.yoyoapp.common.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.ModerateTopicTest;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A member opens the create-topic composer from the filter menu (发布帖子) of his circle on the main screen's
 * circle tab, and the topic typed there reaches the backend's topic-create and shows on the tab, its row opening it
 * right after, with the poll made through the composer's poll screen and a picture from the gallery; and one with a video
 * picked through + 视频, whose row shows the video mark once the list is read again; the first's row shows its picture as sent and read again, and so does the topic it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** Logs in as a member of the open circle c42 and picks 发布帖子 from its filter menu on the circle tab. */
	private Activity openComposer(MainActivity main) throws Exception {
		ModerateTopicTest.filter(main, "发布帖子");
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_PublishTopicActivity);
		return composer;
	}

	@Test
	public void topicWithPollTypedInComposerIsCreatedInTheCircle() throws Exception {
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c42");
		circle.put("circleId", "c42");
		circle.put("name", "Hikers");
		circle.put("circleType", 1);
		circle.put("status", 2);
		circle.put("creatorId", "u9");
		standIns.backend.seed("circle", circle);
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "Alice"), "circleMember-joinCircle", "circleId=c42");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Activity composer = openComposer(main);
		AddTextView text = (AddTextView) composer.findViewById(R.id.edittext_veiw_root);
		text.getEditText().setText("too short");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请至少输入15个字")));
		assertTrue(standIns.backend.records("topic").isEmpty());
		text.getEditText().setText("Where shall we walk this weekend? Ideas for a long hike please");

		// the entries share their row, each with room for a finger
		View addPoll = StandIns.viewWithText(composer.getWindow().getDecorView(), "+ 投票");
		assertTrue(StandIns.hasRoom(addPoll) && StandIns.hasRoom(StandIns.viewWithText(composer.getWindow().getDecorView(), "+ 视频")));
		addPoll.performClick();
		Activity poll = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(poll), poll instanceof AddVoteActivity);
		((EditText) poll.findViewById(R.id.vote_title_edit)).setText("Lake");
		LinearLayout items = (LinearLayout) poll.findViewById(R.id.vote_items_layout);
		((EditText) items.getChildAt(0)).setText("North lake");
		poll.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请至少填写两个选项")));
		StandIns.viewWithText(poll.getWindow().getDecorView(), "+ 添加选项").performClick();
		((EditText) items.getChildAt(1)).setText("Blue lake");
		((EditText) items.getChildAt(2)).setText("Mill pond");
		StandIns.viewWithText(poll.getWindow().getDecorView(), poll.getString(R.string.multi_vote)).performClick();
		poll.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(poll.isFinishing());
		shadowOf(composer).receiveResult(poll.getIntent(), shadowOf(poll).getResultCode(), shadowOf(poll).getResultIntent());
		assertTrue(StandIns.texts(composer).toString(), StandIns.texts(composer).contains("Lake (3)"));
		// and a picture from the gallery, through + 图片's 本地图片
		View addPicture = StandIns.viewWithText(composer.getWindow().getDecorView(), "+ 图片");
		assertTrue(StandIns.hasRoom(addPicture));
		addPicture.performClick();
		View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(choices, "本地图片"))));
		View local = StandIns.viewWithText(choices, "本地图片");
		while (!local.hasOnClickListeners()) {
			local = (View) local.getParent();
		}
		local.performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(composer).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File picture = new File(composer.getCacheDir(), "trail.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<AttachImageItem> pictures = new ArrayList<AttachImageItem>();
		pictures.add(new AttachImageItem(picture.getPath(), picture.getPath()));
		shadowOf(composer).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), pictures));

		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(15000, composer::isFinishing));
		// the circle tab sends the topic with its picture and shows it
		shadowOf(main).receiveResult(composer.getIntent(), shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
		List<Map<String, Object>> topics = standIns.backend.records("topic");
		assertTrue(StandIns.runUntil(15000, () -> !topics.isEmpty()));
		assertEquals("topic-create", topics.get(0).get("action"));
		assertEquals("c42", topics.get(0).get("circleId"));
		String content = String.valueOf(topics.get(0).get("content"));
		assertTrue(content, content.contains("Ideas for a long hike") && content.contains("<vot mul=\"1\">")
				&& content.contains("tle=\"Blue lake\"") && content.contains("tle=\"Mill pond\"") && content.contains("/files/"));
		String typed = "Where shall we walk this weekend? Ideas for a long hike please";
		assertTrue(StandIns.texts(main).toString(), StandIns.runUntil(15000, () -> StandIns.texts(main).contains(typed) && !StandIns.texts(main).contains("正在发送中...")));
		ListView list = (ListView) StandIns.find(main.circleFragment.getView(), ListView.class);
		assertTrue(StandIns.runUntil(5000, () -> showsPicture(list, typed))); // as sent, from the local picture
		// its row, tapped once sent, opens the new topic with its text
		View row = StandIns.viewWithText(main.getWindow().getDecorView(), typed);
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		assertTrue(StandIns.hasRoom(row));
		row.performClick();
		Activity topic = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(topic), topic instanceof TopicPostActivity);
		assertTrue(StandIns.texts(topic).toString(), StandIns.runUntil(15000, () -> StandIns.texts(topic).contains(typed)));
		View grid = StandIns.find(topic.getWindow().getDecorView(), net.velrevo.yoyoapp.module.topic.ui.GridImageView.class);
		assertTrue(StandIns.runUntil(5000, () -> isPosted((android.widget.ImageView) ((android.view.ViewGroup) grid).getChildAt(0)))); // with its picture

		// a topic with a video picked through + 视频: pulled down again, the circle page's list shows its row with the video mark, the first's without
		topic.finish();
		Map<String, Object> video = new LinkedHashMap<String, Object>();
		video.put("title", "山脊日出");
		video.put("playurl", "http://v.example.com/ridge.mp4");
		video.put("thumbpicurl", "http://v.example.com/ridge.jpg");
		video.put("peroid", "02:40");
		video.put("videoSource", "优酷");
		standIns.backend.seed("networkVideo-findVideoList", video);
		Activity second = openComposer(main);
		String filmed = "Sunrise on the ridge, filmed on our last walk up there";
		((AddTextView) second.findViewById(R.id.edittext_veiw_root)).getEditText().setText(filmed);
		StandIns.viewWithText(second.getWindow().getDecorView(), "+ 视频").performClick();
		Activity videos = StandIns.nextScreen(15000);
		EditText search = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) videos.findViewById(R.id.search_bar)).getEditView();
		search.setText("日出");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.texts(videos).toString(), StandIns.runUntil(10000, () -> StandIns.texts(videos).contains("山脊日出")));
		View picked = StandIns.viewWithText(videos.getWindow().getDecorView(), "山脊日出");
		while (!(picked.getParent() instanceof ListView)) {
			picked = (View) picked.getParent();
		}
		((ListView) picked.getParent()).performItemClick(picked, ((ListView) picked.getParent()).getPositionForView(picked), 0);
		shadowOf(second).receiveResult(videos.getIntent(), shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
		second.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(15000, second::isFinishing));
		shadowOf(main).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(main).contains(filmed) && !StandIns.texts(main).contains("正在发送中...")));
		list.setSelection(0);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		com.markmao.pulltorefresh.widget.PullToZoomBase<?> pulled = (com.markmao.pulltorefresh.widget.PullToZoomBase<?>) main.circleFragment.getListView();
		StandIns.drag(main, pulled, false);
		assertTrue(pulled.isOnRefreshing() && StandIns.runUntil(15000, () -> !pulled.isOnRefreshing()));
		assertTrue(StandIns.showsMark(list, filmed, R.id.videoicon_imageview));
		assertTrue(!StandIns.showsMark(list, typed, R.id.videoicon_imageview));
		assertTrue(StandIns.showsMark(list, typed, R.id.img_circle_info_topic_pic) && StandIns.runUntil(5000, () -> showsPicture(list, typed))); // and as read again
	}

	/** Whether the titled row's picture (or the picture) has room and is the posted 100x80 one, not the square default art. */
	private static boolean showsPicture(ListView list, String title) {
		return isPosted(StandIns.viewWithText(list, title) == null ? null : StandIns.row(list, title).findViewById(R.id.img_circle_info_topic_pic));
	}

	private static boolean isPosted(android.widget.ImageView picture) {
		Bitmap shown = picture != null && picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap() : null;
		return StandIns.hasRoom(picture) && shown != null && shown.getWidth() * 80 == shown.getHeight() * 100;
	}
}
