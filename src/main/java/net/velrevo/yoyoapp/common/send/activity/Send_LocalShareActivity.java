/*
 * Compose screen that re-edits or shares an existing Content. An empty circleId makes it
 * share-to-friend under the current user; otherwise it is share-to-circle. It fills the editor
 * with the content's text, location, images, video and vote. Sending runs in the foreground, so
 * image posts upload through SendService behind a loading hint instead of closing at once.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;

public class Send_LocalShareActivity extends SendActivity {
	private Content content;
	private String circleId;
	private String title;

	@Override
	protected void createSendHelper(){
		super.createSendHelper();
		// Applied right after the helper is created, so every send from this screen runs in the
		// foreground.
		sendHelper.setDoInBackgroud(false);
	}
	private void initContentDataForView() {

		setAddContentViewStatus(1);
		if (content != null) {
		initAddTextView(content);
			// A location whose X is the literal string "null" is skipped.
			if (content.loc != null && !"null".equals(content.loc.X)) {
				setLocationInfo(content.loc);
			}
			if (content.pic != null && content.pic.size() > 0) {
				List<AttachImageItem> mList = new ArrayList<AttachImageItem>();
				for(int i = 0;i < content.pic.size();i++){
					 // A picture is kept when its url or thumbnail is non-empty. The thumbnail
					 // goes first in AttachImageItem's arguments.
					 if(!TextUtils.isEmpty(content.pic.get(i).url) ||
							 !TextUtils.isEmpty(content.pic.get(i).thm)){
						 mList.add(new AttachImageItem(content.pic.get(i).thm,content.pic.get(i).url));
					 }
				 }
				this.addImages(mList);
			}
			if (content.vdo != null) {
				NetworkVideoItemModel networkVideoItemModel = new NetworkVideoItemModel(
						content.vdo.desc,
						content.vdo.url,
						content.vdo.thm,
						content.vdo.src, content.vdo.dur);
				
				addVideo(new Video(networkVideoItemModel));
			}
			
			if (content.avote != null && content.avote.getItems() != null) {
				// The voted flag is reset to 0 before the vote goes back into the editor.
				content.avote.setIsVoted(0);
				addVote(content.avote);
			}
		}
	}

	private void setMinLimitInput() {
		if (!TextUtils.isEmpty(circleId)) {
			setMinLimitInput(15);
		} else {
			setMinLimitInput(15);
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		content = (Content) intent.getSerializableExtra("content");
		circleId = intent.getStringExtra("circleId");
		title = intent.getStringExtra("title");
		// No circleId uses the current user's name as parentId for a friend share.
		if(TextUtils.isEmpty(circleId)){
			parentId = XmppUtils.getCurrentUserName();
			sendType = SendHelper.COMMON_SEND_SHARE_TO_FRIEND;
		} else{
			sendType = SendHelper.COMMON_SEND_SHARE_TO_CIRCLE;
		}
	}

	@Override
	protected void bindData() {
		// The minimum input limit is set before super.bindData() runs.
		setMinLimitInput();
		super.bindData();
		setSyncViewVisible(3);
		initContentDataForView();
		// For the sharing module the video option is hidden.
		if(module == SSTM_SaveSetBean.MODULE_SHARINGS_PUSH){
			showAddVideoView(View.GONE);
		}if (content != null && content.avote != null) {
			addContentView.setSstm_vot(content.avote);
		}
	}

	@Override
	protected String getTitleText() {
		// An empty or missing title falls back to the modify-speak string.
		return TextUtils.isEmpty(title) ? getString(R.string.modify_speak)
				: title;
	}

	@Override
	public void showGenderDialog() {
		finish();
	}
}
