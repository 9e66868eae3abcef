/*
 * Runs the first step of creating or editing an activity (huodong): the user enters a title, start
 * and end times, a city, an address with optional map coordinates, and a poster image. Every input
 * is copied into the detail object owned by the host HuodongCreateActivity. The lifecycle runs
 * findView first, then setListener and bindData. In edit mode bindData fills the form from a
 * serialized response. Every text change, city choice or poster load re-runs the validity check
 * that colours the next button. Pressing next re-checks each rule, writes the form into the detail
 * and shows page 1 of the host.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.common.LocationActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateActivity;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.MaxByteLengthEditText;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Acts as its own TextWatcher for the title and address fields and as the click handler for every
 * tappable view; onClick dispatches on the view id.
 */
public class CreateStepOneFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    private HuodongCreateActivity huodongActivity;
    private MaxByteLengthEditText titleEdit;
    private Button cityBtn;
    private MaxByteLengthEditText addressEdit;
    private ImageView locateImg;
    private Button nextBtn;
    /**
     * Shows the chosen start time as text; the value itself lives in startTime.
     */
    TextView startTimeTxt;
    TextView endTimeTxt;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout cityLayout;
    PostRoundedImageView addImg;
    private TextView addTxt;
    DateDialog startTimeDialog;
    DateDialog endTimeDialog;
    ChoiceDialog2 imageChooseDialog;
    public Uri imageUri;
    /**
     * Epoch milliseconds; 0 means not chosen yet, and isFormValid and the dialog setup both treat
     * 0 that way.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * 60,000 ms; halfHourMillis is then 1,800,000 and hourMillis 3,600,000.
     */
    private long minuteMillis = 60 * 1000;
    private long halfHourMillis = 30 * minuteMillis;
    private long hourMillis = 60 * minuteMillis;
    /**
     * 3,600,000 × 24 × 62 = 5,356,800,000 ms, the width of the end-time dialog range measured from
     * its base time.
     */
    private long maxEndOffsetMillis = hourMillis * 24 * 62;//设置活动结束最大跨度
    /**
     * 3,600,000 × 24 × 100 = 8,640,000,000 ms, the latest selectable start measured from the
     * current time.
     */
    private long maxStartOffsetMillis = hourMillis * 24 * 100;//设置活动开始时间最大跨度
    long monthMillis = 2592000000L;
    private double locateX;
    private double locateY;


    /**
     * Read from the "modifyFlag" argument; when true the fragment edits an existing activity held
     * in huodongResponse.
     */
    boolean modifyFlag = false;
    HuodongByIdRespone huodongResponse;
    private HuodongDetailBean huodongDetail;
    /**
     * Time supplied by the "systime" argument; when nonzero, onClick uses it instead of
     * XmppUtils.getCurrentTime().
     */
    long systemTime = 0;

    private View rootView;

    /**
     * The minimums are compared with StringUtils.getCharLength of the trimmed text; the maximums
     * are passed to MaxByteLengthEditText.setMaxLength in findView.
     */
    private final int MIN_TITLE_LENGTH = 6;//标题最小长度;
    private final int MAX_TITLE_LENGTH = 26;//标题最大长度
    private final int MIN_ADDRESS_LENGTH = 6;//地址最小长度
    private final int MAX_ADDRESS_LENGTH = 60;//地址最大长度
    private Matcher titleMatcher;
    private String titleRegex = "^[\\p{Punct}\\s$￥~·`|^A-Za-z0-9\u4e00-\u9fa5]+$";
    private Pattern pattern = Pattern.compile(titleRegex);

    /**
     * Runs after findView, so the views and huodongActivity are already set. The dialogs are built
     * here before any click can open them.
     */
    @Override
    protected void bindData() {
        super.bindData();
        DebugLog.logDebug("1 binddata");
        startTimeTxt.setHint("选择活动开始时间");
        endTimeTxt.setHint("选择活动结束时间");
        cityBtn.setHint("选择活动举办城市");
        cityBtn.setGravity(Gravity.RIGHT);
        huodongDetail = huodongActivity.getDetail();
        initStartTimeDialog();
        initEndTimeDialog();

        // Without arguments, modifyFlag stays false and systemTime stays 0, so the form opens
        // empty in create mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            modifyFlag = getArguments().getBoolean("modifyFlag");
            systemTime = bundle.getLong("systime");
        }
        //若为修改模式,填充UI
        if (modifyFlag) {
            // Edit mode expects a HuodongByIdRespone under "currentRSP"; fillFromResponse and the
            // start-time click both use it.
            huodongResponse = (HuodongByIdRespone) getArguments().getSerializable("currentRSP");
            fillFromResponse();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logDebug("1 create");
        return inflater.inflate(R.layout.activity_create_step_one_yoyo, container, false);
    }

    /**
     * Keeps the host activity and every view in fields; the casts assume the layout and the host
     * have those exact types.
     */
    @Override
    protected void findView(View v) {
        super.findView(v);

        huodongActivity = (HuodongCreateActivity) getActivity();
        nextBtn = (Button) v.findViewById(R.id.huodong_create_next);
        titleEdit = (MaxByteLengthEditText) v.findViewById(R.id.huodong_title_edit);
        titleEdit.setMaxLength(MAX_TITLE_LENGTH);
        startTimeTxt = (TextView) v.findViewById(R.id.huodong_begin_time_btn);
        endTimeTxt = (TextView) v.findViewById(R.id.huodong_end_time_btn);
        cityBtn = (Button) v.findViewById(R.id.huodong_city_btn);
        addressEdit = (MaxByteLengthEditText) v.findViewById(R.id.huodong_locate_edit);
        addressEdit.setMaxLength(MAX_ADDRESS_LENGTH);
        locateImg = (ImageView) v.findViewById(R.id.locate_image);
        addTxt = (TextView) v.findViewById(R.id.huodong_add_text);
        addImg = (PostRoundedImageView) v.findViewById(R.id.huodong_add_image);
        addImg.setScaleType(ImageView.ScaleType.CENTER);
        startTimeLayout = (RelativeLayout) v.findViewById(R.id.huodong_start_time_layout);
        endTimeLayout = (RelativeLayout) v.findViewById(R.id.huodong_end_layout);
        cityLayout = (RelativeLayout) v.findViewById(R.id.huodong_city_layout);
        // Kept so setCity can look up the city button if cityBtn is still null.
        rootView = v;

    }

    /**
     * Only the title and address edits get the text watcher; city, time and poster changes refresh
     * the button through their own setters.
     */
    @Override
    protected void setListener() {
        super.setListener();
        cityBtn.setOnClickListener(this);
        locateImg.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        addImg.setOnClickListener(this);
        addTxt.setOnClickListener(this);

        titleEdit.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);
    }

    /**
     * The request code is not checked, so any OK result with data is read as a location pick. A
     * missing coordinate extra comes in as 0, which setLocation shows as no pinned location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data != null) {
            String address = data.getStringExtra("locate_address");
            double x = data.getDoubleExtra("addresslocationx", 0);
            double y = data.getDoubleExtra("addresslocationy", 0);
            setLocation(x, y);
            // An address the user already typed is kept; the picked address fills the field only
            // when it is empty, while the coordinates are always replaced.
            CharSequence addresstText = addressEdit.getText().length() != 0 ? addressEdit.getText() : address;
            addressEdit.setText(addresstText);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The listener gets this fragment so the picked date can be written back to startTime and
     * startTimeTxt.
     */
    private void initStartTimeDialog() {
        startTimeDialog = new DateDialog(getActivity());
        startTimeDialog.setDialogType(DateDialog.DateDialogType.All);
        startTimeDialog.setOnDateSelectedListener(new StartTimeClickListener(this));
    }


    private void initEndTimeDialog() {
        endTimeDialog = new DateDialog(getActivity());
        endTimeDialog.setDialogType(DateDialog.DateDialogType.All);
        endTimeDialog.setOnDateSelectedListener(new EndTimeClickListener(this));

    }

    //展示选择图片对话框
    private void showImageChooser() {
        if (imageChooseDialog == null) {
            imageChooseDialog = new ChoiceDialog2(getActivity());
            imageChooseDialog.setOnItemClickListener(new PickerItemClickListener(this));
            imageChooseDialog.setItems(getResources().getStringArray(R.array.choose_image));
        }
        imageChooseDialog.show();
    }

    //输入框监听
    @Override
    public void afterTextChanged(Editable s) {
        updateNextButton();
    }


    //将表单内容写入活动详情
    private void applyFormToHuodong() {

        huodongActivity.getDetail().setTitle(titleEdit.getText().toString().trim());
        huodongActivity.getDetail().setStarttime(String.valueOf(startTime));
        // Runs after the title and start time are written and before the end time and address are.
        huodongActivity.refreshStepTwo();
        huodongActivity.getDetail().setEndtime(String.valueOf(endTime));
        huodongActivity.getDetail().setAddress(addressEdit.getText().toString().trim());


    }

    @Override
    public void onClick(View v) {
        // Local value that shadows the field, so one clamp base is used for this whole click.
        long systemTime = 0;
        if (this.systemTime != 0) {
            systemTime = this.systemTime;
        } else {
            systemTime = XmppUtils.getCurrentTime();
        }
        switch (v.getId()) {


            case R.id.huodong_city_layout:
            case R.id.huodong_city_btn:
                // City choice comes back through setCity, not through onActivityResult.
                PlaceChooseActivity.startForLocal(getActivity(), true);
                break;
            case R.id.locate_image:
                Intent intent = new Intent(getActivity(), LocationActivity.class);
                intent.putExtra("search_flag", true);
                intent.putExtra("x", locateX);
                intent.putExtra("y", locateY);
                // Sends the current coordinates so the location screen can open at the saved
                // point; both are 0 until a location is set.
                startActivityForResult(intent, 1);

                break;
            case R.id.huodong_create_next:

                // Only the first missing item is reported. The title test here uses trimmed text,
                // while isFormValid only checks for empty untrimmed text.
                if (!isFormValid()) {
                    if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                        ToastUtil.showToast("活动标题请至少输入3个字");
                    } else if (startTime == 0) {
                        ToastUtil.showToast("请选择活动开始时间");
                    } else if (endTime == 0) {
                        ToastUtil.showToast("请选择活动结束时间");
                    } else if (TextUtils.isEmpty(cityBtn.getText().toString().trim())) {
                        ToastUtil.showToast("请选择活动举办城市");
                    } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
                        ToastUtil.showToast("活动地址请至少输入3个字");
                    } else if (TextUtils.isEmpty(huodongActivity.getDetail().getPosterurl())) {
                        ToastUtil.showToast("请选择活动海报");
                    }
                    return;
                }

                // Checks that run only after every required item is present: title length, title
                // characters, time order, then address length.
                if (StringUtils.getCharLength(titleEdit.getText().toString().trim()) < MIN_TITLE_LENGTH) {
                    ToastUtil.showToast("活动标题请至少输入3个字");
                    return;
                }
                titleMatcher = pattern.matcher(titleEdit.getText().toString().trim());
                if (!titleMatcher.matches()) {
                    ToastUtil.showToast("活动标题含有非法字符");
                    return;
                }

                // Equal times are rejected as well, so the end must be strictly after the start.
                if (startTime >= endTime) {
                    ToastUtil.showToast("活动结束时间不能早于开始时间");
                    return;
                }
                if (StringUtils.getCharLength(addressEdit.getText().toString().trim()) < MIN_ADDRESS_LENGTH) {
                    ToastUtil.showToast("活动地址请至少输入3个字");
                    return;
                }

                applyFormToHuodong();

                // Change flags are only computed when editing, because they compare against
                // huodongResponse.
                if (modifyFlag) {
                    updateModifiedFlags();
                }
                huodongActivity.showPage(1);

                String stime = DateTimeUtils.formatTime(startTime, "MM/dd HH:mm");
                String etime = DateTimeUtils.formatTime(endTime, "MM/dd HH:mm");
                DebugLog.logDebug("=====开始时间====：" + startTime + ">>>>>>>>>>>" + stime);
                DebugLog.logDebug("+++++结束时间++++：" + endTime + ">>>>>>>>>>>" + etime);
                break;
            case R.id.huodong_start_time_layout:
                // Earliest start is two hours after now; for example, with now at 10:00 the range
                // is 12:00 to 100 days later and the preset is 12:01.
                long min = systemTime + 2 * hourMillis;
                if (!modifyFlag) {
                    if (startTime == 0) {
                        startTimeDialog.setDate(new Date(min + minuteMillis));
                    } else {
                        startTimeDialog.setDate(new Date(startTime));
                    }
                    startTimeDialog.setRange(min, systemTime + maxStartOffsetMillis);// 开始时间范围2小时后到100天后之内可选

                } else {
                    //修改模式：状态小于2时范围同新建，否则从当前时间30分钟后起可选
                    startTimeDialog.setDate(new Date(startTime));
                    // The status comes from the loaded response. Values below 2 get the same range
                    // as create mode; any other status allows starts from 30 minutes after now.
                    int huoDongStatus = huodongResponse.getStatus();
                    if (huoDongStatus < 2) {
                        startTimeDialog.setRange(min, systemTime + maxStartOffsetMillis);
                    } else {
                        startTimeDialog.setRange(systemTime + halfHourMillis, systemTime + maxStartOffsetMillis);
                    }
                }
                // When an end is already chosen but is not after the start, the dialog is preset
                // to the current start.
                if (endTime != 0 && endTime <= startTime) {
                    startTimeDialog.setDate(new Date(startTime));
                }
                startTimeDialog.show();

                break;
            case R.id.huodong_end_layout:
                // Without a start, the base is two hours from now. For example, now at 10:00 gives
                // a preset end of 12:01 and a range of 12:00 to 62 days later.
                long baseTime;//基本时间，以开始时间为基础，若新建时，开始时间为0，以当前时间+2小时为基础
                if (startTime == 0) {
                    baseTime = systemTime + 2 * hourMillis;
                } else {
                    baseTime = startTime;
                }
                if (endTime == 0) {
                    endTimeDialog.setDate(new Date(baseTime + minuteMillis));
                } else {
                    // An end earlier than the start is preset to one minute past the start;
                    // otherwise the stored end is shown.
                    if (endTime < startTime) {
                        endTimeDialog.setDate(new Date(startTime + minuteMillis));
                    } else if (endTime != 0) {
                        endTimeDialog.setDate(new Date(endTime));
                    }
                }

                // An end equal to the start can still be picked here; onClick then rejects it.
                endTimeDialog.setRange(baseTime, baseTime + maxEndOffsetMillis);//结束时间，范围开始时间到开始时间后62天
                endTimeDialog.show();

                break;
            case R.id.huodong_add_text:
            case R.id.huodong_add_image:
                showImageChooser();
                break;



            default:
                break;
        }
    }


    /**
     * 更新“下一步”按钮的状态:必填项是否都录入，且标题、地址长度和标题字符是否合法
     */
    public void updateNextButton() {


        // The && chain short-circuits, so the regex runs only once the required items are present
        // and the title is long enough; titleMatcher is reassigned as a side effect.
        if (isFormValid() && StringUtils.getCharLength(titleEdit.getText().toString().trim()) >= MIN_TITLE_LENGTH
                && (titleMatcher = pattern.matcher(titleEdit.getText().toString().trim())).matches()
                && StringUtils.getCharLength(addressEdit.getText().toString().trim()) >= MIN_ADDRESS_LENGTH) {
            nextBtn.setBackgroundResource(R.drawable.green_btn_selector_xml);
        } else {
            nextBtn.setBackgroundColor(this.getResources().getColor(R.color.hint));
        }


    }


    //判断每条必填项是否完成输入
    private boolean isFormValid() {

        return !(TextUtils.isEmpty(titleEdit.getText())
                || startTime == 0
                || endTime == 0
                || TextUtils.isEmpty(cityBtn.getText().toString().trim())
                || TextUtils.isEmpty(addressEdit.getText().toString().trim())
                || TextUtils.isEmpty(huodongActivity.getDetail().getPosterurl()));
    }

    //将修改的标志塞入对象中
    private void updateModifiedFlags() {
        String title = titleEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        huodongDetail.setTitleModified(!title.equals(huodongResponse.getTitle()));
        huodongDetail.setStartTimeModified(startTime != huodongResponse.getStartTime());
        huodongDetail.setEndTimeModified(endTime != huodongResponse.getEndTime());
        huodongDetail.setCityOrAddressModified(!address.equals(huodongResponse.getAddress()));
    }


    //在界面显示时通过对象数据填充
    public void fillFromResponse() {
        huodongActivity.getDetail().setId(huodongResponse.getId());
        huodongActivity.getDetail().setCircleid(huodongResponse.getCircleId());
        titleEdit.setText(huodongResponse.getTitle());
        startTime = huodongResponse.getStartTime();
        startTimeTxt.setText(DateTimeUtils.formatChineseDateTime(startTime));
        endTime = huodongResponse.getEndTime();
        endTimeTxt.setText(DateTimeUtils.formatChineseDateTime(endTime));
        setCity(huodongResponse.getCity());
        addressEdit.setText(huodongResponse.getAddress());
        setPosterUrl(huodongResponse.getPosterUrl());
        setLocation(huodongResponse.getAddressLocationX(), huodongResponse.getAddressLocationY());
    }


    /**
     * rootView is used to recover the button when setCity is called before findView has assigned
     * cityBtn. Any exception is swallowed, so a city set too early is silently dropped.
     */
    public void setCity(String city) {

        try {
            if (cityBtn == null) {
                cityBtn = (Button) rootView
                        .findViewById(R.id.huodong_city_btn);
            }

            cityBtn.setText(city);


            // The detail is updated only after the button text is set; if an exception is
            // swallowed above, neither changes.
            huodongActivity.getDetail().setCity(city);
            updateNextButton();
        } catch (Exception e) {

        }


    }


    /**
     * A zero in either coordinate shows the plain map icon, but both values are still written to
     * the detail, zeros included.
     */
    public void setLocation(double x, double y) {
        if (x == 0 || y == 0) {
            locateImg.setImageResource(R.drawable.huodong_ditu);
        } else {
            locateImg.setImageResource(R.drawable.huodong_ditu_hold);
        }

        huodongActivity.getDetail().setAddresslocationx(x);
        huodongActivity.getDetail().setAddresslocationy(y);
    }

    /**
     * Hides the add prompt and shows the image view even before the load finishes, then hands the
     * URL to the host. isFormValid reads the poster from getDetail().getPosterurl().
     */
    public void setPosterUrl(String url) {

        addTxt.setVisibility(View.GONE);
        addImg.setVisibility(View.VISIBLE);
        MultimediaUtil.loadImage(url, addImg, R.drawable.quanziyonghu_xiao9, imageLoadingListener);
        huodongActivity.setPosterUrl(url);
        updateNextButton();
    }

    /**
     * Field initializers run at construction, so this listener exists before setPosterUrl can use
     * it.
     */
    private ImageLoadingListener imageLoadingListener = new CoverImageLoadingListener(this);

    /**
     * Left empty; only afterTextChanged reacts to edits.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }


    /**
     * Left empty because all checks run after the text has changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

}
