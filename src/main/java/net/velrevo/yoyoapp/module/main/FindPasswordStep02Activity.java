/*
 * Second step of password recovery, run in one of two modes chosen by whether the mobileNo extra
 * is present. With a number it shows a code field, fills it from an incoming SMS that matches a
 * fixed template, offers a resend button whose countdown is driven by handler and countdownTask,
 * and posts the code to the verify-code URL. Without one it shows a list whose rows collect
 * nickname, gender and city through a dialog and other activities, then posts them to the
 * complete-info URL. Resend and both submits report to the same FindPasswordStep02VerifyHandler.
 */
package net.velrevo.yoyoapp.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.utils.UpdateUtil;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.ViewUtils;

/**
 * HandlerLeak is suppressed for the anonymous Handler below, which keeps an implicit reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class FindPasswordStep02Activity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    EditText testingCodeEdit;
    Button resendButton;
    /**
     * Value countdown is reset to; with one tick per second it sets the resend wait.
     */
    private final int resendInterval = 60;

    /**
     * Binds the rows from buildListItems to the row layout, mapping text1, text2 and icon to their
     * views, then hides the arrow on row 0 and makes it unclickable, since that row only shows the
     * account; the other rows show their arrow.
     */
    private void initList() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(), buildListItems(),
                R.layout.item_find_password_info_yoyo,
                new String[]{"text1", "text2", "icon"}, new int[]{
                R.id.find_password_item_text1, R.id.find_password_item_text2,
                R.id.find_passworid_icon});
        listView.setAdapter(adapter);
        //隐藏箭头
        for (int i = 0; i < buildListItems().size(); i++) {
            if (i == 0) {
                listView.getItemView(i).findViewById(R.id.find_passworid_icon).setVisibility(View.GONE);
                listView.getItemView(i).setClickable(false);
            } else {
                listView.getItemView(i).findViewById(R.id.find_passworid_icon).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The context must be an Activity or the cast throws; a null mobileNo opens list mode, and the
     * extra keys here must match getIntentData.
     */
    public static void start(Context context, String originalName, String userName,
            String mobileNo) {
        Intent intent = new Intent(context, FindPasswordStep02Activity.class);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("origninalName", originalName);
        intent.putExtra("username", userName);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Returns a row's second text view; rows 1, 2 and 3 hold nickname, gender and city, in the
     * order buildListItems creates them.
     */
    private View getItemView(int position) {
        return listView.getItemView(position).findViewById(R.id.find_password_item_text2);
    }

    /**
     * One map per entry of the register_step02_item_info array: text1 from the array, text2 from a
     * fixed four-entry list starting with originalName, and the same arrow icon each time. The
     * array must have at most four entries or text2 is indexed past its end.
     */
    private List<Map<String, Object>> buildListItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        String[] text1 = getContext().getResources().getStringArray(R.array.register_step02_item_info);
        String[] text2 = new String[]{
                originalName, "输入你的昵称", "输入你的性别", "输入你的常住城市"
        };
        Integer[] img = new Integer[]{
                R.drawable.rukou
        };
        for (int i = 0; i < text1.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("text1", text1[i]);
            listItem.put("text2", text2[i]);
            listItem.put("icon", img[0]);
            items.add(listItem);
        }
        return items;
    }

    /**
     * The male/female dialog is created once and reused; the choice goes through
     * FindPasswordStep02GenderClickListener, built with this activity.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new ChoiceDialog2(getContext());
            genderDialog
                    .setOnItemClickListener(new FindPasswordStep02GenderClickListener(this));
            genderDialog.setItems(new String[]{getString(R.string.male),
                    getString(R.string.female)
            });
        }
        genderDialog.show();
    }

    /**
     * Only null or empty counts as blank; a string of spaces passes.
     */
    private boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Ignored while a countdown runs. Otherwise the countdown starts before the request is sent,
     * and a local map carries mobileNo and username so the shared params stay untouched.
     */
    private void resend() {
        if (!isCounting) {
            startCountdown();
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobileNo", mobileNo);
            params.put("username", userName);
            YoYoClient.startRequest(ApiUrls.getVerifyPhoneUrl(), params,
                    responseHandler);
        }
    }

    private boolean isCounting;
    private Titlebar titlebar;

    /**
     * Sets isCounting, then through stopCountdown removes any pending tick and resets countdown
     * before posting the first tick at once, so repeated starts never stack two tick chains.
     */
    private void startCountdown() {
        resendButton.setBackgroundResource(R.color.transparent);
        isCounting = true;
        stopCountdown();
        handler.post(countdownTask);
    }

    /**
     * Resets the counter and removes the pending tick without touching the button or isCounting.
     */
    private void stopCountdown() {
        if (countdownTask != null) {
            countdown = resendInterval;
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Ends a countdown: clears isCounting, restores the button background and plain resend label,
     * removes the pending tick and resets countdown to 60, after which resend is accepted again.
     */
    final void resetResendButton() {
        isCounting = false;
        resendButton.setBackgroundResource(R.drawable.forget_password_txtbtn_selector);
        resendButton.setText(R.string.resend);
        handler.removeCallbacks(countdownTask);
        countdown = resendInterval;
    }

    /**
     * Mobile mode checks only for a non-blank code; list mode checks nickname, gender and city in
     * that order, and the first missing one shows its toast and stops. The loading hint appears
     * only after the checks.
     */
    private void submit() {
        String testingCode = null;
        if (mobileMode) {
            testingCode = testingCodeEdit.getText().toString();
            if (isBlank(testingCode)) {
                ToastUtil.showTopToast(R.string.please_input_testing_code);
                return;
            }
        } else {
            if (isBlank(nickName)) {
                ToastUtil.showTopToast(R.string.please_set_nickName);
                return;
            }

            if (gender == -1) {
                ToastUtil.showTopToast(R.string.please_set_gender);
                return;
            }

            if (isBlank(city)) {
                ToastUtil.showTopToast(R.string.please_set_city);
                return;
            }
        }

        LoadingHint.showHint(getContext());
        // Clearing keeps keys from the other branch or an earlier submit out of this request.
        params.clear();

        if (mobileMode) {
            params.put("username", userName);
            params.put("mobileNo", mobileNo);
            params.put("verifyCode", testingCode);
            YoYoClient.startRequest(ApiUrls.getVerifyCodeUrl(), params, responseHandler);
        } else {
            params.put("username", userName);
            params.put("nickname", nickName);
            // gender is 1 or 0 here, sent as its decimal string.
            params.put("gender", gender + "");
            params.put("city", city);
            YoYoClient.startRequest(ApiUrls.getCompleteInfoUrl(), params,
                    responseHandler);
        }
    }

    /**
     * Runs each tick on the thread that created the activity. While resendRequested is 0 a tick
     * only resets the button, so the countdown bindData starts stops at its first tick. After a
     * resend click each tick lowers countdown and shows it: starting at 60, the first tick shows
     * resend(59), the sixtieth resend(0), and the next, finding 0, resets the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (resendRequested == 0) {
                resetResendButton();
                super.handleMessage(msg);
                return;
            }

            if (countdown == 0) {
                resetResendButton();
            } else {
                countdown--;
                resendButton.setText(getString(R.string.resend) + "(" + countdown + ")");
            }
            super.handleMessage(msg);
        }
    };

    int countdown = resendInterval;
    /**
     * Sends one tick message and schedules itself one second later; the chain ends only when
     * resetResendButton or stopCountdown removes it.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }

    };

    /**
     * Set in getIntentData; decides which layout findView shows and which fields submit checks.
     */
    boolean mobileMode;
    private String nickName;
    private String city;
    /**
     * -1 means not yet chosen; setGender stores 1 or 0.
     */
    private int gender = -1;
    /**
     * 0 until the resend button is first clicked, then 1 from then on; the tick handler reads it.
     */
    int resendRequested = 0;
    private Button okButton;
    private ListViewWithoutScroll listView;
    private String userName;

    /**
     * Takes a string resource id: R.string.male gives 1 and any other id, such as R.string.female,
     * gives 0; the same id is shown in row 2.
     */
    public void setGender(int genderResId) {
        gender = genderResId == R.string.male ? 1 : 0;
        ((TextView) getItemView(2)).setText(genderResId);
    }

    public void setNickName(String name) {
        nickName = name;
        ((TextView) getItemView(1)).setText(nickName);
    }

    public void setCity(String city) {
        this.city = city;
        ((TextView) getItemView(3)).setText(this.city);
    }

    ChoiceDialog2 genderDialog;
    Map<String, String> params = new HashMap<String, String>();
    private ResponeHandler<Response> responseHandler = new FindPasswordStep02VerifyHandler(this);
    private TextView hintView;
    String originalName;
    private String mobileNo;
    /**
     * The receiver for this SMS broadcast is registered only between onStart and onStop.
     */
    private IntentFilter smsFilter = new IntentFilter(
            "android.provider.Telephony.SMS_RECEIVED");
    private smsBroadcastReceiver smsReceiver = new smsBroadcastReceiver(this);
    /**
     * Static nested receiver with an explicit activity reference; it writes a recognised code into
     * testingCodeEdit.
     */
    private static class smsBroadcastReceiver extends BroadcastReceiver {
        final FindPasswordStep02Activity activity;
        public smsBroadcastReceiver(FindPasswordStep02Activity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared first, so a message with no usable code leaves the field empty.
            activity.testingCodeEdit.setText(null);
            // For that exact brand string the field stays empty and the message is not read.
            if (Build.BRAND.equals("Meizu")) {
                activity.testingCodeEdit.setText(null);
            } else {
                Bundle bundle = intent.getExtras();
                Object[] pdus = (Object[]) bundle.get("pdus");
                SmsMessage[] msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String sms = msgs[i].getMessageBody();
                    msgs[i].getDisplayOriginatingAddress();
                    if (!sms.equals("")) {
                        // codeStart is one past the first full-width colon (0 when absent) and
                        // codeEnd the first full-width full stop (-1 when absent); a colon at 20
                        // and full stop at 27 give the six characters 21 to 26.
                        int codeStart = sms.indexOf("：") + 1;
                        int codeEnd = sms.indexOf("。");
                        // a message without the expected separators cannot hold a code
                        if (codeEnd < codeStart) {
                            activity.testingCodeEdit.setText(null);
                            continue;
                        }
                        String verifyCode = sms
                                .substring(codeStart, codeEnd).trim();
                        // The code is accepted only when the whole body equals the fixed template
                        // with that code in place; any other wording around it rejects the
                        // message.
                        if (sms.equals("您在“友友”app找回密码的验证码是：" + verifyCode
                                + "。【友友APP】")) { // 确认验证码是否有效
                            // 必须有区别有效和无效
                            if (verifyCode == "" && verifyCode == null) {
                                activity.testingCodeEdit.setText(null);
                            } else if (!TextUtils.isEmpty(verifyCode)) {
                                // A non-empty code is written into the field with the cursor at
                                // its end.
                                activity.testingCodeEdit.setText(verifyCode);
                                ViewUtils.moveCursorToEnd(activity.testingCodeEdit);
                            }
                        } else {
                            activity.testingCodeEdit.setText(null);
                        }

                    }
                }
            }
        }
    };

    /**
     * The list is built in both modes though only list mode shows it; resetResendButton then
     * replaces the send label with resend. In mobile mode a countdown starts at once, which the
     * first tick ends while resendRequested is still 0.
     */
    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.forget_password_1);
        resendButton.setText(R.string.send);
        initList();
        resetResendButton();
        if (mobileMode) {
            startCountdown();
        }
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.find_password_step2_titlebar);
        listView = (ListViewWithoutScroll) findViewById(R.id.find_password_step2_lvws);
        // mobileMode must be set by getIntentData before this runs: list mode shows the list and
        // hides the code layout, mobile mode the reverse.
        listView.setVisibility(mobileMode ? View.GONE : View.VISIBLE);
        listView.setShowDivider(false);
        View v = findViewById(R.id.find_password_step2_mobileNoIdentified_layout);
        v.setVisibility(!mobileMode ? View.GONE : View.VISIBLE);

        testingCodeEdit = (EditText) findViewById(R.id.find_password_step2_testing_code_et);
        hintView = (TextView) findViewById(R.id.find_password_step2_hint);
        resendButton = (Button) findViewById(R.id.find_password_step2_resend_bnt);
        okButton = (Button) findViewById(R.id.find_password_step2_ok_itBtn);
        okButton.setText(R.string.next_step);
        hintView.setText(R.string.testing_code);
        ViewUtils.showKeyboard(testingCodeEdit);
    }

    @Override
    protected void getIntentData(Intent intent) {

        originalName = intent.getStringExtra("origninalName");
        userName = intent.getStringExtra("username");
        mobileNo = intent.getStringExtra("mobileNo");
        // Any non-null mobileNo, empty included, selects mobile mode.
        mobileMode = mobileNo != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The place picker returns a chosen city and the nickname editor an edited nickname; results
        // without data are ignored.
        if (requestCode == PlaceChooseActivity.CODE_REQUEST && data != null) {
            setCity(data.getStringExtra("city"));
        } else if (requestCode == UpdateUtil.RequsetCode && data != null) {
            setNickName(data.getStringExtra("text"));
        }
    }

    @Override
    public void onClick(View v) {
        testingCodeEdit.clearFocus();
        switch (v.getId()) {
            case R.id.find_password_step2_resend_bnt:
                // Set before resend so the ticks count down instead of resetting at once.
                resendRequested = 1;
                resend();
                break;
            case R.id.find_password_step2_ok_itBtn:
                submit();
                break;
            case R.id.titlebar_left_button:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step2_yoyo, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0, the account row, has no action; row 1 opens the nickname editor with the
        // current value, row 2 the gender dialog and row 3 the city picker with the current city.
        switch (position) {
            case 1:
                UpdateUtil.updateNickName(getContext(), nickName);
                break;
            case 2:
                showGenderDialog();
                break;
            case 3:
                PlaceChooseActivity.startWithCity(this, city);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(smsReceiver, smsFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    @Override
    protected void setListener() {
        titlebar.setOnButtonClickListener(this);
        resendButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        okButton.setOnClickListener(this);
    }

}
