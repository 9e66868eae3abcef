/*
 * Lets the signed-in user edit their own profile: an avatar, a cover image, and a five-row list of
 * nickname, gender, birthday, city and signature at positions 0 to 4. The user object comes from
 * XmppUtils.getCurrentUser in getIntentData and fills the views through refreshViews, called from
 * bindData. Each edit sends a single-field update through requestUpdate and changes the row text
 * at once, without waiting for the reply. Image changes are shown from the local file first and
 * then uploaded by FileUploader with a callback, and sendUserBroadcast announces the change.
 * Editors in other activities report back through onActivityResult, keyed by request code.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.UpdateUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog.DateDialogType;
import net.velrevo.yoyoapp.ui.citychoose.PlaceChooseActivity;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.CutImageType;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberGrade;

public class ModifyPersonalInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private boolean isNicknameEdit;

    private Titlebar titlebar;
    private View avatarLayout;
    ImageView avatarImage;
    private View backgroundLayout;
    ImageView backgroundImage;
    private ListViewWithoutScroll listView;

    /**
     * Set from XmppUtils.getCurrentUser. Image changes write their new paths straight into it
     * before broadcasting.
     */
    UserItem user;

    /**
     * Last city shown in row 3. It is passed to the place chooser so that screen opens on the
     * current choice.
     */
    private String city;

    /**
     * Set only from the place chooser result, and sent alongside city in requestUpdate.
     */
    private String province;
    /**
     * 1 for male and 0 for female, matching how refreshViews reads user.getGender().
     */
    private int gender;
    private Intent broadcastIntent;
    ConfirmDialog confirmDialog;
    ChoiceDialog2 photoDialog;
    private DateDialog dateDialog;
    ChoiceDialog2 genderDialog;
    Uri cropUri;

    private Map<String, String> requestParams = new HashMap<String, String>();

    UploadCallback portraitUploadListener = new PortraitUploadListener(this);
    UploadCallback backgroundUploadListener = new BackgroundUploadListener(this);
    
    private ResponeHandler<Response> userInfoHandler = new UserInfoResponseHandler(this);

    /**
     * Birthdays may be stored as a dashed date string or as a numeric timestamp. withYear true
     * gives the Chinese-formatted date for display. False gives a value for the date dialog: the
     * dashed string as-is, or the timestamp through formatDate. An empty birthday returns "", and
     * text that is neither dashed nor numeric is returned unchanged.
     */
    String getBirthdayText(boolean withYear) {
        String dateStr = "";
        String birthday = user.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            return dateStr;            
        }
        if (birthday.contains("-")) {
            if (withYear) {
                dateStr = DateTimeUtils.formatChineseDate(DateTimeUtils.parseFlexible(birthday));
            } else {
                dateStr = birthday;
            }
        } else {
            try {
                // Long.valueOf throws NumberFormatException for non-numeric text, and the catch
                // below turns that into the raw fallback.
                long birthdayTimestamp = Long.valueOf(birthday);
                if (withYear) {
                    dateStr = DateTimeUtils.formatChineseDate(birthdayTimestamp);
                } else {
                    dateStr = DateTimeUtils.formatDate(birthdayTimestamp);
                }                
            } catch (Exception e) {
                // not a timestamp: show the raw value
                dateStr = birthday;
            }
        }
        return dateStr;
    }

    private void refreshViews() {
        if (user != null) {
            MultimediaUtil.loadImage(user.getPortraitUrl(), avatarImage, R.drawable.quanziyonghu_xiao);
            // An empty cover URL passes the fixed key "empty" with room12 as the default image. A
            // real URL is loaded with no default.
            if (TextUtils.isEmpty(user.getZoneBackgroundUrl())) {
                MultimediaUtil.loadImage("empty", backgroundImage, R.drawable.room12);
            } else {
                MultimediaUtil.loadImage(user.getZoneBackgroundUrl(), backgroundImage, 0);
            }
            
            setNicknameText(user.getNickname());
            // Any gender value other than 0 is shown as male.
            setItemTextRes(user.getGender() == 0 ? R.string.female : R.string.male);
            setBirthdayText(getBirthdayText(true));
            setSignatureText(user.getSignature());
            setCityText(user.getCity());
            // Identified users have the birthday row's icon hidden; onItemClick also refuses
            // birthday edits when isIdentified is true.
            if (user.isIdentified() || user.getMemberGrade() == MemberGrade.IdentifyMember) {
                listView.getItemView(2).findViewById(R.id.register_item_icon).setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Rows are addressed by adapter position, so setupList must have run first. The fixed
     * positions used by the setters must follow the order of modify_personal_list_item_array.
     */
    private void setItemText(int position, CharSequence text) {
        TextView textView = (TextView) listView.getItemView(position).findViewById(R.id.register_item_text2);
        textView.setText(text);
    }
    
    /**
     * The raw dialog string is sent to the server, while the formatted text is what the row shows.
     */
    private void saveBirthdate(String date, String dateText) {
        requestUpdate("birthdate", date);
        setBirthdayText(dateText);
    }
    
    /**
     * Used for images that already have an address. The flag picks the server field: portraitUrl
     * or zoneBackgroundUrl.
     */
    void saveImageUrl(String url, boolean isPortraitUrlField) {
        if (isPortraitUrlField) {
            requestUpdate("portraitUrl", url);
        } else {
            requestUpdate("zoneBackgroundUrl", url);
        }
    }
    
    /**
     * An empty path, such as a cancelled pick, is ignored. Otherwise the local file is stored on
     * user and shown at once, then uploaded with true as the third argument, where the cover
     * upload in onActivityResult passes false.
     */
    private void updatePortrait(String url) {
        if (!TextUtils.isEmpty(url)) {
            user.setPortraitUrl(url);
            sendUserBroadcast();
            MultimediaUtil.loadLocalBitmap(url, avatarImage, R.drawable.quanziyonghu_xiao);
            FileUploader.uploadFile(url, true, true, portraitUploadListener);
        }
    }
    
    /**
     * The dialog is built on first use and reused. A gender change starts with this confirmation,
     * whose yes button is handled by ConfirmClickListener.
     */
    private void showGenderDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setContent(getString(R.string.modify_gender_hint));
            confirmDialog.setYesButton(getString(R.string.affirm), new ConfirmClickListener(this));
            confirmDialog.setNoButton(getString(R.string.cancel), new CancelClickListener(this));
        }
        confirmDialog.show();
    }
    
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new ChoiceDialog2(getContext());
            photoDialog.setOnItemClickListener(new PhotoSelectListener(this));
            photoDialog.setItems(new String[] {
                    getString(R.string.takePhoto), getString(R.string.phone_album)
            });
        }
        photoDialog.show();
    }
    
    final void setNicknameText(String text){
        setItemText(0, text);
    }
    
    private void setupList() {
        List<Map<String, Object>> data = buildListItems();
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), data, R.layout.item_modify_info_yoyo, new String[] {
                "text1", "text2"
        }, new int[] {
                R.id.register_item_text1, R.id.register_item_text2
        });

        listView.setAdapter(simpleAdapter);
    }
    
    final void setBirthdayText(String text){
        setItemText(2, text);
    }
    
    /**
     * Every row starts with an empty right-hand text, which refreshViews fills in afterwards.
     */
    private List<Map<String, Object>> buildListItems() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        String[] texts = getContext().getResources().getStringArray(R.array.modify_personal_list_item_array);
        for (int i = 0; i < texts.length; i++) {
            Map<String, Object> showItem = new HashMap<String, Object>();
            showItem.put("text1", texts[i]);
            showItem.put("text2", "");
            listItems.add(showItem);
        }
        return listItems;
    }

    final void setSignatureText(String text){
        setItemText(4, text);
    }
    
    /**
     * isNicknameEdit is set by onItemClick just before this call. The signature editor is started
     * with request code 101, which onActivityResult matches.
     */
    private void editNicknameOrSignature() {
        if (isNicknameEdit) {
            UpdateUtil.updateNickName(getContext(), user.getNickname());            
        } else {
            InputSignatureActivity.start(getContext(), user.getSignature(), 101);
        }
    }
    
    private void updateCity(String cityName) {
        if (!isEmptyString(cityName)) {
            requestUpdate("city", cityName);
            setCityText(cityName);
        }
    }

    /**
     * The intent is created once and reused for every broadcast.
     */
    final void sendUserBroadcast() {
        if (broadcastIntent == null) {
            broadcastIntent = new Intent(BroadcastActions.getPersonalInfoChangedAction());
        }
        sendBroadcast(broadcastIntent);
    }
    
    final void setCityText(String text){
        city = text;
        setItemText(3, text);
    }
    
    private boolean isEmptyString(String s){
        return s == null || s.length() == 0;
    }

     
    final void showGenderPicker() {
        if (genderDialog == null) {
            genderDialog = new ChoiceDialog2(getContext());
            genderDialog.setOnItemClickListener(new GenderSelectListener(this));
            genderDialog.setItems(new String[] {
                    getString(R.string.male), getString(R.string.female)
            });
        }
        genderDialog.show();
    }
    
    void setItemTextRes(int textResId) {
        setItemText(1, getString(textResId));
    }
    
    /**
     * Clears the shared map each time, so only one field is updated per request. A city update
     * also carries the province from the last place-chooser result, which is null if that result
     * had no province extra.
     */
    private void requestUpdate(String key, String value) {
        requestParams.clear();
        if ("city".equals(key)) {
            requestParams.put("province", province);
        }
        requestParams.put(key, value);
        YoYoClient.startRequestHadId(ApiUrls.getUpdateUserInfoUrl(), requestParams, userInfoHandler);
    }

    /**
     * A null or empty nickname is dropped.
     */
    public void onNicknameInput(String nickname) {
        if (!isEmptyString(nickname)) {
            requestUpdate("nickname", nickname);
            setNicknameText(nickname);
        }
    }
    
    /**
     * Unlike the nickname, an empty signature is accepted and sent, so the signature can be
     * cleared; only null is ignored.
     */
    public void onSignatureInput(String signature) {
        if (signature != null) {
            requestUpdate("signature", signature);
            setSignatureText(signature);
        }
    }
    /**
     * Example: picking R.string.male sends gender "1", and any other resource sends "0".
     * genderDialog must already have been created by showGenderPicker.
     */
    public void onGenderSelected(int genderTextRes) {
        gender = R.string.male == genderTextRes ? 1 : 0;
        genderDialog.dismiss();
        requestUpdate("gender", gender + ""); 
        setItemTextRes(genderTextRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_personal_info_yoyo);
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.modify_personal_info_titlebar);
        avatarLayout = findViewById(R.id.modify_personal_info_avatar_layout);
        avatarImage = (ImageView) findViewById(R.id.modify_personal_info_avatar_iv);
        backgroundLayout = findViewById(R.id.modify_personal_info_bg_layout);
        backgroundImage = (ImageView) findViewById(R.id.modify_personal_info_bg_iv);
        listView = (ListViewWithoutScroll) findViewById(R.id.modify_personal_info_info_lvws);

        listView.setShowDivider(false);
        listView.setClickReflection(false);
    }

    @Override
    protected void bindData() {
        titlebar.setTitle(R.string.specific_info);
        setupList();
        
        // Created here because setListener attaches this activity to its OK button, so bindData
        // must run before setListener.
        dateDialog = new DateDialog(getContext(), true);
        dateDialog.setDialogType(DateDialogType.Date);

        refreshViews();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        user = XmppUtils.getCurrentUser();
    }

    @Override
    protected void setListener() {
        titlebar.setOnButtonClickListener(this);
        avatarLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        dateDialog.setOkClickListener(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs non-null data. A matching request code with null data falls through to
        // the image-picker branch at the end.
        if (requestCode == PlaceChooseActivity.CODE_REQUEST && data != null) {
            String city = data.getStringExtra("city");
            province = data.getStringExtra("province");
            updateCity(city);
        } else if (requestCode == UpdateUtil.RequsetCode && data != null) {
            String nickname = data.getStringExtra("text");
            onNicknameInput(nickname);
        } else if (requestCode == 201 && data != null) {
            String url = data.getStringExtra("url");
            if (url != null) {
                MultimediaUtil.loadImage(url.length() == 0 ? "empty" : url, backgroundImage, R.drawable.room12);
                saveImageUrl(url, false);
                user.setZoneBackgroundUrl(url);
                sendUserBroadcast();
            } else {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    MultimediaUtil.loadLocalBitmap(path, backgroundImage, R.drawable.room12);
                    user.setZoneBackgroundUrl(path);
                    sendUserBroadcast();
                    FileUploader.uploadFile(path, true, false, backgroundUploadListener );
                }
            }
        } else if (requestCode == 101 && data != null) {
            String signature = data.getStringExtra("signature");
            // A null signature becomes "", so the row is cleared and the empty value is sent.
            onSignatureInput(signature == null ? "" : signature);
        } else { // choice photo
            // Every other result is treated as an image-picker return; updatePortrait ignores an
            // empty path.
            String croppedPath = ImagePicker.getCroppedImagePath(getContext(), requestCode, resultCode, data, cropUri, CutImageType.Avatar);
            updatePortrait(croppedPath);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A cropped image can also arrive as a new intent to this activity and is handled the same
        // way as a result.
        String croppedPath = ImagePicker.getCroppedImagePath(getContext(), intent, cropUri, CutImageType.Avatar);
        updatePortrait(croppedPath);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_personal_info_avatar_layout:
                showPhotoDialog();
                break;
                
            case R.id.modify_personal_info_bg_layout:                
                startActivityForResult(new Intent(getContext(), ChangeCoverActivity.class),
                        201);
                
                break;
                
            case R.id.date_dialog_ok_btn:
                // The dialog's string is saved as-is and reformatted through parseFlexible for
                // display.
                String selectedDate = dateDialog.getDateString();
                String birthdayText = DateTimeUtils.formatChineseDate(DateTimeUtils.parseFlexible(selectedDate));

                saveBirthdate(selectedDate, birthdayText);
                dateDialog.dismiss();
                break;
                
            case R.id.titlebar_left_button:
                finish();
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                isNicknameEdit = true;
                editNicknameOrSignature();
                break;
                
            case 4:
                isNicknameEdit = false;
                editNicknameOrSignature();
                break;
                
            case 1:
                showGenderDialog();
                break;
                
            case 2:
                // Identified users cannot change their birthday. The dialog is seeded with
                // getBirthdayText(false) so it opens on the stored date.
                if (!user.isIdentified()) {
                    dateDialog.setDateFromString(getBirthdayText(false));
                    dateDialog.show();                    
                }
                break;
            case 3:
                // The choice comes back in onActivityResult under
                // PlaceChooseActivity.CODE_REQUEST.
                PlaceChooseActivity.startWithCity(this, city);
                break;
        }
    }
}
