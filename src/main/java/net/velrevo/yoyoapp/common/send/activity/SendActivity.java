/*
 * An Android screen for composing a circle post, with a text editor, an attachment area for
 * images, video and a vote, a sync/location panel holding the friend-reminder view, a share panel
 * and a bottom view. findView binds the panels, and getIntentData reads the module, parent id,
 * circle id and circle type. bindData uses both of these to set the title, wire validation
 * colouring and optionally restore a saved draft on a background thread. The right button
 * validates the text and hands a freshly assembled TopicPost to a lazily created SendHelper. Back
 * and the left button either finish directly or ask whether to keep a draft, which TopicPostDb
 * stores under the parent id. Results from pickers return through onActivityResult and are merged
 * into the attachment and friend views.
 */
package net.velrevo.yoyoapp.common.send.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.common.send.ui.AddContentView;
import net.velrevo.yoyoapp.common.send.ui.AddShareView;
import net.velrevo.yoyoapp.common.send.ui.AddSyncAndLocationView;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.common.send.ui.BottomView;
import net.velrevo.yoyoapp.common.send.ui.RecommendFriendSeeView;
import net.velrevo.yoyoapp.module.TitleRightTextColorListener;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.bean.Content;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.module.topic.bean.Location;
import net.velrevo.yoyoapp.module.topic.bean.TopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.module.topic.bean.Video;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum.ChooseContactType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;
import net.velrevo.yoyoapp.util.YoYoEnum.RecommendType;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;
import net.velrevo.yoyoapp.util.share.ThirdPartShareManager;

public class SendActivity extends TitleBarActivity {
    protected TopicPost             topicPost;
    protected SendHelper            sendHelper;
    protected int                   floorIndex;
    protected RecommendInfo         recommendInfo;
    /**
     * Selects the validation and promotion rules in checkInputTextValidateWhenSendPost and
     * createTopicPost, and is passed to SendHelper when that helper is first built.
     */
    protected int                   sendType              = 0;
    /**
     * Holds twice the count given to setMinLimitInput, so bindData's call with 15 leaves 30 here.
     * It is compared directly against StringUtils.getLength of the trimmed text.
     */
    private int                     minLimitIput          = 15;
    protected AddTextView           editTextView;
    protected AddContentView        addContentView;
    protected AddSyncAndLocationView syncView;
    protected RecommendFriendSeeView recommendFriendSeeView;
    protected String                parentId              = "";
    /**
     * While this keeps its default "mod", bindData skips loading a saved draft.
     */
    protected String                type                  = "mod";
    protected boolean               isModify              = false;
    private AddShareView            shareView;

    private BottomView              bottomView;
    protected String                circleName;
    protected String                circlePortailImageUrl;
    private String                  modVote;
    protected int                   memberType;
    /**
     * Last friend list returned by the chooser under request code 10004. createTopicPost copies it
     * into the post.
     */
    protected ArrayList<SelectedItem> members;
    /**
     * Blocks a second send while one is in flight. Both SendHelper callbacks in send() clear it.
     */
    protected boolean               isClicked             = false;
    protected int                   module;
    protected String                circleId;
    protected int                   circleType;
    private TitleRightTextColorListener onUpdateTitleRightTextColor;
    
