/*
 * Second step of creating a circle: it collects a name, a category (public circles only), a head
 * picture, a poster and a description, checks them locally and then through server requests, and
 * hands a CircleDetailModel to step three. The shared state is circleDetail. It is seeded from the
 * intent's circleItem or from a per-user, per-type draft file in the cache directory, and picture
 * crops, category results and the form fields all write into it. bindData uses the member grade
 * and the quota flag to choose between showing the form and showing a hint, and only
 * setupCategoryView fills the form and binds its click and description listeners. The next button
 * runs validateName and isInputValid and then sends the name-availability request. The later steps
 * (sensitive-word checks, the save threads, goToStep3) are non-private methods that nothing inside
 * this class calls.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.UploadFileCommonActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CreateCircleCountModel;
import net.velrevo.yoyoapp.module.circle.bean.IsNameExistModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.activity.MemberIntroduceActivity;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.FormValidationUtil;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CreateCircleStep2Activity extends UploadFileCommonActivity implements View.OnClickListener {

	/**
	 * Defaults to private, but getIntentData overwrites it from the extras. It decides the title,
	 * the quota rules, whether the category row shows, the minimum description length and the
	 * cache file name.
	 */
	int circleType = YoYoEnum.CircleType.PRIVATE.value;
	/**
	 * Stays empty for a new circle. It holds the circle's id only when an existing circleItem
	 * arrived in the extras, and checkNameExists sends it only when it is non-empty.
	 */
	private String circleId = "";
	/**
	 * One map reused by every request this class builds; each builder clears it before putting its
	 * own keys.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Must be non-null before the form is used: isInputValid, isFormValid, hasUnsavedContent,
	 * onImageCropped and onActivityResult all read it without a null check, so they depend on
	 * getIntentData having set it.
	 */
	private CircleDetailModel circleDetail = null;
	ConfirmDialog confirmDialog;
	
	/**
	 * Set with code 1 in getIntentData only when an existing circle is being edited; it is never
	 * assigned for a new circle.
	 */
	IsNameExistModel nameExistModel;
	private int fromType = 0;
	/**最小简介字节数**/
	private int minDescriptionLength;

	/**
	 * Quota figure from the extras, shown in the limit and upgrade hint texts.
	 */
	private int maxCircle;

	int memberGrade;

	/**
	 * From the "is_exceed" extra; when true, bindData and updateGradeView show the limit or
	 * upgrade hints instead of the form.
	 */
	boolean isExceed;

	private InputFilter nameFilter = new NameLengthFilter(this);
	/**
	 * Padding plus the trailing mark appended to the remaining-count text; updateSurplusCount
	 * picks one, two or three leading spaces depending on how many digits the count has.
	 */
	private String countSuffix = "X";
	/**
	 * Recomputed on every focus change from the title bar height and the category row's position;
	 * nothing else in this class reads it.
	 */
	int categoryBottom = 0;

	private TextWatcher nameTextWatcher = new NameTextWatcher(this);
	private Bundle bundle;
	
	/**
	 * Draft file path built in getIntentData from the current user name plus a private or public
	 * suffix, so each user keeps one draft per circle type.
	 */
	String cachePath;
	
	// 会员的剩余信息
	CreateCircleCountModel countModel = new CreateCircleCountModel();
	/**
	 * Receives the result of loadCircleCount, which onResume requests whenever the member grade
	 * has changed.
	 */
	ResponeHandler<CreateCircleCountModel> countHandler = new CreateCircleCountHandler(this);


	/**
	 * Launches this screen without a circleItem extra, so getIntentData takes the draft-cache
	 * path. The extra keys here match the ones getIntentData reads, and fromType is always put as
	 * 1.
	 */
	public static void start(Context context, int circleType, int memberGrade, int maxCircle, boolean isExceed, int type) {
		Intent intent = new Intent(context, CreateCircleStep2Activity.class);
		intent.putExtra(CircleConstants.CIRCLE_TYPE, circleType);
		intent.putExtra("member_grade", memberGrade);
		intent.putExtra("is_exceed", isExceed);
		intent.putExtra("max_circle", maxCircle);
		intent.putExtra("FROM_TYPE_KEY", 1);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_create_circle_step2_yoyo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// memberGrade is first set in getIntentData and bindData. If the current user's grade
		// differs when the screen resumes, it is stored and the circle counts are fetched again.
		if (memberGrade != XmppUtils.getCurrentUser().getMemberGradeInt()) {
			memberGrade = XmppUtils.getCurrentUser().getMemberGradeInt();
			loadCircleCount();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Bottom edge of the category row measured from the top of the title bar: the title bar
		// height plus the row's top and height. It is taken here because views have no size until
		// layout has run.
		categoryBottom = titlebar.getHeight() + categoryView.getTop() + categoryView.getHeight();
	}

	@Override
	protected void setListener() {
		super.setListener();
		titlebar.setOnButtonClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title bar buttons arrive through setListener. The category, next and upgrade views
		// only get this listener from bindListeners or bindUpgradeListener, so clicks on them do
		// nothing until those have run.
		switch (v.getId()) {
		/** 标题栏**/
		case R.id.titlebar_left_button:
			confirmExit();
			break;
		case R.id.category_view:
			CircleCategoryActivity.start(this, "分类选择", 1);
			break;
		case R.id.next_textview:
			submitNext();
			break;
		case R.id.update_membergrade_textview:
			openMemberIntroduce();
			break;
		case R.id.titlebar_right_text_button:
			onDataLoaded();
			break;
		}
	}

	/**
	 * The bundle is created lazily and cleared, but it is not passed to the launch; the member
	 * screen opens with no extras.
	 */
	private void openMemberIntroduce() {
		if(bundle == null){
			bundle = new Bundle();
		}
		bundle.clear();
		ActivityLauncher.openActivity(this, MemberIntroduceActivity.class);
	}

	/**点击下一步进行校验**/
	private void submitNext() {
		// The loading hint goes up first. It is taken down at once if either local check fails,
		// and left showing while checkNameExists sends its request.
		LoadingHint.showHint(this);
		if (isNameValid()) {
			if (isInputValid()) {
				checkNameExists(nameEditText.getText().toString());
			} else {
				LoadingHint.hideHint();
			}
		} else {
			LoadingHint.hideHint();
		}
	}

	/** 进入圈子保存第三步页面**/
	final void goToStep3() {
		Bundle bundle = new Bundle();
		bundle.putInt(CircleConstants.CIRCLE_TYPE, circleType);
		bundle.putSerializable("circleItem", buildCircleDetail());
		bundle.putInt("FROM_TYPE_KEY", fromType);
		ActivityLauncher.startActivityWithBundle(this, CreateCircleStep3Activity.class, false, bundle);
	}


	/**
	 * Reuses circleDetail so that picture paths from onImageCropped and the category from
	 * onActivityResult carry over. Only the name, type, description and creator are refreshed from
	 * the screen.
	 */
	final CircleDetailModel buildCircleDetail() {
		if (circleDetail == null) {
			circleDetail = new CircleDetailModel();
		}

		circleDetail.name = nameEditText.getText().toString();
		// Private circles always get the personal category label; public circles keep whatever
		// category onActivityResult stored.
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			circleDetail.circleType = YoYoEnum.CircleType.PRIVATE.value;
			circleDetail.categoryNameTwo = getResources().getString(R.string.personal);
		} else {
			circleDetail.circleType = YoYoEnum.CircleType.PUBLIC.value;
			circleDetail.categoryId = circleDetail.categoryId;
			circleDetail.categoryNameTwo = circleDetail.categoryNameTwo;
		}
		circleDetail.id = circleDetail.id;
		circleDetail.description = descriptionEditText.getText().toString();
		circleDetail.posterUrl = circleDetail.posterUrl;
		circleDetail.portraitUrl = circleDetail.portraitUrl;
		// creatorId is filled with the current user's id (his user name).
		circleDetail.creatorId = XmppUtils.getCurrentUserName();
		return circleDetail;
	}

	private boolean isNameValid() {
		return validateName(nameEditText.getText().toString());
	}

	/**
	 * Checks run in order and stop at the first failure: category (public only), head path, poster
	 * path, then the poster file and the head file must exist and pass AppFileUtils.isSmallFile,
	 * then the description. A missing file returns false with no toast.
	 */
	private boolean isInputValid() {
		boolean result = false;
		if (circleType == YoYoEnum.CircleType.PUBLIC.value && categoryTextView.getText().toString().equals(getString(R.string.please_choose))) {
			ToastUtil.showToast(R.string.select_circle_category_hint);
		} else if (TextUtils.isEmpty(circleDetail.portraitUrl)) {
			ToastUtil.showToast(R.string.not_select_head_image);
		} else if (TextUtils.isEmpty(circleDetail.posterUrl)) {
			ToastUtil.showToast(R.string.not_select_poster_image);
		} else {
			File file = new File((circleDetail.posterUrl));
			file.getAbsolutePath();
			boolean exist = file.exists();
			if (exist) {
				boolean checkFile = AppFileUtils.isSmallFile(file);
				if (!checkFile) {
					ToastUtil.showToast(R.string.image_exceed_size_error_hint);
					return result;
				}
			} else {
				return result;
			}
			// 判断头像
			file = new File((circleDetail.portraitUrl));
			exist = file.exists();
			if (exist) {
				boolean checkFile = AppFileUtils.isSmallFile(file);
				if (!checkFile) {
					ToastUtil.showToast(R.string.image_exceed_size_error_hint);
					return result;
				}
			} else {
				return result;
			}
			if (TextUtils.isEmpty(descriptionEditText.getText().toString())) {
				ToastUtil.showToast(R.string.please_input_circle_desc);
			} else if (StringUtils.getByteLength(descriptionEditText.getText().toString()) < minDescriptionLength) {
				// The minimum is in byte-length units and the toast shows half of it, for example
				// 100 for a public circle shows 50 and 30 for a private one shows 15.
				ToastUtil.showToast("简介请至少输入" + minDescriptionLength / 2 + "个字");
			} else {
				result = true;
			}
		}
		return result;
	}

	/*
	 * 圈子昵称验证非空
	 */
	private boolean validateName(String nameStr) {
		boolean result = false;
		getResources().getString(R.string.double_byte_error_hint);
		if (!TextUtils.isEmpty(nameStr)) {
			// Walks back from the last character past trailing spaces. Reaching -1 means the name
			// contains nothing but spaces; for example "   " ends at index -1 and "ab " stops at
			// index 1.
			int index = nameStr.length() - 1;
			while (index >= 0) {
				if (' ' == nameStr.charAt(index)) {
					index--;
				} else {
					break;
				}
			}
			if (index < 0) {
				ToastUtil.showToast("圈名不能都是空格");
			} else {
				int byteLength = StringUtils.getByteLength(nameStr);
				// Needs at least 4 units as counted by StringUtils.getByteLength, the same
				// threshold isFormValid uses for the next button's colour, and then
				// FormValidationUtil.isValid must also pass.
				if (byteLength < 4) {
					ToastUtil.showToast(getString(R.string.please_input_circle_name_min_2));
				} else if (!FormValidationUtil.isValid(nameStr)) {
					ToastUtil.showToast(getString(R.string.circle_name_invalidate));
				} else {
					result = true;
				}
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_input_circle_name));
		}
		return result;
	}

	private void checkNameExists(String text) {
		// An empty name sends nothing, although submitNext only calls this after validateName has
		// already rejected empty names.
		if(!TextUtils.isEmpty(text)){
			params.clear();
			if (!TextUtils.isEmpty(circleId)) {
				params.put("circleId", circleId);
			}
			params.put("name", text);
			params.put(CircleConstants.CIRCLE_TYPE, circleType + "");
			// The reply goes to CircleNameCheckHandler; the loading hint shown in submitNext is
			// still up at this point.
			ApiRequests.checkNameUseful(params, new CircleNameCheckHandler(this));
		}
	}

	/**
	 * Sends the current name text for a sensitive-word check, answered through
	 * SensitiveCheckHandler; nothing in this class calls it.
	 */
	final void checkNameContent() {
		params.clear();
		params.put("content", nameEditText.getText().toString());
		ApiRequests.judgeSensitive(params, new SensitiveCheckHandler(this));
	}

	final void startNameCheck() {
		new SaveCircleThread(this).start();
	}

	final void startCategoryCheck(){
		new CircleDetailSaveThread(this).start();
	}

	/**
	 * Same request as checkNameContent but for the description text, answered through
	 * SensitiveTextCheckHandler.
	 */
	final void checkDescription() {
		params.clear();
		params.put("content", descriptionEditText.getText().toString());
		ApiRequests.judgeSensitive(params, new SensitiveTextCheckHandler(this));
	}

	/**
	 * Only changes the button's background between green and gray; clicks still go to submitNext
	 * either way, which runs the full checks.
	 */
	final void updateNextButton() {
		if (isFormValid()) {
			nextButton.setBackgroundResource(R.drawable.green_btn_selector_xml);
		} else {
			nextButton.setBackgroundResource(R.drawable.gray_btn_selector_xml);
		}
	}

	/**
	 * A lighter form of the checks in submitNext: non-empty picture paths, name of at least 4
	 * units, description at the per-type minimum, and a chosen category for public circles. It
	 * does not look at files or call the server.
	 */
	private boolean isFormValid() {
		return !TextUtils.isEmpty(circleDetail.portraitUrl) && !TextUtils.isEmpty(circleDetail.posterUrl)
				&& StringUtils.getByteLength(nameEditText.getText().toString()) >= 4
				&& StringUtils.getByteLength(descriptionEditText.getText().toString()) >= minDescriptionLength
				&& !(circleType == YoYoEnum.CircleType.PUBLIC.value && categoryTextView.getText().toString().equals(getString(R.string.please_choose)));
	}

	/**加载圈子个数**/
	private void loadCircleCount() {
		// Passes null parameters; the result arrives in countHandler.
		ApiRequests.getUserCircleSummary(null, countHandler);
	}

	/*
	 * 头像海报点击
	 */
	void setUploadType(int type) {
		// Stores which picture is being chosen before the superclass dialog opens, because
		// onImageCropped reads imageType to decide whether the cropped image is the poster (1) or
		// the head.
		imageType = type;
		showChooseDialog();
	}

	final void showUpgradePrompt() {
		showUpgradeLayout();
	}

	/**
	 * Bottom area: under quota shows the normal view. Over quota, advanced members get the
	 * no-normal view without the upgrade link, and every other grade gets it with the link.
	 */
	final void updateGradeView() {
		if (isExceed) {
			if (memberGrade == YoYoEnum.MemberGrade.AdvancedMember.getValue()) {
				showAdvancedLayout();
			} else {
				showUpgradeLayout();
			}
		} else {
			showNormalLayout();
		}
	}

	private void showNormalLayout() {
		normalView.setVisibility(View.VISIBLE);
		noNormalView.setVisibility(View.GONE);
	}

	private void showAdvancedLayout() {
		normalView.setVisibility(View.GONE);
		noNormalView.setVisibility(View.VISIBLE);
		updateGradeTextView.setVisibility(View.GONE);
	}

	private void showUpgradeLayout() {
		normalView.setVisibility(View.GONE);
		noNormalView.setVisibility(View.VISIBLE);
		updateGradeTextView.setVisibility(View.VISIBLE);
	}

	/** 设置分类显示**/
	final void setupCategoryView() {
		View categoryLineView = findViewById(R.id.category_line_view);
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			categoryView.setVisibility(View.GONE);
			categoryLineView.setVisibility(View.GONE);
		} else {
			categoryView.setVisibility(View.VISIBLE);
			categoryLineView.setVisibility(View.VISIBLE);
		}
		// Clicking the row still opens the category picker, because bindListeners later calls
		// setOnClickListener, which makes the view clickable again.
		categoryView.setClickable(false);
		fillCircleInfo();
		bindListeners();
	}

	/**
	 * Restores a draft or an edited circle into the views and then refreshes the remaining count
	 * and the next button. With no picture path, the hint text shows instead of the image.
	 */
	private void fillCircleInfo() {
		if (circleDetail != null) {
			nameEditText.setText(circleDetail.name);
			if (!TextUtils.isEmpty(circleDetail.categoryNameTwo)) {
				categoryTextView.setText(circleDetail.categoryNameTwo);
			}
			descriptionEditText.setText(circleDetail.description);

			if (!TextUtils.isEmpty(circleDetail.portraitUrl)) {
				headImageView.setVisibility(View.VISIBLE);
				headHintTextView.setVisibility(View.GONE);
				MultimediaUtil.loadImage(circleDetail.portraitUrl, headImageView, R.drawable.loadingyuan, 0, DisplayUtils.dp2px(60.0F), DisplayUtils.dp2px(60.0F));
			} else {
				headImageView.setVisibility(View.GONE);
				headHintTextView.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(circleDetail.posterUrl)) {
				posterImageView.setVisibility(View.VISIBLE);
				posterHintTextView.setVisibility(View.GONE);
				MultimediaUtil.loadImage(circleDetail.posterUrl, posterImageView, R.drawable.quanziyonghu_xiao9, 0, DisplayUtils.dp2px(75.0F), DisplayUtils.dp2px(75.0F));
			} else {
				posterImageView.setVisibility(View.GONE);
				posterHintTextView.setVisibility(View.VISIBLE);
			}
			updateSurplusCount(circleDetail.description);
			updateNextButton();
		}
	}

	/**
	 * Remaining length shown as (240 - count + 1) / 2 with integer division. For example, count 0
	 * gives "120X", count 20 gives "110  X", and count 230 gives "5   X" in red. Above 240 it
	 * shows "0" with a toast; count 241 gives (240 - 241) / 2 = 0, so the three-space suffix is
	 * used.
	 */
	void updateSurplusCount(String descriptionText) {
		if (descriptionText != null) {
			int count = StringUtils.getByteLength(descriptionText);
			if (240 - count < 240
					&& (240 - count) / 2 > 9) {
				countSuffix = "  X";
			} else if ((240 - count) / 2 < 10) {
				countSuffix = "   X";
			} else {
				countSuffix = "X";
			}
			if (count <= 240) {
				surplusCountTextView.setText(((240 - count + 1) / 2) + countSuffix);
			} else {
				surplusCountTextView.setText(0 + countSuffix);
				ToastUtil.showToast("简介请缩减到120个字以内");
			}
			if ((240 - count + 1) / 2 < 10) {
				highlightCount((240 - count + 1) / 2, countSuffix, "#e51f1f");
			} else {
				highlightCount((240 - count + 1) / 2, countSuffix, "#ffffff");
			}
		}
	}

	
	
	/**
	 * Finds the first place the number appears in the text already set and colours just those
	 * digits. If the digits are not found, the text is set again without a span.
	 */
	public void highlightCount(int dataCount, String countSuffix, String colorCode) {
		String countStr = surplusCountTextView.getText().toString();
		String dataCountStr = dataCount + "";
		SpannableStringBuilder countBuilder = new SpannableStringBuilder(countStr);
		int numberStart = countStr.indexOf(dataCountStr);
		int numberEnd = dataCountStr.length();
		if (numberStart != -1 && numberEnd != -1) {
			StringUtils.setColorSpan(countBuilder, countStr, colorCode, numberStart, numberStart + numberEnd);
		}
		surplusCountTextView.setText(countBuilder);
	}
	
	
	/**
	 * The head and poster views get listeners constructed with this activity, and the description
	 * watcher drives the remaining count.
	 */
	private void bindListeners() {
		categoryView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		headView.setOnClickListener(new TypeClickListener(this));
		posterView.setOnClickListener(new OtherTypeClickListener(this));
		descriptionEditText.addTextChangedListener(new DescriptionTextWatcher(this));
		surplusCountTextView.setOnLongClickListener(new ClearTextLongClickListener(this));
	}


	private void bindUpgradeListener() {
		updateGradeTextView.setOnClickListener(this);
	}

	
	/**
	 * The dialog is built once and reused on later calls. With nothing entered, the screen
	 * finishes straight away.
	 */
	public void confirmExit() {
		if (hasUnsavedContent()) {
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(getContext());
				confirmDialog.setContent("是否保存当前编辑内容？");
				confirmDialog.setYesButton(getString(R.string.affirm), new DismissAndFinishListener(this));
				confirmDialog.setNoButton("取消", new FinishClickListener(this));
			}
			confirmDialog.show();
		} else {
			finish();
		}
	}


	/**
	 * True if any one of name, head path, poster path, category name or description is non-empty.
	 */
	private boolean hasUnsavedContent() {
		return !TextUtils.isEmpty(nameEditText.getText().toString()) || !TextUtils.isEmpty(circleDetail.portraitUrl) || !TextUtils.isEmpty(circleDetail.posterUrl)
				|| !TextUtils.isEmpty(circleDetail.categoryNameTwo) || !TextUtils.isEmpty(descriptionEditText.getText().toString());
	}


	/**
	 * Reads whatever object the file holds and casts it. getIntentData replaces it with a new
	 * model when the result is null or its circleType does not match the current type.
	 */
	private void loadCachedCircle() {
		circleDetail = (CircleDetailModel) AppFileUtils.readObject(cachePath);
	}
	

	@Override
	protected void findView() {
		super.findView();
		titlebar = (Titlebar) findViewById(R.id.titlebar);
		nameEditText = (EditText) findViewById(R.id.full_name_edittext);
		// The name field gets the length filter and the name watcher here, so they are active even
		// when setupCategoryView never runs.
		nameEditText.setFilters(new InputFilter[] { nameFilter });
		nameEditText.addTextChangedListener(nameTextWatcher);
		nameEditText.setHintTextColor(getColor(R.color.cl_cc));

		categoryView = findViewById(R.id.category_view);
		categoryTextView = (TextView) findViewById(R.id.category_textview);
		categoryLineView = findViewById(R.id.category_line_view);

		headView = findViewById(R.id.head_view);
		posterView = findViewById(R.id.poster_view);

		headImageView = (CircleImageView) findViewById(R.id.head_imageview);
		posterImageView = (RoundedImageView) findViewById(R.id.poster_imageview);
		posterImageView.setCornerRadius(10.0F);
		posterImageView.setScaleType(ImageView.ScaleType.CENTER);
		// Both pictures stay invisible until a path is known, from fillCircleInfo or from
		// onImageCropped.
		headImageView.setVisibility(View.INVISIBLE);
		posterImageView.setVisibility(View.INVISIBLE);
		headHintTextView = (TextView) findViewById(R.id.head_textview_hint);
		posterHintTextView = (TextView) findViewById(R.id.poster_textview_hint);

		
		descriptionEditText = (MaxByteLengthEditText) findViewById(R.id.description_edittext);
		// The editor caps input at 240 units, the same base that updateSurplusCount counts down
		// from.
		descriptionEditText.setMaxByteLength(240);
		surplusCountTextView = (TextView) findViewById(R.id.surplus_count_hint_textview);
		descriptionEditText.setHintTextColor(getColor(R.color.cl_cc));

		nextButton = findViewById(R.id.next_textview);

		normalView = findViewById(R.id.normal_view);
		noNormalView = findViewById(R.id.no_normal_view);
		hintTextView = (TextView) findViewById(R.id.hint_textview);
		updateGradeTextView = (TextView) findViewById(R.id.update_membergrade_textview);
	}

	@Override
	protected void onImageCropped(String picpath) {
		// An empty path is ignored. imageType 1 stores the path as the poster, and any other value
		// stores it as the head; each path is later checked by isInputValid for existence and
		// size.
		if (!TextUtils.isEmpty(picpath)) {
			// 1 为海报，其余为头像
			if (imageType == 1) {
				circleDetail.posterUrl = picpath;
				MultimediaUtil.loadImage(circleDetail.posterUrl, posterImageView, R.drawable.quanziyonghu_xiao9, 0, DisplayUtils.dp2px(75.0F), DisplayUtils.dp2px(75.0F));
				posterImageView.setVisibility(View.VISIBLE);
				posterHintTextView.setVisibility(View.GONE);
			} else {
				circleDetail.portraitUrl = picpath;
				MultimediaUtil.loadImage(circleDetail.portraitUrl, headImageView, R.drawable.loadingyuan, 0, DisplayUtils.dp2px(60.0F), DisplayUtils.dp2px(60.0F));
				headImageView.setVisibility(View.VISIBLE);
				headHintTextView.setVisibility(View.GONE);
			}
			updateNextButton();
		}
	}

	public void onDataLoaded() {

	}
	
	
	@Override
	protected void bindData() {
		super.bindData();
		// The hint text is chosen first. Private circles need any grade above CommonUser, and
		// public circles need at least IdentifyMember. When the grade is enough and the quota is
		// not exceeded, the form is set up.
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			titlebar.setTitle(getResources().getString(R.string.create_private_circle));
		} else {
			titlebar.setTitle(getResources().getString(R.string.create_public_circle));
		}
		memberGrade = XmppUtils.getCurrentUser().getMemberGradeInt();
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			if (memberGrade == YoYoEnum.MemberGrade.CommonUser.getValue()) {
				showCreateHint();
			} else if (isExceed) {
				
				if (memberGrade == YoYoEnum.MemberGrade.AdvancedMember.getValue()) {
					showLimitReachedHint();
				} else {
					showUpgradeCreateHint();
				}
			} else {
				setupCategoryView();
			}
		} else {
			if (memberGrade < YoYoEnum.MemberGrade.IdentifyMember.getValue()) {
				showCreateHint();
			} else if (isExceed) {
				if (memberGrade == YoYoEnum.MemberGrade.AdvancedMember.getValue()) {
					showLimitReachedHint();
				} else {
					showUpgradeCreateHint();
				}
			} else {
				setupCategoryView();
			}
		}
		// 底部提示
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			if (memberGrade == YoYoEnum.MemberGrade.CommonUser.getValue()) {
				showUpgradePrompt();
			} else {
				updateGradeView();
			}
		} else {
			if (memberGrade < YoYoEnum.MemberGrade.IdentifyMember.getValue()) {
				showUpgradePrompt();
			} else {
				updateGradeView();
			}
		}
	}
	
	/**
	 * The text depends on the circle type; it also makes the upgrade link clickable.
	 */
	final void showCreateHint() {
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			hintTextView.setText(getString(R.string.create_circle_hint2));
		} else {
			hintTextView.setText(getString(R.string.create_circle_hint1));
		}
		bindUpgradeListener();
	}

	/**
	 * Names the grade and maxCircle and says the limit is reached. The upgrade link gets no
	 * listener here because no higher grade is offered.
	 */
	final void showLimitReachedHint() {
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			hintTextView.setText(StringUtils.getMemberGradeName(memberGrade) + "最多创建" + maxCircle + "个私人圈,"+"你创建的私人圈数量已达上限");
		} else {
			hintTextView.setText(StringUtils.getMemberGradeName(memberGrade) + "最多创建" + maxCircle + "个公众圈,"+"你创建的公众圈数量已达上限");
		}
	}
	final void showUpgradeCreateHint() {
		if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
			hintTextView.setText(StringUtils.getMemberGradeName(memberGrade) + "最多创建" + maxCircle + "个私人圈,"+"升级会员可获得更多权限 ");
		} else {
			hintTextView.setText(StringUtils.getMemberGradeName(memberGrade) + "最多创建" + maxCircle + "个公众圈,"+"升级会员可获得更多权限 ");
		}
		bindUpgradeListener();
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Everything below only runs when extras exist, so circleDetail, cachePath and the quota
		// fields stay at their defaults otherwise.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			circleDetail = (CircleDetailModel) bundle.getSerializable("circleItem");
			circleType = bundle.getInt(CircleConstants.CIRCLE_TYPE);
			if(circleType == YoYoEnum.CircleType.PRIVATE.value){
				cachePath  = getCacheDir().getAbsolutePath() + File.separator + XmppUtils.getCurrentUserName() + "private_circle.cache";
			}else{
				cachePath  = getCacheDir().getAbsolutePath() + File.separator + XmppUtils.getCurrentUserName() + "public_circle.cache";
			}
			// With no circleItem this is a new circle, so a cached draft of the same type is
			// reused or a blank model is made. With a circleItem an existing circle is being
			// edited, so its id is kept for the name check.
			if (circleDetail == null) {
				loadCachedCircle();
				if(	circleDetail == null ||
						(circleDetail != null && circleDetail.circleType !=circleType)){
				circleDetail = new CircleDetailModel();
				}
			} else {
				circleId = circleDetail.id;
				nameExistModel = new IsNameExistModel();
				nameExistModel.setCode(1);
			}
			memberGrade = bundle.getInt("member_grade");
			isExceed = bundle.getBoolean("is_exceed");
			maxCircle = bundle.getInt("max_circle");
			fromType = bundle.getInt("FROM_TYPE_KEY");
			// Minimum description length in byte-length units: 100 for public circles, 30 for
			// private ones.
			if(circleType == YoYoEnum.CircleType.PUBLIC.value){
				minDescriptionLength = 100;
			}else{
				minDescriptionLength = 30;
			}
		}
		// Superclass field set to 1 whether or not extras were present.
		selectedIndex = 1;
	}

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 200, 600 and the crop's 300 are passed to the superclass. Any other successful
		// result is taken as a category choice carrying typeId and typeName.
		if(requestCode != 200 && requestCode != 600 && requestCode != 300){
			if (data != null && resultCode == RESULT_OK) {
				// Either extra may be missing; only a non-empty name updates the category label,
				// while categoryId is stored as received.
				circleDetail.categoryId = data.getStringExtra("typeId");
				circleDetail.categoryNameTwo = data.getStringExtra("typeName");
				if (!TextUtils.isEmpty(circleDetail.categoryNameTwo)) {
					categoryTextView.setText(circleDetail.categoryNameTwo);
				}
			}
		}
		
	}
	
	/**
	 * 按返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks about unsaved content and consumes the event; other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The back key shows the same save prompt as the title-bar back button.
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/****************************************************   控件   ********************************************************/
	
	private Titlebar titlebar;
	/** 分类选择view */
	private View categoryView;
	/** 分类选择view,分割线 */
	private View categoryLineView;
	/** 上传圈子头像 */
	View headView;
	/** 上传圈子海报 */
	View posterView;
	private TextView headHintTextView;
	private TextView posterHintTextView;
	/** 剩余字符数 */
	private TextView surplusCountTextView;
	/** 显示圈子头像 */
	private CircleImageView headImageView;
	/** 显示圈子背景海报 */
	private RoundedImageView posterImageView;
	/** 分类名称 */
	private TextView categoryTextView;
	/** 圈子简介输入框 */
	MaxByteLengthEditText descriptionEditText;
	/** 圈子名称输入框 */
	EditText nameEditText;
	/** 下一步 */
	private View nextButton;

	/**
	 * The normal view and the no-normal view are toggled as a pair by the show...Layout methods;
	 * exactly one of them is visible.
	 */
	private View normalView;
	private View noNormalView;
	private TextView hintTextView;
	/**
	 * Upgrade link. It only reacts to clicks after bindUpgradeListener has been called, and
	 * showAdvancedLayout hides it.
	 */
	private TextView updateGradeTextView;

}
