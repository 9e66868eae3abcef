/*
 * Shows how many friends have left impressions of one user and lets a friend of that user go on to
 * add one. Callers enter through startFromFriendItem or startFromUserItem; getIntentData resolves
 * the target user into friendItem, userItem and userName, and bindData uses them to fill the
 * header and send the impression request. Replies arrive in an ImpressionResponseHandler built
 * around this activity, and impression-changed broadcasts reach an ImpressionUpdateReceiver. That
 * receiver is registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.module.friend.been.PersonalImpressionResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ImpressionView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 个人印象界面
 */
public class PersonalImpressionActivity extends BaseActivity implements View.OnClickListener {
    private Titlebar titlebar;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView countView;
    Button addButton;
    ImpressionView impressionView;

    ImpressionFriendItem friendItem;
    UserItem userItem;
    int count;
    boolean isSelf;
    boolean isFriend;
    private String userName;

    /**
     * Reused by every call to requestImpressions, which clears it first.
     */
    Map<String, String> requestParams = new HashMap<String, String>();

    /**
     * Both helpers hold a reference to this activity so they can update its fields and views.
     */
    private BroadcastReceiver receiver = new ImpressionUpdateReceiver(this);
    private ResponeHandler<PersonalImpressionResponse> responseHandler = new ImpressionResponseHandler(
            this);

    private void registerImpressionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.getImpressionHadChangedAction());
        registerReceiver(receiver, filter);
    }

    /**
     * A null item adds no extras, so getIntentData sees a null bundle and leaves userName null and
     * isSelf false.
     */
    public static void startFromFriendItem(Context from, ImpressionFriendItem item) {
        Intent intent = new Intent(from, PersonalImpressionActivity.class);

        if (item != null) {
            intent.putExtra("friendItem", item);
        }
        from.startActivity(intent);
    }

    public static void startFromUserItem(Context from, UserItem user) {
        Intent intent = new Intent(from, PersonalImpressionActivity.class);
        // If an instance of this activity is already in the task, Android brings it to the front
        // instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The cast picks the Parcelable overload of putExtra, which matches the getParcelable read
        // in getIntentData.
        intent.putExtra("userItem", (android.os.Parcelable) user);
        from.startActivity(intent);
    }

    /**
     * friendItem takes precedence over userItem. When both are null, nothing is bound and no
     * avatar is loaded; the views must already be assigned by findView.
     */
    final void bindHeader() {
        String urlString = null;
        if (friendItem != null || userItem != null) {
            if (friendItem != null) {
                urlString = friendItem.getPortraitUrl();
                nameView.setText(friendItem.getNickname());
            } else if (userItem != null) {
                nameView.setText(userItem.getNickname());
                urlString = userItem.getPortraitUrl();
            } else if (isSelf) {
                UserItem user = XmppUtils.getCurrentUser();
                nameView.setText(user.getNickname());
                urlString = user.getPortraitUrl();
            }
            MultimediaUtil.loadImage(urlString, avatarView, R.drawable.quanziyonghu_xiao);
        }
    }

    final void requestImpressions() {
        // Clearing the map drops keys from an earlier request, so a repeated call cannot carry an
        // old userId.
        requestParams.clear();

        // With no resolved user, the request is sent without a userId parameter.
        if (userName != null) {
            requestParams.put("userId", userName);
        }
        requestParams.put("[isNeedCache]", "1");
        YoYoClient.startRequestHadId(ApiUrls.getPersonalImpressionUrl(), requestParams, responseHandler);
    }

    @SuppressLint("DefaultLocale")
    final void updateCountText() {
        // For example, count 3 for the signed-in user gives "3个好友给你添加了印象". The DefaultLocale lint
        // warning is suppressed because String.format here uses the default locale.
        String countText = String.format("%d个好友给%s添加了印象", count, pronoun());
        countView.setText(countText);
    }

    // 代词
    private String pronoun() {
        // isSelf is checked first. Otherwise a gender of 0 gives 她 and any other value gives 他.
        // With no item and not self it returns null, which %s formats as "null".
        String pronoun = null;
        if (isSelf) {
            pronoun = "你";
        } else if (friendItem != null) {
            pronoun = friendItem.getGender() == 0 ? "她" : "他";
        } else if (userItem != null) {
            pronoun = userItem.getGender() == 0 ? "她" : "他";
        }
        return pronoun;
    }

    @Override
    protected void bindData() {
        titlebar.setTitle("好友印象");
        bindHeader();
        // Only a bare userName is known, so profile details are fetched through ContactActionUtil
        // before they can be shown.
        if (friendItem == null && userItem == null) {
            ContactActionUtil.getPersonalInfo(userName, new ContactInfoCallback(this));
        }

        // The loading hint is shown before the request so it covers the wait for the response
        // handler.
        LoadingHint.showHint(getContext());
        requestImpressions();
    }

    @Override
    protected void findView() {
        titlebar = (Titlebar) findViewById(R.id.personal_impression_titlebar);
        avatarView = (RoundedImageView) findViewById(R.id.personal_impression_avatar_iv);
        nameView = (TextView) findViewById(R.id.personal_impression_name_tv);
        countView = (TextView) findViewById(R.id.personal_impression_count_tv);
        addButton = (Button) findViewById(R.id.personal_impression_add_btn);
        impressionView = (ImpressionView) findViewById(R.id.personal_impression_impressionView);
    }

    @Override
    protected void getIntentData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Keys are tried in order, so friendItem wins over userItem, and userName is used only
            // when neither item is present. An empty bundle falls back to the signed-in user.
            if (extras.containsKey("friendItem")) {
                // startFromFriendItem stores this key with putExtra, and here it is read back as a
                // Serializable.
                friendItem = (ImpressionFriendItem) extras.getSerializable("friendItem");
                userName = friendItem.getUsername();
            } else if (extras.containsKey("userItem")) {
                userItem = (UserItem) extras.getParcelable("userItem");
                userName = userItem.getUsername();
            } else if (extras.containsKey("userName")) {
                userName = extras.getString("userName");
            } else {
                userItem = XmppUtils.getCurrentUser();
                userName = userItem.getUsername();
            }
            // isSelf is computed only when extras exist; otherwise it keeps its default of false.
            isSelf = XmppUtils.getCurrentUserName().equals(userName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_left_button:
            finish();
            break;

        case R.id.personal_impression_add_btn:
            // A non-friend gets a toast naming the pronoun, for example "要先成为她的好友才能添加印象哦". Viewing
            // your own page while isFriend is false does nothing.
            if (!isFriend) {
                String pronoun = pronoun();
                if (!isSelf) {
                    ToastUtil.showToast(String.format("要先成为%s的好友才能添加印象哦", pronoun));
                }
                return;
            } else {
                // A friendItem is passed whole when available; otherwise only userName is
                // forwarded.
                if (friendItem != null) {
                    AddImpressionActivity.startWithFriendItem(getContext(), friendItem);
                } else {
                    AddImpressionActivity.startWithUserName(getContext(), userName);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_impression_yoyo);
        registerImpressionReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void setListener() {
        titlebar.setOnButtonClickListener(this);
        addButton.setOnClickListener(this);
    }
}
