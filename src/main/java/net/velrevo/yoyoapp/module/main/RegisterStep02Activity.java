/*
 * Runs the second registration step. It collects nickname, gender, city and avatar for an account
 * whose id, name and password arrive by intent, validates them, and sends requests whose replies
 * go to registerHandler. onOkClick registers at once when a portrait URL exists and otherwise
 * first sends a nickname check. onExecuted, the upload callback, stores the uploaded URL and runs
 * the full registration. enterMainScreen ends the flow by saving login info, broadcasting success,
 * opening MainActivity and binding any third-party account. List rows 0, 1 and 2 stand for
 * nickname, gender and city throughout.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.UpdateUtil;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.TokenUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class RegisterStep02Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UploadCallback {

    private Titlebar titlebar;
    private ListViewWithoutScroll listView;
    private View avatarLayout;
    private Button okButton;
    ChoiceDialog2 genderDialog;
    ChoiceDialog2 photoDialog;
    ImageView avatarImage;

    String userId;
    String originalName;
    String encryptedPassword;
    private String nickName;
    String password;
    /**
     * -1 means not chosen yet. setGender stores 1 for male and 0 for female, and onOkClick blocks
     * submission while the value is -1.
     */
    private int gender = -1;
    private String city;
    private String province;
    String portraitUrl;
    String avatarPath;
    /**
     * Defaults to 0 when the intent has no type. It is sent as the registration type, as
     * thirdPartCode when binding, and saved with the login info.
     */
    private int type = 0;
    private String thirdPathToken;// 第三方登陆token
    private String thirdUserId;// 第三方登陆id
    Uri takePhotoUri;
    private String thirdAvatarUrl;

    /**
     * Shared by every request this activity builds and cleared at the start of each build, so keys
     * from an earlier request are not sent again.
     */
    Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Receives the replies of both the nickname check and the full registration request.
     */
    private ResponeHandler<Register> registerHandler = new RegisterStep02Handler(this);

    UserItem userItem;
    /**
     * Reply target for the delayed circle list request queued by scheduleCircleRequest.
     */
    ResponeHandler<FindCircleByUserNameModelList> circleListHandler = new CircleListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2_yoyo, false);

        // Restoring nickname, gender and city writes into list rows, so listView must already
        // exist when this runs.
        readSavedState(savedInstanceState);

        // Starts the token update thread on every creation, including recreation from saved state.
        UpdateTokenThread updateTask = new UpdateTokenThread(RegisterStep02Activity.this);
        updateTask.start();
    }
    
    /**
     * 读取已经保存的数据，防止Activity被回收之后数据丢失，需要重新加载
     */
    private void readSavedState(Bundle savedInstanceState) {
        // 注册第二步相关属性
        if (savedInstanceState != null) {
            String userId_save = savedInstanceState.getString("userId");
            String originalName_save = savedInstanceState.getString("origninalName");
            String password_save = savedInstanceState.getString("password");
            String nickName_save = savedInstanceState.getString("nickName");
            // getInt returns 0 for a missing key, so a bundle without "gender" restores as female.
            // onSaveInstanceState always writes the key, so a saved -1 stays unset.
            int gender_save = savedInstanceState.getInt("gender");
            String city_save = savedInstanceState.getString("city");
            String portraitUrl_save = savedInstanceState.getString("portraitUrl");
            String province_save = savedInstanceState.getString("province");
            String avatarPath_save = savedInstanceState.getString("avatarPath");
            // These three are copied even when null or 0, overwriting any earlier values of the
            // fields.
            type = savedInstanceState.getInt("type");
            thirdPathToken = savedInstanceState.getString("thirdPathToken");
            thirdUserId = savedInstanceState.getString("thirdUserId");
            if (savedInstanceState.containsKey("takePhotoUri"))
                takePhotoUri = (Uri) savedInstanceState.getParcelable("takePhotoUri");
            
            // The remaining fields are replaced only when a saved value exists.
            if (userId_save != null)
                userId = userId_save;
            if (originalName_save != null)
                originalName = originalName_save;
            if (password_save != null) {
                password = password_save;
                // When the bundle has no "encryptedPassword", the hash is rebuilt from the plain
                // password; a hashing exception leaves it null.
                encryptedPassword = savedInstanceState.getString("encryptedPassword");
                try {
                    if (encryptedPassword == null)
                        encryptedPassword = Md5Digest.md5Hex(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (nickName_save != null) {
                nickName = nickName_save;
                setNickname(nickName);
            }
            // Saved 0 restores as female and any other value as male, and setGender then writes 1
            // or 0 back into the field.
            if (gender_save != -1) {
                gender = gender_save;
                setGender(gender == 0 ? R.string.female : R.string.male);
            }
            if (city_save != null) {
                city = city_save;
                setCity(city);
            }
            if (portraitUrl_save != null)
                portraitUrl = portraitUrl_save;
            // showAvatar both sets avatarPath and loads the image into the avatar view.
            if (avatarPath_save != null)
                showAvatar(avatarPath_save);
            if (province_save != null)
                province = province_save;
        }
       
    }

    /**
     * The port and hostname come from the caller and are saved as the stored login, together with
     * the hashed name and a generated token.
     */
    final void enterMainScreen(String port, String hostname) {
        LoadingHint.hideHint();
        Intent intent = new Intent();
        // The extra uses the action string as its key with the value true. LoginBroadcastReceiver
        // reads it and finishes the login screen.
        Intent succeedBroadcast = new Intent(BroadcastActions.getRegisterSucceedAction());
        succeedBroadcast.putExtra(BroadcastActions.getRegisterSucceedAction(), true);
        sendBroadcast(succeedBroadcast);
        // New task plus clear task leaves MainActivity as the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(getContext(), MainActivity.class);

        // Falls back to the plain name if hashing throws, so the saved entry still has a name.
        String encryptedName = originalName;
        try {
            encryptedName = Md5Digest.md5Hex(originalName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token is derived from the hashed password and the plain name, not the hashed name.
        String token = TokenUtil.generateToken(encryptedPassword, originalName);
        AppPrefs.saveLoginInfo(new TimedEntry(originalName, port, hostname, encryptedPassword, token, type, encryptedName));
        
        startActivity(intent);
        finish();

        // Still runs after finish(), since finish only marks the activity to close. It sends
        // nothing when third-party data is absent.
        bindThirdPartyAccount();
    }

    private void showPhotoChoiceDialog() {
        // Built once and reused. Index 0 is take photo and index 1 the album, and
        // PhotoSourceClickListener receives positions in that order.
        if (null == photoDialog) {
            photoDialog = new ChoiceDialog2(getContext());
            photoDialog.setItems(new String[] { getString(R.string.takePhoto), getString(R.string.phone_album) });
            photoDialog.setOnItemClickListener(new PhotoSourceClickListener(this));
        }
        photoDialog.show();
    }

    private void showGenderDialog() {
        // Built once and reused. Items are male then female, so position 0 is male and 1 female
        // for the listener.
        if (genderDialog == null) {
            genderDialog = new ChoiceDialog2(getContext());
            genderDialog.setOnItemClickListener(new GenderItemClickListener(this));
            genderDialog.setItems(new String[] { getString(R.string.male), getString(R.string.female) });
        }
        genderDialog.show();
    }

    private void updateAvatar(String filePath) {
        // A new local image clears any portrait URL, so onOkClick takes the registerWithoutAvatar
        // branch. A null path changes nothing.
        if (filePath != null)
            portraitUrl = null;
        showAvatar(filePath);
    }

    private void initItemList() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(), buildItems(), R.layout.item_register_yoyo,
                new String[] { "text1", "text2" }, new int[] { R.id.register_item_text1, R.id.register_item_text2 });
        listView.setAdapter(adapter);
    }

    private void showAvatar(String filePath) {
        // A null path is ignored, keeping the current avatar and avatarPath.
        if (filePath != null) {
            avatarPath = filePath;
            avatarImage.setVisibility(View.VISIBLE);
            MultimediaUtil.loadImage(filePath, avatarImage, 0);
        }
    }

    private List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Resources res = getContext().getResources();
        // Adds one row per array entry. The array order fixes which row index the setters and
        // onItemClick treat as nickname, gender and city.
        String[] itemArray = res.getStringArray(R.array.register_step02_item_array);
        for (int i = 0; i < itemArray.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text1", itemArray[i]);
            // Every row starts with the must-choose placeholder until a setter replaces it.
            map.put("text2", getString(R.string.must_choose));
            list.add(map);
        }
        return list;
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.register_titlebar);
        listView = (ListViewWithoutScroll) findViewById(R.id.register_lvws);
        listView.setDividerMarginsEnabled(false);
        avatarLayout = findViewById(R.id.register_avatar_layout);
        avatarImage = (ImageView) findViewById(R.id.register_imageview);
        okButton = (Button) findViewById(R.id.register_ok_bnt);
    }

    @Override
    protected void getIntentData(Intent intent) {
        userId = intent.getStringExtra("userId");
        originalName = intent.getStringExtra("userName");

        String thirdPassword = intent.getStringExtra("thirdPassword");
        thirdAvatarUrl = intent.getStringExtra("thirdAvatarUrl");
        // A third-party password is used as both the plain and the encrypted value, without
        // hashing. Otherwise the plain password is MD5-hashed, and a hashing failure leaves
        // encryptedPassword null.
        if (thirdPassword != null) {
            password = thirdPassword;
            encryptedPassword = thirdPassword;
        } else {
            password = intent.getStringExtra("password");
            try {
                encryptedPassword = Md5Digest.md5Hex(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A missing or non-numeric extra makes Integer.valueOf throw. The exception is
            // swallowed and gender stays -1, so "1" becomes 1 but null stays -1.
            gender = Integer.valueOf(intent.getStringExtra("gender"));
        } catch (Exception e) {
        }
        nickName = intent.getStringExtra("nickName");
        type = intent.getIntExtra("type", 0);
        thirdPathToken = intent.getStringExtra("thirdPathToken");
        thirdUserId = intent.getStringExtra("thirdUserId");
    }

    /**
     * null and "" count as empty; a single space does not.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Validation stops at the first failure in the order nickname, length, gender, city, avatar,
     * and shows one toast. Only a fully valid form shows the loading hint and sends a request.
     */
    private void onOkClick() {
        // 校验
        if (isEmpty(nickName)) { // 昵称
            ToastUtil.showToast(R.string.please_set_nickName);
        } else if(StringUtils.getLength(nickName) < 4 || StringUtils.getLength(nickName) > 16){
            ToastUtil.showToast(R.string.nickname_only_can_input_count);
        }else if (gender == -1) { // 设置性别
            ToastUtil.showToast(R.string.please_set_gender);
        } else if (isEmpty(city)) { // 城市
            ToastUtil.showToast(R.string.please_set_city);
        } else if (isEmpty(avatarPath) && portraitUrl == null) { // 头像
            ToastUtil.showToast(R.string.please_set_avatar);
        } else {

            LoadingHint.showHint(getContext());
            // A known portrait URL allows the full registration right away; otherwise only the
            // nickname check is sent.
            if (portraitUrl != null)
                registerWithAvatar();
            else
                registerWithoutAvatar();
        }
    }

    private void registerWithoutAvatar() {
        // Both request builders set the XMPP user name to userId before sending.
        XmppUtils.setCurrentUserName(userId);
        // Sends only the nickname, to the nickname-exists endpoint. Gender, city and avatar are
        // sent only by registerWithAvatar.
        requestParams.clear();
        requestParams.put("nickname", nickName);
        requestParams.put("[Need_Login_XMPP]", "0");
        YoYoClient.startRequestHadId(ApiUrls.checkNicknameExists(), requestParams, registerHandler);
    }

    private void registerWithAvatar() {
        XmppUtils.setCurrentUserName(userId);
        requestParams.clear();
        requestParams.put("nickname", nickName);
        // Gender is sent as its decimal string, "1" or "0".
        requestParams.put("gender", new StringBuilder(String.valueOf(gender)).toString());
        requestParams.put("city", city);
        requestParams.put("portraitUrl", portraitUrl);
        requestParams.put("province", province);
        requestParams.put("type", String.valueOf(type));

        //获取渠道id
        try {
            // The channel id is read from the manifest meta-data CHANNEL_ID, first as a string.
            // Bundle.getString returns null for a value stored as a number, so it is then read
            // with getInt.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channelIdValue = appInfo.metaData.getString("CHANNEL_ID");
            if (channelIdValue == null) {
                channelIdValue = String.valueOf(appInfo.metaData.getInt("CHANNEL_ID")); 
            }
            requestParams.put("channelId", channelIdValue);
        } catch (Throwable e) {
            e.printStackTrace();
        } 
        requestParams.put("[Need_Login_XMPP]", "0");
        // Keeps the submitted profile on the activity, with pointgrade set to 1, alongside the
        // request.
        userItem = new UserItem(originalName, userId, nickName, gender, city, portraitUrl);
        userItem.setPointgrade(1);
        YoYoClient.startRequestHadId(ApiUrls.registerUser(), requestParams, registerHandler);
    }

    private void bindThirdPartyAccount() {
        // Needs both the third-party token and uid. If either is missing, nothing is sent.
        if (thirdPathToken == null || thirdUserId == null) {
            return;
        }
        requestParams.clear();
        requestParams.put("thirdPartCode", String.valueOf(type));
        requestParams.put("token", thirdPathToken);
        requestParams.put("uid", thirdUserId);
        // A null handler is passed, so no reply is processed here.
        YoYoClient.startRequestHadId(ApiUrls.saveThirdpartFriendUserId(), requestParams, null);
    }

    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.personal_info);
        initItemList();

        // A third-party avatar URL is loaded at once, and AvatarLoadingListener receives the load
        // result.
        if (!TextUtils.isEmpty(thirdAvatarUrl)) {
            MultimediaUtil.loadImage(thirdAvatarUrl, avatarImage, 0, new AvatarLoadingListener(this));
        }

        // 已有昵称时显示昵称和性别
        if (nickName != null) {
            // Only a nickname from the intent or saved state reaches this. Gender 0 shows female
            // and anything else, including -1, shows male, so setGender then stores 1.
            setNickname(nickName);
            setGender(gender == 0 ? R.string.female : R.string.male);
        }
    }

    @Override
    protected void setListener() {
        titlebar.setLeftButtonClickListener(this);
        avatarLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The avatar layout opens the photo dialog, OK validates and
        // submits, and the title bar's left button closes the step.
        switch (v.getId()) {
        // 头像
        case R.id.register_avatar_layout:
            showPhotoChoiceDialog();
            break;
        // 完成
        case R.id.register_ok_bnt:
            onOkClick();
            break;
        case R.id.titlebar_left_button:
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code. Anything that is neither the city picker nor the
        // nickname editor with data is passed to updateAvatar as an image result.
        super.onActivityResult(requestCode, resultCode, data);
        // 从城市选择界面返回
        if (requestCode == PlaceChooseActivity.CODE_REQUEST && data != null) {
            // The city picker returns both city and province. Province is stored directly, while
            // the city goes through setCity so row 2 updates too.
            String citytemp = data.getStringExtra("city");
            province = data.getStringExtra("province");
            setCity(citytemp);
        } else if (requestCode == UpdateUtil.RequsetCode && data != null) {
            // The nickname editor returns its text under "text", which sets both the field and row
            // 0.
            nickName = data.getStringExtra("text");
            setNickname(nickName);
        } else
            updateAvatar(ImagePicker.getCroppedImagePath(getContext(), requestCode, resultCode, data, takePhotoUri,
                    YoYoEnum.CutImageType.Avatar));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A cropped image can also come back as a new intent and is handled the same way as an
        // activity result.
        updateAvatar(ImagePicker.getCroppedImagePath(getContext(), intent, takePhotoUri, YoYoEnum.CutImageType.Avatar));
    }

    public void setGender(int gender_res) {
        // Only R.string.male maps to 1; any other resource id maps to 0.
        gender = R.string.male == gender_res ? 1 : 0;
        View genderView = listView.getItemView(1);
        TextView textView = (TextView) genderView.findViewById(R.id.register_item_text2);
        textView.setText(gender_res);
    }

    public void setNickname(String nickname) {
        // Shows the text in row 0 but leaves the nickName field unchanged; callers set the field
        // themselves.
        View nickView = listView.getItemView(0);
        TextView textView = (TextView) nickView.findViewById(R.id.register_item_text2);
        textView.setText(nickname);
    }

    public void setCity(String city) {
        // Unlike setNickname, this also updates the field, so onOkClick sees the new city.
        this.city = city;
        View cityView = listView.getItemView(2);
        TextView textView = (TextView) cityView.findViewById(R.id.register_item_text2);
        textView.setText(city);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 2 open other screens whose results return through onActivityResult; row 1
        // opens the gender dialog.
        switch (position) {
        // 昵称
        case 0:
            UpdateUtil.updateNickName(getContext(), nickName);
            break;
        // 性别
        case 1:
            showGenderDialog();
            break;
        // 城市
        case 2:
            PlaceChooseActivity.startWithCity(this, city);
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones readSavedState reads, including "origninalName" as written.
        outState.putString("userId", userId);
        outState.putString("origninalName", originalName);
        outState.putString("password", password);
        outState.putString("encryptedPassword", encryptedPassword);
        outState.putString("nickName", nickName);
        outState.putInt("gender", gender);
        outState.putString("city", city);
        outState.putString("portraitUrl", portraitUrl);
        outState.putString("province", province);
        outState.putString("avatarPath", avatarPath);
        outState.putParcelable("takePhotoUri", takePhotoUri);
        outState.putInt("type", type);
        outState.putString("thirdPathToken", thirdPathToken);
        outState.putString("thirdUserId", thirdUserId);
    }

    @Override
    public void onExecuted(UploadResult result) {
        // On failure the flow stops with a toast. On success the returned URL is stored, so the
        // avatar branch of onOkClick is taken from then on, and registration proceeds.
        if (!result.isSuccess()) { // 上传头像失败
            LoadingHint.hideHint();
            ToastUtil.showToast(R.string.upload_avatar_fail);
        } else { // 上传头像成功，继续注册
            portraitUrl = result.getUrl();
            registerWithAvatar();
        }

    }

    public void scheduleCircleRequest() {
        // Posts through the title bar view, so the circle request starts about 500 ms later on the
        // UI thread.
        titlebar.postDelayed(new RegisterStep02RequestRunnable(this), 500);
    }
}