    /**
     * Collects routing data for SendHelper. Sid, at, cid and activity id come from overridable
     * getters that return null here, and the reminder list comes from getNtf. Sync is encoded as 3
     * when the sync box is checked and -1 otherwise, and reSend starts as false for a fresh send.
     */
    private SSTM_SaveSetBean createSaveBean() {
        SSTM_SaveSetBean bean = new SSTM_SaveSetBean();
        bean.setType("bbs");
        bean.setAid(this.getHuodongId());
        bean.setCid(this.getCId());
        bean.setAt(this.getAt());
        bean.setNft(this.getNtf());
        bean.setSid(this.getSid());
        bean.setModule(module);
        bean.setParentId(parentId);
        bean.setCircleId(this.circleId);
        bean.setReSend(false);

        bean.setShareType(shareView.getThirdShareType());
        bean.setSyn(syncView.getIsCheck() ? 3 : -1);
        return bean;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // A new random id per bindData call; createTopicPost stamps it on every post built
        // afterwards, so repeated saves and sends from this screen share one id.
        this.uuid = UUID.randomUUID().toString();
        setMinLimitInput(15);

        this.setTitle(this.getTitleText());
        this.setRightBtnText(this.getString(R.string.complete));

        // Text and attachment changes both fire this listener, so the right button turns green as
        // soon as checkInputTValidate passes and white otherwise.
        onUpdateTitleRightTextColor = new TitleRightTextColorListener() {

            @Override
            public void onUpdateTitleRightTextColor(int color) {
                if (checkInputTValidate()) {
                    setRightBtnTextColor(getColor(R.color.green));
                } else {
                    setRightBtnTextColor(getColor(R.color.white));
                }
            }
        };

        editTextView.setOnUpdateTitleRightTextColor(onUpdateTitleRightTextColor);
        addContentView.setOnUpdateTitleRightTextColor(onUpdateTitleRightTextColor);
        editTextView.setBottomView(bottomView);
        // Restoring a draft is asynchronous, and the UI is filled in later by updateUI on the main
        // thread.
        if (!"mod".equals(type)) {
            initSaveContentData();
        }
        // Only the topic-push module lets the attachment view accept network images.
        if (module == SSTM_SaveSetBean.MODULE_TOPIC_PUSH) {
            addContentView.setIsNeedNetworkImage(true);
        } else {
            addContentView.setIsNeedNetworkImage(false);
        }
        editTextView.showInputSoft();
    }

    public void setShareType(int type) {
        shareView.setShareType(type);
    }

