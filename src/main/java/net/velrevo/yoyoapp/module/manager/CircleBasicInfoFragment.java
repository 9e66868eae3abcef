/*
 * Edits a circle's portrait, poster and description, tracks which of the three changed, and
 * submits them together in one background send task. The circle detail arrives through the
 * fragment arguments in onCreate. bindData then records the original values, shows them, sets the
 * status views and listeners according to the pending-update status, and requests fresh detail.
 * Image picks come back through onActivityResult and onPhotoChosen, and the description comes back
 * through request code 2; each sets a change flag that submitCircleUpdate and checkDiscardChanges
 * read. Send results arrive through the OnSend callbacks, and after a successful private-circle
 * update a circle-changed broadcast goes out on destroy.
 */
package net.velrevo.yoyoapp.module.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.send.CircleSendTask;
import net.velrevo.yoyoapp.common.send.OnSend;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.MessageDialog;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.ui.roundedimageview.CircleImageView;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BitmapUtils;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

public class CircleBasicInfoFragment extends UploadFileCommonFragment implements
        OnSend {
    private EditText nameEditText;
    private CircleImageView headImageView;
    private RoundedImageView posterImageView;
    FaceTextView descriptionTextView;
    private TextView statusTextView;
    private TextView cancelModifyTextView;
    private View closeView;
    private View descView;

    /**
     * Working model: picked images and edited descriptions overwrite its URLs and description, and
     * send and upload results write the returned URLs back into it.
     */
    CircleDetailModel circleDetail;
    /**
     * The saved values are captured in loadFromCircleDetail and are only read by
     * refreshChangedViews, which restores them after a failed send.
     */
    private String savedPortraitUrl;
    private String savedPosterUrl;
    private String savedDescription;
    /**
     * Set as soon as any description result comes back, even if the text is unchanged, and passed
     * to CircleSendTask; resetChangeFlags does not clear it.
     */
    private boolean descriptionEdited;
    String circleId = "";
    /**
     * Defaults to private; loadFromCircleDetail only overwrites it when the model has a non-empty
     * id.
     */
    int circleType = YoYoEnum.CircleType.PRIVATE.value;
    /**
     * Set only after a successful private-circle send; onDestroy reads it to send the change
     * broadcast once.
     */
    private boolean profileUpdated = false;
    /**
     * Reused for every status request and cleared each time, so keys from an earlier request never
     * leak into the next one.
     */
    private HashMap<String, String> updateParams = new HashMap<String, String>();
    /**
     * The three change flags gate submit, the discard prompt, static-data saving and view
     * restoring; they are cleared together after every send result.
     */
    private boolean portraitChanged = false;
    private boolean posterChanged = false;
    private boolean descriptionChanged = false;
    private HashMap<String, String> detailParams = new HashMap<String, String>();
    /**
     * Created on first use by showDiscardDialog and reused afterwards.
     */
    ConfirmDialog discardDialog;

    ResponeHandler<Response> updateHandler = new CircleBasicInfoHandler(this);
    ResponeHandler<CircleDetailModel> detailHandler = new CircleBasicInfoDetailHandler(
            this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 2 is the description editor, whose text comes back under "des"; any
            // other code is treated as an image pick or crop result.
            if (requestCode == 2) {
                descriptionEdited = true;
                String description = data.getStringExtra("des");
                updateDescription(description);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else {
                String imagePath = "";
                // uploadCount 0 means the portrait, so the crop uses the avatar type; any other
                // value crops as a cover. An empty resolved path is ignored.
                if (uploadCount == 0) {
                    imagePath = ImagePicker.getCroppedImagePath(getActivity(),
                            requestCode, resultCode, data, getPhotoUri(),
                            YoYoEnum.CutImageType.Avatar);
                } else {
                    imagePath = ImagePicker.getCroppedImagePath(getActivity(),
                            requestCode, resultCode, data, getPhotoUri(),
                            YoYoEnum.CutImageType.Cover);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    handleSelectedImage(imagePath);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (uploadCount == 0) {
            handleSelectedImage(ImagePicker.getCroppedImagePath(getActivity(),
                    requestCode, resultCode, data, getPhotoUri(),
                    YoYoEnum.CutImageType.Avatar));
        } else {
            handleSelectedImage(ImagePicker.getCroppedImagePath(getActivity(),
                    requestCode, resultCode, data, getPhotoUri(),
                    YoYoEnum.CutImageType.Cover));
        }
    }

    /**
     * uploadCount must be set before the chooser opens, because onActivityResult and onPhotoChosen
     * read it later to decide which image the result replaces.
     */
    void setUploadType(int uploadCountParam) {
        uploadCount = uploadCountParam;
        showChooseDialog();
    }

    // 含敏感内容时让描述重新获得焦点
    // 公有圈：弹出提交成功提示，并关闭当前界面
    // 私有圈：提示返回的信息，保存修改后交给所在界面处理
    private void handleSendSuccess(CircleDetailModel model, String message) {
        // The loading hint is hidden before the sensitive-content check, so it is dismissed on
        // that early return as well.
        LoadingHint.hideHint();
        if ("含有敏感内容，请修改后再提交".equals(message)) {
            ViewUtils.enableFocus(descriptionTextView);
            return;
        }
        // The URLs returned by the send are copied into the model before branching, so both circle
        // types keep the sent image addresses.
        circleDetail.portraitUrl = model.portraitUrl;
        circleDetail.posterUrl = model.posterUrl;
        if (circleType == YoYoEnum.CircleType.PUBLIC.value) {
            showSuccessDialog(message);
            getActivity().finish();
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
            }
            // Static data has to be saved before resetChangeFlags, because saveChangesToStaticData
            // only copies the fields whose flags are still set.
            saveChangesToStaticData();
            profileUpdated = true;
            resetChangeFlags();
            ((CircleManageContentActivity) getActivity()).finishWithResult();
        }
    }

    // 如果失败，则提示错误信息
    private void handleSendFailure(CircleDetailModel model, String message) {
        LoadingHint.hideHint();
        // Only the returned URLs are kept; the views are then restored from the saved values.
        circleDetail.portraitUrl = model.portraitUrl;
        circleDetail.posterUrl = model.posterUrl;
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        // refreshChangedViews must run before the flags are reset, because it only restores the
        // views whose flags are set.
        refreshChangedViews();
        resetChangeFlags();
    }

    private void showSuccessDialog(String content) {
        MessageDialog dialog = new MessageDialog("提交成功！", content);
        dialog.show(getActivity());
    }

    // 根据上传类型显示新选的海报或头像
    @Override
    protected void onPhotoChosen(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            // uploadCount 1 targets the poster and every other value targets the portrait. The
            // chosen local path replaces the model URL and sets the matching flag, so the next
            // submit sends it.
            if (uploadCount == 1) {
                posterChanged = true;
                circleDetail.posterUrl = imagePath;
                MultimediaUtil.loadImage(circleDetail.posterUrl, posterImageView,
                        R.drawable.quanziyonghu_xiao, 1,
                        DisplayUtils.dpToPx(75.0F), DisplayUtils.dpToPx(75.0F));
            } else {
                portraitChanged = true;
                circleDetail.portraitUrl = imagePath;
                MultimediaUtil.loadImage(circleDetail.portraitUrl,
                        headImageView, R.drawable.loadingyuan,
                        0, DisplayUtils.dpToPx(60.0F),
                        DisplayUtils.dpToPx(60.0F));
            }
            ((CircleManageContentActivity) getActivity())
                    .setCircleType(circleType);
        }
    }

    private void handleSelectedImage(String imagePath) {
        // A null path goes to onPhotoChosen, which ignores empty paths; a non-null path that is
        // not an image file shows a toast and cancels the choice instead.
        if (imagePath != null && !BitmapUtils.isImageFile(imagePath)) {
            ToastUtil.showToast(R.string.image_type_is_invalide);
            onChooseCancel();
        } else {
            onPhotoChosen(imagePath);
        }
    }

    /**
     * On upload failure only the returned URLs are copied; the change flags stay set, so a later
     * submit still sees the pending edits.
     */
    protected void handleUploadResult(CircleDetailModel model, String message) {
        LoadingHint.hideHint();
        circleDetail.portraitUrl = model.portraitUrl;
        circleDetail.posterUrl = model.posterUrl;
    }

    final void refreshStatusViews() {
        // Status 0 means no update is pending, so all status views are hidden. Status 1 shows the
        // review text with the cancel option. Any other value shows a wait message and the close
        // view, but no cancel option.
        if (circleDetail.circleInfoUpdateApplyStatus == 0) {
            statusTextView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            cancelModifyTextView.setVisibility(View.GONE);
        } else if (circleDetail.circleInfoUpdateApplyStatus == 1) {
            statusTextView.setVisibility(View.VISIBLE);
            cancelModifyTextView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            statusTextView.setText("审核中");
        } else {
            statusTextView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            cancelModifyTextView.setVisibility(View.GONE);
            statusTextView.setText("修改审核中，请稍候再改");
        }
    }

    final void bindClickListeners() {
        // Editing listeners are attached only when no update is pending. Otherwise only the close
        // view responds, and the cancel view responds only at status 1.
        if (circleDetail.circleInfoUpdateApplyStatus == 0) {
            posterImageView.setOnClickListener(new CircleBasicInfoFirstClickListener(this));
            headImageView.setOnClickListener(new CircleBasicInfoSecondClickListener(this));
            descView.setOnClickListener(new EditCircleDescClickListener(this));
        } else {
            closeView.setOnClickListener(new CircleBasicInfoNoOpClickListener(this));
            if (circleDetail.circleInfoUpdateApplyStatus == 1) {
                cancelModifyTextView.setOnClickListener(new CircleBasicInfoActionClickListener(this));
            }
        }
    }

    private void showCircleInfo() {
        nameEditText.setText(circleDetail.name);
        MultimediaUtil.loadImage(circleDetail.portraitUrl, headImageView,
                R.drawable.loadingyuan, 0,
                DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F));
        MultimediaUtil.loadImage(circleDetail.posterUrl, posterImageView,
                R.drawable.quanziyonghu_xiao9, 1,
                DisplayUtils.dpToPx(75.0F), DisplayUtils.dpToPx(75.0F));
        ViewUtils.formatReplyText(getActivity(), descriptionTextView, "",
                circleDetail.description);
    }

    private void refreshCircleInfo() {
        showCircleInfo();
    }

    private void refreshChangedViews() {
        // Only changed views are reverted. For example, after a failed send where only the poster
        // changed, the poster reloads savedPosterUrl while the portrait and description stay as
        // they are.
        if (portraitChanged)
            MultimediaUtil.loadImage(savedPortraitUrl, headImageView,
                    R.drawable.loadingyuan);
        if (posterChanged)
            MultimediaUtil.loadBigImage(savedPosterUrl, posterImageView,
                    R.drawable.quanziyonghu_xiao);
        if (descriptionChanged) {
            descriptionTextView.setText(savedDescription);
        }
    }

    private void saveChangesToStaticData() {
        // Public circles never write to CircleStaticData here. Private ones copy only the changed
        // fields into its static fields, which outlive this fragment.
        if (YoYoEnum.CircleType.PRIVATE.value == circleType) {
            if (portraitChanged) {
                CircleStaticData.headUrl = circleDetail.portraitUrl;
            }
            if (posterChanged) {
                CircleStaticData.posterUrl = circleDetail.posterUrl;
            }
            if (descriptionChanged) {
                CircleStaticData.des = descriptionTextView.getText().toString();
            }
        }
    }

    private void resetChangeFlags() {
        descriptionChanged = false;
        posterChanged = false;
        portraitChanged = false;
    }

    final void requestCircleUpdateStatus() {
        // The parameter map is cleared and rebuilt with only circleId; the result goes to
        // updateHandler.
        LoadingHint.showHint(getActivity());
        updateParams.clear();
        updateParams.put("circleId", circleId);
        ApiRequests.getUpdateCircleInfoApply(updateParams, updateHandler);
    }

    private void requestCircleDetail() {
        detailParams.clear();
        detailParams.put("circleId", circleId);
        ApiRequests.getCircleDetail(detailParams, detailHandler);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // A blank model is created when none came from the arguments, so the calls below can read
        // its fields without a null check.
        if (circleDetail == null) {
            circleDetail = new CircleDetailModel();
        }
        // The model is loaded first because refreshStatusViews and bindClickListeners both branch
        // on its circleInfoUpdateApplyStatus; the detail request is sent last and its result goes
        // to detailHandler.
        loadFromCircleDetail();
        refreshStatusViews();
        bindClickListeners();
        requestCircleDetail();
    }

    public void loadFromCircleDetail() {
        // A model without an id, such as the blank one from bindData, leaves circleId and
        // circleType as they were.
        if (!TextUtils.isEmpty(circleDetail.id)) {
            circleId = circleDetail.id;
            circleType = circleDetail.circleType;
        }
        // These values become the baseline that refreshChangedViews restores after a failed send.
        savedPortraitUrl = circleDetail.portraitUrl;
        savedPosterUrl = circleDetail.posterUrl;
        savedDescription = circleDetail.description;
        refreshCircleInfo();
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        nameEditText = (EditText) view
                .findViewById(R.id.full_name_edittext);
        nameEditText.setHint("");
        descView = view.findViewById(R.id.desc_view);
        headImageView = (CircleImageView) view
                .findViewById(R.id.head_imageview);
        posterImageView = (RoundedImageView) view
                .findViewById(R.id.poster_imageview);
        posterImageView.setCornerRadius(10.0F);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER);
        descriptionTextView = (FaceTextView) view
                .findViewById(R.id.description_edittext);
        descriptionTextView.setHint("");
        statusTextView = (TextView) view.findViewById(R.id.status_textview);
        cancelModifyTextView = (TextView) view
                .findViewById(R.id.cancel_modify_textview);
        closeView = view.findViewById(R.id.close_view);
    }

    public void checkDiscardChanges() {
        // With nothing changed the activity closes at once. Otherwise the user is asked to
        // confirm, with wording chosen by circle type.
        if (!portraitChanged && !posterChanged && !descriptionChanged) {
            getActivity().finish();
        } else if (circleType == YoYoEnum.CircleType.PRIVATE.value) {
            showDiscardDialog(getStringIfAdded(R.string.update_private_circle_info_hint));
        } else {
            showDiscardDialog(getStringIfAdded(R.string.update_public_circle_info_hint));
        }
    }

    public void updateDescription(String description) {
        // Empty text or text equal to what is shown is ignored. For example, if "abc" is shown and
        // "abc" comes back, descriptionChanged stays false, although descriptionEdited was already
        // set in onActivityResult.
        if (!TextUtils.isEmpty(description)
                && !description.equals(descriptionTextView.getText().toString())) {
            ((CircleManageContentActivity) getActivity())
                    .setCircleType(circleType);
            descriptionChanged = true;
            descriptionTextView.setText(description);
            circleDetail.description = description;
        }
    }

    public void showDiscardDialog(String content) {
        // The buttons are wired only once; the content is replaced on every call, so one dialog
        // serves both circle types.
        if (discardDialog == null) {
            discardDialog = new ConfirmDialog(getActivity());
            discardDialog.setNoButton(getStringIfAdded(R.string.cancel),
                    new DismissDialogClickListener(this));
            discardDialog.setYesButton(getStringIfAdded(R.string.affirm),
                    new DismissDialogFinishClickListener(this));
        }
        discardDialog.setContent(content);
        discardDialog.show();
    }

    public String getDescription() {
        return descriptionTextView.getText().toString();
    }

    public boolean isDescriptionEdited() {
        return descriptionEdited;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getString("circleId");
            // When a serialized model is present, its id replaces the circleId argument.
            circleDetail = (CircleDetailModel) bundle.getSerializable("circleItem");
            if (circleDetail != null) {
                circleId = circleDetail.id;
            }
        }
        uploadStatus = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_circle_circledescription_yoyo,
                container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before broadcasting, so at most one broadcast goes out per
        // successful update.
        if (profileUpdated) {
            profileUpdated = false;
            BroadcastUtil.sendBroadcast(getActivity(), CircleConstants.circleChangedAction());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSendFailed(Object object, String message) {
        // Both send callbacks cast the result object to CircleDetailModel before handing it on.
        handleSendFailure((CircleDetailModel) object, message);
    }

    @Override
    public void onSendSuccess(Object object, String message) {
        handleSendSuccess((CircleDetailModel) object, message);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUploadFailed(Object object, String message) {
        handleUploadResult((CircleDetailModel) object, message);
    }

    @Override
    protected void setListener() {
        super.setListener();
        bindClickListeners();
    }

    public void submitCircleUpdate() {
        // With no flag set, only a toast is shown and nothing is sent. Otherwise the send task
        // runs on a new thread with 60 dp image sizes and reports back to this fragment through
        // the OnSend callbacks.
        if (!posterChanged && !portraitChanged && !descriptionChanged) {
            ToastUtil.showToast(getStringIfAdded(R.string.you_update_nothing));
        } else {
            LoadingHint.showHint(getActivity());
            CircleSendTask task = new CircleSendTask(getActivity(),
                    11, descriptionEdited, circleDetail,
                    DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F), this);
            new Thread(task).start();
        }
    }
}
