/*
 * Shows a package purchase, either for the user or as a gift to one friend, and submits the order.
 * getIntentData takes packageId, month and price. bindData asks for package info for the user, and
 * picking a friend asks again with that friend's username; both requests go through
 * packageHandler. The buyer-choice dialog offers self or gift, and a contact-picker result either
 * switches the screen to the chosen friend or falls back to self. The submit button creates the
 * order through orderHandler, with type 1 for a gift and 0 otherwise.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.activity.ChooseOrganizationActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.settings.entity.PurchaseSetmealItem;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class PurchaseSetmealActivity extends BaseActivity
  implements View.OnClickListener
{
  static String pendingTag;
  private Button submitButton;
  private Titlebar titleBar;
  TextView objectText;
  View layoutView;
  RelativeLayout friendLayout;
  private ImageView headImage;
  TextView monthText;
  TextView priceText;
  ChoiceDialog2 objectDialog;
  String packageId;
  String month;
  String price;
  private ImageView choiceIcon;
  private int purchaseMode = 0;
  /**
   * Username of the chosen gift recipient; null means the purchase is for the user, and onClick
   * picks the order type from it.
   */
  String friendUsername;
  private String friendNickname;
  /**
   * Package-visible and not assigned by this class's methods, so submit sends whatever it holds at
   * that moment.
   */
  String pendingObjectId;
  private ResponeHandler<PurchaseSetmealItem> packageHandler = new PurchaseSetmealItemHandler(this);
  private ResponeHandler<payOrderFormEstablishItem> orderHandler = new PayOrderFormHandler(this);
  Handler uiHandler = new PayResultHandler(this);

  private void showObjectDialog()
  {
    // The dialog and its two choices are built once, on first use, and reused afterwards.
    if (this.objectDialog == null)
    {
      this.objectDialog = new ChoiceDialog2(getContext());
      this.objectDialog.setOnItemClickListener(new PurchaseTypeClickListener(this));
      this.objectDialog.setItems(new String[] { getString(R.string.oneself_buy_object), getString(R.string.largess_object) });
    }
    this.objectDialog.show();
  }

  final void showObjectText(int textResId)
  {
    this.objectText.setText(textResId);
  }

  final void chooseFriends()
  {
    // Opens the contact picker in single-check mode; its result comes back through
    // onActivityResult.
    ChooseOrganizationActivity.startChooseOrganization(getContext(), YoYoEnum.ChooseContactType.GroupPurchaseSingleCheck, getString(R.string.select_present_people), 1, 1);
  }

  private void resetToSelf()
  {
    // Does nothing when the screen already shows a self purchase, so repeated cancels don't resend
    // requests. Otherwise it hides the friend rows (8 is View.GONE), clears friendUsername and
    // requests package info for the user again.
    if (!this.objectText.getText().toString().equals(getString(R.string.oneself_buy)))
    {
      this.objectText.setText(getString(R.string.oneself_buy));
      this.friendLayout.setVisibility(8);
      this.layoutView.setVisibility(8);
      this.friendUsername = null;
      submitPackageOrder(this.packageId, null);
      return;
    }
  }

  public void setObjectText(int textResId)
  {
    this.objectText.setText(textResId);
  }

  public void submitOrder(int type, String objectId, String friends)
  {
    LoadingHint.showHint(getContext());
    Map params = new HashMap();
    // type is sent as a decimal string; friends is null for a self purchase.
    params.put("type", type+"");
    params.put("objectId", objectId);
    params.put("friends", friends);
    YoYoClient.startRequestHadId(ApiUrls.getCreateOrderUrl(), params, this.orderHandler);
  }

  public void submitPackageOrder(String packageId, String friends)
  {
    LoadingHint.showHint(getContext());
    Map params = new HashMap();
    params.put("packageId", packageId);
    params.put("friends", friends);
    YoYoClient.startRequestHadId(ApiUrls.getPackageInfoUrl(), params, this.packageHandler);
  }

  @Override
  protected void bindData()
  {
    super.bindData();
    // The first package request is always for the user, matching the self-purchase text set below.
    submitPackageOrder(this.packageId, null);
    this.titleBar.setTitle((CharSequence)getString(R.string.buy_setmeal));
    this.objectText.setText(R.string.oneself_buy);
    if (this.purchaseMode == 1)
    {
      this.choiceIcon.setVisibility(View.GONE);
      this.monthText.setText(this.month);
    }
  }

  @Override
  protected void findView()
  {
    super.findView();
    this.friendLayout = ((RelativeLayout)findViewById(R.id.hail_fellow_layout));
    this.objectText = ((TextView)findViewById(R.id.choice_object_text));
    this.titleBar = ((Titlebar)findViewById(R.id.titlebar_purchase_setmeal));
    this.submitButton = ((Button)findViewById(R.id.setmeal_btn));
    this.headImage = ((ImageView)findViewById(R.id.shail_fellow_head));
    this.layoutView = findViewById(R.id.layout_view);
    this.monthText = ((TextView)findViewById(R.id.settmeal_month_text));
    this.priceText = ((TextView)findViewById(R.id.settmeal_price_text));
    this.choiceIcon = ((ImageView)findViewById(R.id.choice_icon));
  }

  @Override
  protected void getIntentData(Intent intent)
  {
    super.getIntentData(intent);
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      // Without extras these stay null, and the first package request then goes out with a null
      // packageId.
      this.packageId = extras.getString("packageId");
      this.month = extras.getString("month");
      this.price = extras.getString("price");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code isn't checked, so any returning screen lands here. Only a result code of 0
    // with data is read as a contact pick; anything else resets to self.
    if ((data != null) && (resultCode == 0))
    {
      ArrayList selectedUsers = data.getParcelableArrayListExtra("RESULT_KEY");
      if (selectedUsers != null)
      {
        new StringBuilder();
        if (selectedUsers.size() > 0)
        {
          // Only the first selected user is used. For example, if two users are returned, the
          // first one's nickname, username and portrait fill the friend row.
          this.friendNickname = ((UserItem)selectedUsers.get(0)).getNickname().toString();
          this.friendUsername = ((UserItem)selectedUsers.get(0)).getUsername().toString();
          MultimediaUtil.loadImage(((UserItem)selectedUsers.get(0)).getPortraitUrl(), this.headImage, R.drawable.quanziyonghu_xiao);
          // An empty nickname resets to self instead of showing the friend.
          if ((!this.friendNickname.equals("")) && (this.friendNickname != null))
          {
            this.friendLayout.setVisibility(View.VISIBLE);
            this.layoutView.setVisibility(View.VISIBLE);
            showObjectText(R.string.largess_friends);
            // Package info is requested again, this time with the friend's username.
            submitPackageOrder(this.packageId, this.friendUsername);
          }
          else
          {
            resetToSelf();
          }
        }
      }
      else
      {
        resetToSelf();
      }
    }
    else
    {
      resetToSelf();
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.titlebar_left_button:
      finish();
      return;
    case R.id.choice_object_text:
      showObjectDialog();
      return;
    case R.id.setmeal_btn:
      // Type 1 marks a gift to friendUsername and 0 marks a self purchase. The same username is
      // sent as friends, or null for self.
      submitOrder(this.friendUsername != null ? 1 : 0, this.pendingObjectId, this.friendUsername);
      return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_purchase_setmeal_yoyo);
  }

  @Override
  protected void setListener()
  {
    super.setListener();
    // The title bar's buttons and the object text share this activity as their listener, so
    // onClick tells them apart by view id.
    this.submitButton.setOnClickListener(this);
    this.titleBar.setOnButtonClickListener(this);
    this.objectText.setOnClickListener(this);
  }
}