    /**
     * Handles both back and the left button. An open bottom panel is only closed and the screen
     * stays. With no changes in any panel, the draft is deleted and the screen finishes. Otherwise
     * one confirm dialog, built on first use and reused, is shown. Its yes button saves a draft,
     * and its no button deletes the stored draft; both then finish.
     */
    public void showGenderDialog() {
        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
            editTextView.setIsFaceViewShowing(false);
        } else {
            if (!isShowDialog()) {
                ViewUtils.hideKeyboard(editTextView.getEditText());
                deleteSavedPost();
                finish();
            } else {
                editTextView.setSoftKeyboardShowing(false);
                if (saveDialog == null) {
                    saveDialog = new ConfirmDialog(getContext());
                    saveDialog.setContent("是否保存当前编辑内容？");
                    saveDialog.setYesButton(this.getString(R.string.affirm), new View.OnClickListener() {
    
                        @Override
                        public void onClick(View v) {
                            ViewUtils.hideKeyboard(editTextView.getEditText());
                            saveContent();
                            saveDialog.dismiss();
                            finish();

                        }
                    });
                    saveDialog.setNoButton("取消", new View.OnClickListener() {
    
                        @Override
                        public void onClick(View v) {
                            deleteSavedPost();
                            saveDialog.dismiss();
                            finish();
                        }
                    });
                }
                saveDialog.show();
            }
        }

    }

    protected String getSid() {
        return null;
    }

    protected String getAt() {
        return null;
    }

    protected String getCId() {
        return null;
    }

    protected String getHuodongId() {
        return null;
    }

    public String getNtf() {
        // Joins the uuids of the chosen friends with ";" and no trailing separator, for example a,
        // b, c gives "a;b;c". Both an empty and a null list give "".
        List<SelectedItem> list = this.recommendFriendSeeView.getFriends();
        if (list == null || list.size() == 0) {
            return "";
        }

        String str = "";
        for (int i = 0; i < list.size() - 1; i++) {
            str += list.get(i).getUuid() + ";";
        }
        str += list.get(list.size() - 1).getUuid();
        return str;
    }

    /**
     * Deletes on a worker thread without waiting, so callers may finish the activity before the
     * delete completes. Rows are matched on the parentId column against the current parentId,
     * which is "" when none was passed in.
     */
    final void deleteSavedPost() {
        new Thread() {

            @Override
            public void run() {
                TopicPostDb.deleteTopicPost(parentId, "parentId");
            }

        }.start();

    }

    /**
     * True when any of the text, attachment, sync or share panels reports a change; this decides
     * whether the save prompt appears.
     */
    private boolean isShowDialog() {
        return editTextView.isChanged()
                || addContentView.isChanged()
                || syncView.isChanged()
                || shareView.isChanged();
    }

    ConfirmDialog     saveDialog;

    @Override
    protected void handleLeftButtonClicked() {
        editTextView.hideSoftKeyboard();
        showGenderDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; showGenderDialog alone decides whether the screen
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGenderDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected String getTitleText() {
        return this.getString(R.string.topic_speak);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_send_yoyo);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightButtonClicked();
        // The isClicked guard makes taps during an unfinished send do nothing.
        if (!this.isClicked) {
            if (this.checkInputTValidate()) {
                this.isClicked = true;
                send();

            } else {
                // Divides the stored doubled limit by two, so the default 30 is shown to the user
                // as 15.
                ToastUtil.showTopToast(String.format("请至少输入%d个字", this.minLimitIput / 2));
            }

        }
    }

    /**
     * Subclasses can override this to change which rule decides whether sending is allowed and how
     * the right button is coloured.
     */
    protected boolean checkInputTValidate() {
        return this.checkInputTextValidateWhenSendPost();
    }

    @Override
    protected void findView() {
        super.findView();
        editTextView = (AddTextView) findViewById(R.id.edittext_veiw_root);
        addContentView = (AddContentView) findViewById(R.id.other_veiw_root);
        syncView = (AddSyncAndLocationView) findViewById(R.id.sync_location_veiw_root);
        shareView = (AddShareView) findViewById(R.id.share_veiw_root);
        bottomView = (BottomView) findViewById(R.id.bottom_view_root);
        // The reminder view is owned by the sync panel, so it can only be fetched after syncView
        // is bound.
        recommendFriendSeeView = this.syncView.getRecommendView();

    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        if (intent != null) {
            // A missing module extra gives 0, and a missing circle type defaults to the private
            // circle value.
            module = intent.getIntExtra("module", 0);
            this.parentId = intent.getStringExtra("parent_id");
            // Normalising to "" keeps the draft query, the delete and the equals check in
            // initSaveContentData working on a non-null key.
            if (this.parentId == null) {
                this.parentId = "";
            }
            this.circleId = intent.getStringExtra("circleId");
            this.circleType = intent.getIntExtra(CircleConstants.EXTRA_CIRCLE_TYPE, CircleType.PRIVATE.value);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.addContentView.setOnSizeChanged(new AddContentView.OnSizeChanged() {

            @Override
            public void onSizeChanged(int changStatus) {
                // Status 0 resizes for the add-button layout and 1 resizes for the image grid; any
                // other status leaves the layout unchanged.
                if (changStatus == 0) {
                    addContentView.setAddViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
                } else if (changStatus == 1) {
                    addContentView.setGridViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
                }
            }
        });
        addContentView.setOnHideSoftKeyBoard(new AddContentView.OnHideSoftKeyBoard() {

            @Override
            public void onHideSoftkeyboard() {
                editTextView.hideSoftKeyboard();
            }
        });

        recommendFriendSeeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectFriends();
            }
        });
    }

    public void selectFriends() {
        // Opens the chooser with the friends already chosen preselected. Request code 10004 routes
        // its result back to the friend branch of onActivityResult.
        ChooseOrganizationActivity.startChooseOrganizationSelected(getContext(),
                                                                   ChooseContactType.Default,
                                                                   "提醒谁看",
                                                                   this.recommendFriendSeeView.getFriends(),
                                                                   true,
                                                                   10004);

    }

    public void addFriends(ArrayList<SelectedItem> list) {
        // Replaces the reminder view's list with the given one.
        this.recommendFriendSeeView.setData(list, 0);
    }

    public void setSyncViewVisible(int syncType) {
        this.syncView.setViewVisible(syncType);
    }

    public void setAddContentViewStatus(int status) {
        this.addContentView.setStatus(status);
    }

    public void initAddTextView(Content content) {
        this.editTextView.initView(content);
    }

    /**
     * Writes editHint into the editor as its text; sendTopicType is not read.
     */
    public void initEditTextView(int sendTopicType, String editHint) {
        this.editTextView.setText(editHint);
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCheck(boolean check) {
        this.syncView.setCheck(check);
    }

    /**
     * These three methods differ only in which of the image, video and vote entry points they
     * hide.
     */
    public void showAllAddViews() {
        addContentView.showImagesView(View.VISIBLE);
        addContentView.showVideoView(View.VISIBLE);
        addContentView.showAddVoteView(View.VISIBLE);

    }

    public void showAddViewsWithoutVideo() {
        addContentView.showImagesView(View.VISIBLE);
        addContentView.showVideoView(View.GONE);
        addContentView.showAddVoteView(View.VISIBLE);
    }

    public void showAddViewsWithoutVote() {
        addContentView.showImagesView(View.VISIBLE);
        addContentView.showVideoView(View.VISIBLE);
        addContentView.showAddVoteView(View.GONE);

    }

    protected void initSaveContentData() {
        new Thread() {

            @Override
            public void run() {
                // Runs off the main thread; the query filters by parentId and current user name.
                final List<TopicPost> list = TopicPostDb.querySavedTopicPost(parentId,
                                                                             XmppUtils.getCurrentUserName());
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Null rows and rows without a parent id are skipped. The first row whose
                        // parent id equals parentId becomes topicPost, and createTopicPost later
                        // reuses and overwrites that object.
                        if (list.get(i) == null || list.get(i).getParentId() == null) {
                            continue;
                        }
                        if (list.get(i).getParentId().equals(parentId)) {
                            topicPost = list.get(i);
                            break;
                        }
                    }

                    // updateUI must run on the UI thread, and it is posted only when a matching
                    // draft was found.
                    if (topicPost != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                updateUI();
                            }
                        });
                    }
                }
            }

        }.start();
    }

    /**
     * Rebuilds the editor from the restored draft. Text and location come first, then images as
     * AttachImageItem built from each stored url and thumbnail, then the video, then the vote. A
     * vote whose multi-select flag is 0 is restored as single-select.
     */
    protected void updateUI() {
        this.editTextView.initView(topicPost.getContent());
        this.setLocationInfo(topicPost.getContent().loc);
        if (topicPost.hasImages()) {
            List<AttachImageItem> attchImages = new ArrayList<AttachImageItem>();
            for (int i = 0; i < topicPost.getContent().pic.size(); i++) {
                AttachImageItem image = new AttachImageItem();
                image.setOriginUrl(topicPost.getContent().pic.get(i).url);
                image.setThumbUrl(topicPost.getContent().pic.get(i).thm);
                attchImages.add(image);
            }
            this.addImages(attchImages);
        }
        if (topicPost.hasVideo()) {
            this.addVideo(topicPost.getContent().vdo);
        }

        if (topicPost.hasVote()) {
            Vote vote = topicPost.getContent().avote;
            this.addVote(vote.getIsmultiselectable() == 0, vote.getTitle(), vote.getItems());
        }

    }

    public void showVoteView(int visiblity) {
        this.addContentView.showVoteView(visiblity);
    }

    /**
     * For comments, any non-empty text is enough and no minimum length applies.
     */
    protected boolean checkInputTextValidateWhenSendComment() {
        return !TextUtils.isEmpty(this.editTextView.getEditTextValue());
    }

    protected boolean checkInputTextValidateWhenSendPost() {
        // Image or video attachments alone satisfy validation, except for creating a topic,
        // sharing to a circle or updating a topic. Those send types, and posts without media, need
        // trimmed text whose StringUtils length is at least minLimitIput.
        if (this.sendType != SendHelper.COMMON_SEND_CREATE_TOPIC
                && this.sendType != SendHelper.COMMON_SEND_SHARE_TO_CIRCLE
                && this.sendType != SendHelper.COMMON_SEND_UPDATE_TOPIC
                && (this.addContentView.hasImages() || this.addContentView.hasVideo())) {
            return true;
        }
        return StringUtils.getLength(this.editTextView.getEditText()
                                             .getText()
                                             .toString()
                                             .trim()) >= this.minLimitIput;

    }

    protected boolean checkInputTextValidateWhenSendTopic() {
        return StringUtils.getLength(this.editTextView.getEditText()
                                             .getText()
                                             .toString()
                                             .trim()) >= this.minLimitIput;

    }

    public void setMinLimitInput(int minLimitIput) {
        // The editor receives the count as given, while this class keeps it doubled for its own
        // comparisons, for example 15 here and 30 stored.
        this.minLimitIput = minLimitIput * 2;
        this.editTextView.setMinLenghtInput(minLimitIput);

    }

    /**
     * Empty uris are ignored. After adding, the container is resized to fit the image grid.
     */
    public void addImage(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        addContentView.addImage(uri);
        this.addContentView.setGridViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
    }

    public void addImages(List<AttachImageItem> uris) {
        // Null or empty lists are ignored, so no resize happens and no empty grid is shown.
        if (uris == null || uris.size() == 0) {
            return;
        }
        addContentView.addImages(uris);
        this.addContentView.setGridViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
    }

    public void addVideo(Video video) {
        if (video == null) {
            return;
        }

        // After adding, the container height is switched to the video layout.
        addContentView.addVideo(video);
        this.addContentView.setVideoViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
    }

    public void showAddVideoView(int visiblity) {
        this.addContentView.showAddVideoView(visiblity);
    }

    public void showAddVoteView(int visiblity) {
        this.addContentView.showAddVoteView(visiblity);
    };

    public void setLocationInfo(Location location) {
        if (location != null) {
            // A null location leaves any earlier selection unchanged.
            this.syncView.initSelectedLocation(location);
        }
    }

    public void showSyncView(int visiblity) {
        this.syncView.setVisibility(visiblity);
    }

    public void showSyncView2(int visiblity) {
        this.syncView.showSyncView(visiblity);
    }

    @Override
    protected void onDestroy() {
        // Hides the loading hint and releases the share panel's receiver, the helper's receiver
        // (only if a send created one) and the shared third-party share instance, all before the
        // base class tears down.
        LoadingHint.hideHint();
        this.shareView.unRegisterReceiver();
        if (sendHelper != null) {
            sendHelper.unregisterReciver();
        }
        ThirdPartShareManager.clearInstance();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keyboard visibility follows the activity: hidden when paused and shown again on resume.
        editTextView.hideSoftKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        editTextView.showInputSoft();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the camera request, any result other than cancel adds the picked image, even if data
        // is null. The other request codes are handled only when data is present.
        if (requestCode == MultimediaUtil.REQUEST_TAKE
                && resultCode != Activity.RESULT_CANCELED) {
            addContentView.addImage();
            this.addContentView.setGridViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
        } else {
            if (data != null) {
                switch (requestCode) {
                    case 10001: {
                        // 10001 delivers a serializable list of picked images, and addImages
                        // ignores it when null or empty.
                        ArrayList<AttachImageItem> list = (ArrayList<AttachImageItem>) data.getSerializableExtra(CircleConstants.getImagesResultKey());
                        addImages(list);
                        break;
                    }
                    case 10002: {
                        // 10002 delivers a network video model, which is wrapped in a Video before
                        // being attached.
                        NetworkVideoItemModel model = (NetworkVideoItemModel) data.getSerializableExtra(CircleConstants.getVideoResultKey());
                        Video video = new Video(model);
                        addVideo(video);
                        break;
                    }
                    case 10003: {
                        addVote(data);
                        break;
                    }
                    // 10004 is the friend chooser started by selectFriends. If the result is not
                    // an ArrayList, members keeps its previous value and the view is refreshed
                    // with that.
                    case 10004: {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            if (extras.containsKey("RESULT_KEY")) {
                                Serializable seriable = extras.getSerializable("RESULT_KEY");
                                if (seriable != null && seriable instanceof ArrayList) {
                                    this.members = (ArrayList<SelectedItem>) seriable;
                                }
                                addFriends(members);
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }

        }

    }

    /**
     * Reads the radio flag (false when absent), the title and the item list; it does nothing when
     * the intent has no extras.
     */
    public void addVote(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {

            this.addVote(intent.getBooleanExtra("isRadio", false),
                         intent.getStringExtra("votetitle"),
                         (ArrayList<Item>) extras.getSerializable("vote_list"));
        }

    }

    public void addVote(Vote vote) {
        if (vote != null) {
            this.addVote(vote.getIsmultiselectable() == 0, vote.getTitle(), vote.getItems());
        }

    }

    /**
     * Votes without items are ignored. Otherwise the vote is added and the container is resized
     * for the vote layout.
     */
    public void addVote(boolean isSingleSelect, String title, List<Item> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        this.addContentView.addVote(isSingleSelect, title, list);
        this.addContentView.setVoteViewHeight((LinearLayout.LayoutParams) addContentView.getLayoutParams());
    }

    protected void createSendHelper() {
        // Built only once, so the sendType and circleType present at the first send remain in
        // force for this helper.
        if (this.sendHelper == null) {
            sendHelper = new SendHelper(this, true, this.sendType);
            sendHelper.setCircleType(circleType);
        }
    }

    /**
     * Order matters: the helper must exist and createTopicPost must refresh the topicPost field
     * before it is handed to SendHelper. Success clears the guard and deletes the stored draft,
     * while failure only clears the guard, so the draft remains.
     */
    protected void send() {
        this.editTextView.hideSoftKeyboard();
        createSendHelper();
        createTopicPost();
        sendHelper.send(topicPost, new SendHelper.OnSend() {

            @Override
            public void onSendSucess(String id, TopicModel model) {
                isClicked = false;
                deleteSavedPost();

            }

            @Override
            public void onSendFailure(String id, TopicModel model) {
                isClicked = false;
            }
        });

    }

    final void saveContent() {
        // Builds the post on the calling thread, where the views are read, and hands only the
        // finished object to the worker thread for storage.
        final TopicPost topicPost = createTopicPost();
        new Thread() {

            @Override
            public void run() {
                TopicPostDb.saveTopicPost(topicPost, "parentId");
            }

        }.start();

    }

    protected TopicPost createTopicPost() {
        // Reuses the same object across calls, including a restored draft, and overwrites its
        // fields each time.
        if (topicPost == null) {
            topicPost = new TopicPost();
        }
        topicPost.setCircleId(circleId);
        if (this.sendType == SendHelper.COMMON_SEND_CREATE_TOPIC
                || this.sendType == SendHelper.COMMON_SEND_SEND_TOPIC_POST
                || this.sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC
                || this.sendType == SendHelper.COMMON_SEND_UPDATE_TOPIC_POST) {
            // Promotion info is built only the first time. Later calls keep its first image, type
            // and text even after the editor or attachments change.
            if (recommendInfo == null) {
                createPromoteContent(this.parentId);
            }
            topicPost.recommendInfo = recommendInfo;
        }
        topicPost.members = this.members;
        topicPost.bean = createSaveBean();

        Content content = new Content();
        content.setTxt(this.editTextView.getEditTextValue());
        content.pic = addContentView.getUploadedUrls();
        content.loc = syncView.getLocationBean();
        content.avote = addContentView.getSstm_vot();
        // A vote's title is replaced by the current editor text.
        if (content.avote != null) {
            content.avote.setTitle(this.editTextView.getEditTextValue());
        }
        content.vdo = addContentView.getVideoBean();
        content.vic = bottomView.getVoiceBean();
        topicPost.setContent(content);
        topicPost.setParentId(this.parentId);
        topicPost.setPortraiturl(XmppUtils.getCurrentUser().getPortraitUrl());
        topicPost.setNickname(XmppUtils.getCurrentUser().getNickname());
        topicPost.setUsername(XmppUtils.getCurrentUserName());
        topicPost.setCreatetime("1分钟前");
        topicPost.setId(this.uuid);
        // A floor index of -1 and the fixed creation text mark this as a locally built post, and
        // the id is the uuid from bindData.
        topicPost.setFloorindex(-1);
        return topicPost;
    }
    /**
     * Set in bindData and used as the id of every post this screen builds.
     */
    protected String uuid;

    protected void createPromoteContent(String id) {
        if (DebugLog.debug) {
            DebugLog.logDebug("SendActivity", "createPromoteContent");
        }
        if (recommendInfo == null) {
            recommendInfo = new RecommendInfo();
        }
        // The given id is used only when parentId is empty.
        recommendInfo.setId(!TextUtils.isEmpty(parentId) ? parentId : id);
        // Falls back to the circle portrait when the post has no image or video.
        String imageUrl = this.circlePortailImageUrl;
        // 无图评论
        recommendInfo.setRecommendType(RecommendType.TopicNoImage);
        // Images win over video. With images, the first image's url is used and the type becomes
        // Topic; with only a video, its thumbnail is used. Without either, the type stays
        // TopicNoImage.
        if (addContentView.hasImages()) {
            // The first image sets the image URL and the Topic type when at least one image is
            // attached.
            if (addContentView.getImages() != null && addContentView.getImages().size() > 0) {
                imageUrl = addContentView.getImages().get(0).getUrl();
                recommendInfo.setRecommendType(RecommendType.Topic);
            }

        } else if (addContentView.hasVideo()) {
            // 有视频
            imageUrl = addContentView.getVideoBean().thm;
            recommendInfo.setRecommendType(RecommendType.Topic);
        }
        recommendInfo.setImageUrl(imageUrl);
        recommendInfo.setContent(this.editTextView.getEditTextValue());
        // The private flag is true only when circleType equals the private circle value, which
        // getIntentData also uses as the default.
        recommendInfo.setPrivateCircle(circleType == YoYoEnum.CircleType.PRIVATE.value);
        recommendInfo.setSource(this.circleName);
    }


}
