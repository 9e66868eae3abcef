/*
 * Collects an applicant's details for a circle-master application. The current user's nickname and
 * mobile are shown read-only, the user types an email and a reason and attaches pictures, and
 * submit validates the form and hands an ApplyMasterModel to an ApplyMasterSendTask on a new
 * thread. imageItems holds the chosen pictures followed by one trailing add-button item, and the
 * grid hint, the picker hand-off and the submit count all rely on that item being last. The send
 * callbacks clear the submitting flag and copy uploaded URLs back into imageItems, and on success
 * they open the screen chosen by fromPageType. circleId is static, so every instance shares it,
 * and both launch and getIntentData set it.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.send.ApplyMasterSendTask;
import net.velrevo.yoyoapp.common.send.OnSend;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.UploadFileCommonActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.PublicCircleActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.adapter.AttachImageAdapter;
import net.velrevo.yoyoapp.module.settings.entity.ApplyMasterModel;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.HorizontalListView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.FormValidationUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class RecruitCentralityIndividualInfoActivity extends UploadFileCommonActivity
  implements View.OnClickListener, OnSend
{

  protected Titlebar titlebar;
  protected EditText emailEdit;
  protected MaxByteLengthEditText reasonEdit;
  protected TextView surplusCountText;
  protected HorizontalListView imageGrid;
  protected Button submitButton;
  protected TextView gridHintText;
  protected AttachImageAdapter imageAdapter;
  private ListViewWithoutScroll infoList;
  /**
   * Holds the nickname and then the mobile, in the same order as the label array read in
   * buildProposerData.
   */
  protected String[] proposerInfo;
  View placeholderView;
  /**
   * Copy of the real pictures without the add button, handed to the image picker. It stays null
   * until at least one picture exists.
   */
  private List<AttachImageItem> selectedImages;
  ApplyMasterModel applyModel;
  private String reason;
  private String nickname;
  private String mobile;
  private String email;
  /**
   * Static, so it outlives the activity and is overwritten by every launch call and every
   * getIntentData.
   */
  private static String circleId;
  /**
   * A fresh random id is made in each bindData and passed with the model to the send task.
   */
  private String uuid;
  private final int maxReasonLength = 200;
  protected List<AttachImageItem> imageItems = new ArrayList();
  int uploadIndex;
  /**
   * Index of the picture the preview/delete menu was opened for.
   */
  int currentImageIndex = 0;
  private int itemCount = 0;
  /**
   * Chooses the screen opened after a successful send. It defaults to 1.
   */
  private int fromPageType = 1;
  ChoiceDialog2 imageDialog;
  View clickedView;
  /**
   * A reused list handed to applyModel. fillApplyModel clears and refills it, so applyModel.images
   * and this field are the same list.
   */
  private List<Image> images;
  /**
   * Blocks a second submit while a send is running. All three send callbacks reset it.
   */
  private boolean submitting = false;
  /**
   * Count of real pictures, set in submitApply as the size of imageItems minus the add button.
   */
  private int imageCount;

	public static void launch(Context context, String circleId, int switchFromPageType) {
		Intent intent = new Intent(context, RecruitCentralityIndividualInfoActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("switchFromPageType", switchFromPageType);
		context.startActivity(intent);
		// Also stores the id in the static field at once, before the new activity reads its
		// extras.
		RecruitCentralityIndividualInfoActivity.circleId = circleId;
	}

  void showImageMenu(int index)
  {
    this.currentImageIndex = index;
    // The dialog is built once with its two entries and reused for later pictures.
    if (this.imageDialog == null) {
      this.imageDialog = new ChoiceDialog2(getContext());
      this.imageDialog.setOnItemClickListener(new ImageMenuItemClickListener(this));
      this.imageDialog.setItems(new String[] { getString(R.string.preview_image), getString(R.string.del_image) });
    }
    this.imageDialog.show();
  }

  /**
   * Copies thumbnail and original URLs back into imageItems by position. images is built from the
   * first imageCount items, so every index exists in imageItems.
   */
  void applyThumbs(List<Image> images)
  {
    for (int i = 0; ; ++i)
    {
      if (i >= images.size())
        return;
      imageItems.get(i).setThumbUrl(images.get(i).getThm());
      imageItems.get(i).setOriginUrl(images.get(i).getUrl());
    }
  }

  private void handleSendSuccess(ApplyMasterModel model, String message)
  {
    // Reads the applyModel field rather than the model argument. Its images list was filled by
    // fillApplyModel before the send.
    applyThumbs(applyModel.images);
    this.submitting = false;
    LoadingHint.hideHint();
    CircleConstants.masterApplied = true;
    Intent intent = new Intent();
    intent.setFlags(603979776);
    intent.setAction("applyCircleMaster");
    // Types 1 and 17 also broadcast a circle refresh, and type 19 opens the topic screen without
    // one. Any other value sets no class, so the intent is resolved by its action alone.
    if (fromPageType == 1) {
	    intent.setClass(this, CircleDetailActivity.class);
    	openCircle();
    } else if (fromPageType == 17) {
	    intent.setClass(this, PublicCircleActivity.class);
    	openCircle();
    } else if (fromPageType == 19) {
    	intent.setClass(this, TopicPostActivity.class);
    }
    startActivity(intent);
  }
  //加载自己的用户数据
  private void loadUser(){
	  // Requires a logged-in user, since its fields are read without a null check.
	  UserItem user=XmppUtils.getCurrentUser();
	  nickname=user.getNickname();
	  mobile=user.getMobileno();
	  // An empty mobile only shows a warning. proposerInfo is still built, and validateAndSubmit
	  // blocks the submit later.
	  if(mobile==null||mobile==""||"".equals(mobile)){
		  ToastUtil.showToast("手机号码获取失败，请重新登录刷新数据");
	  }
	  proposerInfo=new String[]{nickname,mobile};
  }

  private void handleSendFailed(ApplyMasterModel model, String message)
  {
    applyThumbs(applyModel.images);
    this.submitting = false;
    LoadingHint.hideHint();
  }

  private void setupProposerList()
  {
	  // Maps each row's name to title_txt and its value to price_end_txt.
	  SimpleAdapter infoAdapter=new SimpleAdapter(getContext(), buildProposerData(), R.layout.item_lianghao_settle_accounts_yoyo,
	          new String[] { "name", "value" }, new int[] { R.id.title_txt, R.id.price_end_txt });
    this.infoList.setShowFooter(true);
    this.infoList.setDividerMarginsEnabled(false);
    this.infoList.setClickReflection(false);
    this.infoList.setAdapter(infoAdapter);
  }
  private List<? extends Map<String, ?>> buildProposerData() {
	    List data=new ArrayList();
	    // The label array must have at least as many entries as proposerInfo, here two, for
	    // names[i] to be in range.
	    String[] names = getContext().getResources().getStringArray(R.array.recruit_centrality_proposer_phone);
	    Map map;
	    for(int i=0;i<proposerInfo.length;++i) {
	      map = new HashMap();
	      map.put("name", names[i]);
	      map.put("value", proposerInfo[i]);
	      data.add(map);
	    }
	    return data;
	  }


  private void addAddButton()
  {
    AttachImageItem attachImageItem = new AttachImageItem();
    // isAdd 0 marks the add-button entry. Real pictures get 1, as in onImageCropped.
    attachImageItem.isAdd = 0;
    imageItems.add(attachImageItem);
  }

  private void setupImageGrid()
  {
    this.gridHintText.setVisibility(View.GONE);
    // The hint shows only when the add button is the only item, meaning no picture is attached.
    if (imageItems.size() == 1) {
      this.gridHintText.setVisibility(View.VISIBLE);
    }
    imageAdapter = new AttachImageAdapter(this, imageItems, 3);
    imageAdapter.setMaxCount(9);
    imageGrid.bindAdapter(imageAdapter);
    imageAdapter.notifyDataSetChanged();
    itemCount = imageAdapter.getItemHeight();
  }


  private void updateEmptyHint()
  {
    // This only hides the hint. Nothing here shows it again, even when the list falls back to only
    // the add button.
    if (imageItems.size() != 1)
      gridHintText.setVisibility(View.GONE);
  }

  /**
   * Copies every item except the trailing add button, in place of an earlier copy. With only the
   * add button the loop bound is 0, so a null selectedImages is never touched.
   */
  private void collectSelectedImages()
  {
    int i = imageItems.size();
    if ((selectedImages == null) && (imageItems.size() > 1)) {
      selectedImages = new ArrayList();
    }
    if (selectedImages != null) {
      selectedImages.clear();
    }
    // Leaves the add button out of the count. For example, three pictures plus the add button give
    // size 4, and indexes 0 to 2 are copied.
    --i;
    for (int j = 0; ; ++j) {
      if (j >= i) {
        return;
      }
      selectedImages.add(imageItems.get(j));
    }
  }

  private void submitApply()
  {
    if (submitting) {
      return;
    }
    // Leaves out the trailing add button. With only that item the count is 0, and the user is
    // asked for a picture instead of a send starting.
    this.imageCount = (imageItems.size() - 1);
    if (this.imageCount == 0) {
      ToastUtil.showToast("有图有真相，请贴图");
    } else {
      submitting = true;
      LoadingHint.showHint(this);
      // Must come after imageCount is set, since fillApplyModel copies exactly imageCount items.
      fillApplyModel();
      // This activity is both the context and the OnSend callback. The two dpToPx(60) values are
      // passed as the task's size arguments.
      ApplyMasterSendTask applyMasterSendTask = new ApplyMasterSendTask(this, 13, applyModel, DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F), this);
      // Runs the task on a new thread so the UI thread is not held while it works.
      new Thread(applyMasterSendTask).start();
    }
  }

  private void fillApplyModel()
  {
    if (applyModel == null) {
      applyModel = new ApplyMasterModel();
    }
    if (images == null) {
      images = new ArrayList();
    } else {
      images.clear();
    }

    // Copies the first imageCount items, which leaves out the add button, then stores the form
    // fields and the uuid from bindData in the model.
    for (int i = 0; ; ++i) {
      if (i >= imageCount) {
        applyModel.images = images;//传递当前应用中图片的集合
        applyModel.reason = reason;//理由
        applyModel.email = email;//邮箱
        // Uses the static circleId, which holds the id from the last launch or intent read.
        applyModel.circleId = circleId;
        applyModel.uuid = uuid;
        return;
      }
      AttachImageItem attachImageItem = imageItems.get(i);
      images.add(new Image(attachImageItem.getThumUrl(), attachImageItem.getOriginUrl(), attachImageItem.dateModified));
    }
  }

  private void openCircle(){
    Bundle bundle = new Bundle();
    // Uses the action name itself as the bundle key, with the value 1.
    bundle.putInt(CircleConstants.getRefreshAction(), 1);
    BroadcastUtil.sendBroadcast(this, CircleConstants.getRefreshAction(), bundle);
  }

  @Override
  protected void onChooseResult(int position)
  {
    super.onChooseResult(position);
    // Refreshes selectedImages first so the picker opens with the pictures already attached.
    collectSelectedImages();
    switch (position) {
      case 1://打开相册
    	// handleImageResult matches request 10001 to read the picked list back.
    	ActivityLauncher.startActivityForResultWithImages(this, LocalImageActivity.class, 10001, selectedImages);
        break;
    }
  }

  @Override
  protected void handleImageResult(int requestCode, int resultCode, Intent data)
  {
    // Code 200 with any result other than cancel counts as a finished crop, read from imageUri,
    // and needs no data. Other codes need a non-null intent.
    if ((requestCode == 200) && (resultCode != Activity.RESULT_CANCELED)) {
      onImageCropped(imageUri.getPath());
    } else if (data != null) {
      switch (requestCode){
        case 10001:
          // The picker returns the whole selection, and onImagesSelected replaces the current list
          // with it.
          List<AttachImageItem> pickedImages = (ArrayList<AttachImageItem>)data.getSerializableExtra(CircleConstants.getImageListKey());
          onImagesSelected(pickedImages);
          break;

      }
    }
    
  }

  @Override
  protected void onImageCropped(String croppedImagePath)
  {
    AttachImageItem attachImageItem = new AttachImageItem();
    attachImageItem.setThumbUrl(croppedImagePath);
    attachImageItem.isAdd = 1;
    // Inserts before the last position so the add button stays last. For example, [A, add] becomes
    // [A, B, add].
    imageItems.add(imageItems.size() - 1, attachImageItem);
    imageAdapter.notifyDataSetChanged();
    updateEmptyHint();
  }

  @Override
  protected void onImagesSelected(List<AttachImageItem> items)
  {
    super.onImagesSelected(items);
    // A null list leaves the current pictures as they are. Otherwise the list is replaced and the
    // add button is appended again.
    if (items != null) {
      imageItems.clear();
      imageItems.addAll(items);
      addAddButton();
      updateEmptyHint();
      imageAdapter.notifyDataSetChanged();
    }
  }

  protected void handleUploadFailed(ApplyMasterModel applyCircleMasterModel, String errMsg)
  {
    // The flag is cleared at once on the calling thread, and only the UI work is posted to the
    // main thread.
    submitting = false;
    runOnUiThread(new UploadFailRunnable(this));
  }

  public void onSendSuccess(Object object, String uuid)
  {
    // Casts the payload back to the model handed to the send task.
    handleSendSuccess((ApplyMasterModel)object, uuid);
  }

  public void onSendFailed(Object object, String uuid)
  {
    handleSendFailed((ApplyMasterModel)object, uuid);
  }

  public void onUploadFailed(Object object, String message)
  {
    handleUploadFailed((ApplyMasterModel)object, message);
  }
  
  public void validateAndSubmit() {
	    email = emailEdit.getText().toString();
	    reason = reasonEdit.getText().toString();
	    // Checks run in this order: mobile, email present, email format, reason present, reason at
	    // least 15 by StringUtils.getTextLength, then the picture count. The first failure shows
	    // one toast and stops.
	    if (mobile == null||mobile==""||"".equals(mobile)) {
	      ToastUtil.showToast("手机号码获取失败，请重新登录刷新数据");
	    } else if (email == "" || email == null || email.equals("")) {
	      ToastUtil.showToast(getString(R.string.email_not_null));
	    } else {
	      if (email.equals("")) {
	        return;
	      }
	      int inputLength = StringUtils.getTextLength(reason);
	      if (FormValidationUtil.isValidEmail(this.email) == false) {
	        ToastUtil.showToast(getString(R.string.check_input_exactness_email));
	      } else if (reason.equals("") || reason == "" || reason == null) {
	        ToastUtil.showToast(getString(R.string.input_apply_for_reason));
	      } else if (inputLength < 15) {
	        ToastUtil.showToast("申请理由最低要求填写15个字");
	      } else if (imageItems.size() == 0) {
	        ToastUtil.showToast(getString(R.string.upload_image));
	      } else {
	        submitApply();
	      }
	    }
	  }

  protected void bindData()
  {
    // A new uuid is made on every bindData, before the base class binds.
    this.uuid = UUID.randomUUID().toString();
    super.bindData();
    chooseMode = 0;
    imageType = 1;
    titlebar.setTitle(getString(R.string.individual_data));
    // loadUser must come before setupProposerList, which reads proposerInfo.
    loadUser();//加载用户数据
    // The add button goes in before setupImageGrid, so the grid starts with exactly that one item
    // and shows the hint.
    addAddButton();
    setupImageGrid();
    setupProposerList();
    chooseImageItems = getStringArray(R.array.topicpost_addpictures_array2);
  }

  protected void findView()
  {
    super.findView();
    titlebar = (Titlebar) findViewById(R.id.titlebar_recruit_centrality_info);
    infoList = (ListViewWithoutScroll) findViewById(R.id.recruit_centrality_info_listview);
    imageGrid = (HorizontalListView) findViewById(R.id.recruit_centrality_info_gridview);
    surplusCountText = (TextView)findViewById(R.id.surplus_count_recruit_centrality);
    reasonEdit = (MaxByteLengthEditText)findViewById(R.id.reason_edit);
    // The limit is 200 bytes, the same as maxReasonLength. The 15-character minimum is checked
    // only on submit.
    reasonEdit.setMaxBytes(200);
    emailEdit = (EditText)findViewById(R.id.mail_edit);
    submitButton = (Button)findViewById(R.id.recruit_centrality_info_btn);
    gridHintText = (TextView)findViewById(R.id.gridview_text_recruit);
  }

  protected void getIntentData(Intent intent)
  {
    super.getIntentData(intent);
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      // Overwrites the static circleId. getInt gives 0 if the page type key is absent.
      circleId = bundle.getString("circleId");
      fromPageType = bundle.getInt("switchFromPageType");
    }
  }

  public void onClick(View view)
  {
    // Handles the title bar back button and the submit button, which setListener registers.
    switch (view.getId())
    {
    case R.id.titlebar_left_button:
        finish();
      break;
    case R.id.recruit_centrality_info_btn://提交按钮
      validateAndSubmit();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recruit_centrality_individual_info_yoyo);
  }

  protected void onDestroy()
  {
    ViewUtils.showKeyboard(reasonEdit);
    finish();
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    ViewUtils.showKeyboard(reasonEdit);
  }

  protected void setListener()
  {
    super.setListener();
    titlebar.setLeftButtonClickListener(this);
    submitButton.setOnClickListener(this);
    reasonEdit.addTextChangedListener(new WordLimitTextWatcher(this));
    imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));
  }
}
