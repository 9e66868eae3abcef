/*
 * Checkout screen for getting a circle fans number, either free or through a pay order.
 * getIntentData reads the circle, the number, two prices and the identification and isUsePrettyNo
 * flags from the extras bundle, and builds three arrays of display values. bindData must follow
 * it: it reads the member grade from the current user, shows a notice that the old number will be
 * taken back, and picks the button label. It then builds the price rows, pairing a label array
 * from resources with one of the value arrays. When the confirm button is pressed, a zero price
 * claims the number through requestPrettyNumber; otherwise requestBuyNumber creates a pay order.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class FansLianghaoSettleAccounts extends BaseActivity implements View.OnClickListener {
  private String circleId;
  private String circleName;
  private String prettyFansNoId;
  /**
   * Both prices are read with Bundle.getDouble, which gives 0.0 for a missing key, and a zero in
   * either one selects the free path in bindData and onClick.
   */
  double price;
  private double preferentialPrice;
  String motionlessNumber;
  String remark;
  private Titlebar titlebar;
  private ListViewWithoutScroll priceListView;
  private Button confirmButton;
  
  private String[] commonPriceArray;;
  private String[] enjoyablePriceArray;
  private String[] specialPriceArray;

  /**
   * Chooses the row set and the highlighting: 0 and 1 depend on the member grade, 3 uses the
   * special rows, and any other value uses the common rows.
   */
  private int identification = 0;
  private int isUsePrettyNo;
  /**
   * Stays -1 unless isUsePrettyNo is 1, because only then is "userFansNo" read from the bundle.
   */
  private int userFansNo = -1;
  /**
   * Overwritten in bindData from the current user, before bindPriceList and fillPriceItems compare
   * it with 4.
   */
  private int memberGrade = 0; // 会员等级，4 为荣誉会员
  private RelativeLayout fansLayout;
  private TextView explainText;
  /**
   * Read once when the activity object is created; a null current user would make bindData throw.
   */
  private UserItem currentUser = XmppUtils.getCurrentUser();
  
  /**
   * responseHandler takes the reply to the free claim, and orderHandler takes the reply to
   * pay-order creation.
   */
  private ResponeHandler<Response> responseHandler = new FansSettleResponseHandler(this);
  private ResponeHandler<payOrderFormEstablishItem> orderHandler = new FansSettleOrderHandler(this);
  
  Handler handler = new FansSettlePayHandler(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_senior_member_buy_number_yoyo);
  }

  @Override
  protected void bindData() {
    super.bindData();
    memberGrade = currentUser.getMemberGradeInt();
    titlebar.setTitle(getString(R.string.purchase_fans_number));
    if (isUsePrettyNo == 1) {
      fansLayout.setVisibility(View.VISIBLE);
      // The old number is joined into the notice text as an int, for example 8888, giving
      // "你之前购买的靓号8888将会被回收".
      explainText.setText("你之前购买的靓号" + userFansNo + "将会被回收");
    } else {
      fansLayout.setVisibility(View.GONE);
    }
    if (isUsePrettyNo == 1 && preferentialPrice == 0) {
      confirmButton.setText(getString(R.string.freedraw));
    }
    // The label becomes the free text whenever either price is zero; this matches the branch in
    // onClick that claims without paying.
    if (preferentialPrice == 0 || price == 0) {
      confirmButton.setText(getString(R.string.freedraw));
    }
    bindPriceList();
  }

  @Override
  protected void findView() {
    super.findView();
    priceListView = (ListViewWithoutScroll)findViewById(R.id.buy_number_listview);
    titlebar = (Titlebar) findViewById(R.id.titlebar_buymember_number);
    confirmButton = (Button) findViewById(R.id.buy_number_btn);
    fansLayout = (RelativeLayout)findViewById(R.id.relatice_fans_layout);
    explainText = (TextView)findViewById(R.id.buy_number_explain);
  }

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      // With no extras bundle the three value arrays stay null, and fillPriceItems would then
      // throw when it reads their length.
      if (bundle != null) {
        circleId =  bundle.getString("circleId");
        circleName = bundle.getString("circleName");
        motionlessNumber = bundle.getString("motionlessNumber");
        prettyFansNoId =  bundle.getString("prettyfansnoid");
        price = bundle.getDouble("price");
        preferentialPrice = bundle.getDouble("preferentialprice");
        identification = bundle.getInt("identification");
        isUsePrettyNo =  bundle.getInt("isUsePrettyNo");
        if (isUsePrettyNo == 1) {
          userFansNo = bundle.getInt("userFansNo");
        }
        // The common and special arrays hold three entries and the enjoyable array holds four,
        // with the full price before the discounted one. For price 30.0 and preferentialPrice
        // 20.0, the enjoyable values are {circleName, motionlessNumber, "￥30.0", "￥20.0"}.
        commonPriceArray = new String[] {circleName, motionlessNumber, "￥" + preferentialPrice};
        enjoyablePriceArray = new String[] {circleName, motionlessNumber, "￥" + price, "￥" + preferentialPrice};
        specialPriceArray = new String[] {circleName, motionlessNumber, "￥" + preferentialPrice};
      }
    }
  }
  
  @Override
  protected void setListener() {
    super.setListener();
    titlebar.setOnButtonClickListener(this);
    confirmButton.setOnClickListener(this);
  }
  
  /**
   * 绑定费用项目
   * */
  private void bindPriceList() {
    List<? extends Map<String, ?>> data = buildPriceList();
    // Each row map's "name" goes to title_txt and its "value" goes to price_end_txt.
    SimpleAdapter adapter = new SimpleAdapter(this.getContext(), data, R.layout.item_lianghao_settle_accounts_yoyo,  new String[] { "name", "value" }, new int[] { R.id.title_txt,R.id.price_end_txt});
    priceListView.setShowFooter(false);
    priceListView.setItemClickable(false);
    priceListView.setShowDivider(true);
    priceListView.setItemSpacing(DisplayUtils.dpToPx(5.0F));
    priceListView.setAdapter(adapter);
    // This condition matches the one fillPriceItems uses to choose the four-row enjoyable list.
    // Row 2, the full price, shows lianghao_view, and row 3, the discounted price, is colored;
    // getItemView(3) needs all four rows to exist.
    if (identification == 0 && memberGrade == 4 && preferentialPrice != price) {
     priceListView.getItemView(2).findViewById(R.id.lianghao_view).setVisibility(View.VISIBLE);
     TextView textView = (TextView) priceListView.getItemView(3).findViewById(R.id.price_end_txt);
     textView.setTextColor(getResources().getColor(R.color.cl_b80808));
    } else if (identification == 1 && memberGrade == 4) {
      priceListView.getItemView(2).findViewById(R.id.lianghao_view).setVisibility(View.VISIBLE);
      TextView textView = (TextView) priceListView.getItemView(3).findViewById(R.id.price_end_txt); 
      textView.setTextColor(getResources().getColor(R.color.cl_b80808));
    } else if (identification == 3) {
        TextView textView = (TextView) priceListView.getItemView(2).findViewById(R.id.price_end_txt);
        textView.setTextColor(getResources().getColor(R.color.cl_b80808)); 
    } else {
      // Every other case uses a three-row list, and row 2 has its lianghao_view hidden.
      priceListView.getItemView(2).findViewById(R.id.lianghao_view).setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.titlebar_left_button:
      finish();
      break;
    case R.id.buy_number_btn:
      // A zero in either price claims the number directly; otherwise a pay order is created with
      // type 5 when identification is 3 and type 4 otherwise.
      if (identification == 1) {  
        if (preferentialPrice == 0 || price == 0) {
          requestPrettyNumber(prettyFansNoId, circleId);
        } else {
          if (identification == 3) {
            requestBuyNumber(5, prettyFansNoId, "");
          } else {
            requestBuyNumber(4, prettyFansNoId, "");
          }
        }
      } else {
        if (preferentialPrice == 0 || price == 0) {
          requestPrettyNumber(prettyFansNoId, circleId);
        } else {
          if (identification == 3) {
            requestBuyNumber(5, prettyFansNoId, null);
          } else {
            requestBuyNumber(4, prettyFansNoId, null);
          }
        }
      }
      break;
    }
  }
  
  private void requestBuyNumber(int type, String objectId, String friends) {
    // A loading hint is shown only on this paid path; requestPrettyNumber shows none.
    LoadingHint.showHint(getContext());
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", type + "");
    // The object being paid for is the pretty number id, and the order is tied to the circle from
    // the intent.
    params.put("objectId", objectId);
    params.put("friends", "");
    params.put("circleId", circleId);
    YoYoClient.startRequestHadId(ApiUrls.createPayOrderUrl(), params, orderHandler);
  }

  /**
   * 组装价格数据
   * */
  private List<? extends Map<String, ?>> buildPriceList() {
    // The list gets one map for each entry of the chosen value array.
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    fillPriceItems(isUsePrettyNo, identification, data);
    return data;
  }
  
  /**
   * Picks one label array and one value array, then adds maps pairing them index by index. For
   * identification 0 with grade 4, price 30 and preferentialPrice 20, it adds four enjoyable rows;
   * if both prices are 30, it adds three common rows. The label array must have at least as many
   * entries as the value array, or the loop throws ArrayIndexOutOfBoundsException.
   */
  public void fillPriceItems(int isUsePrettyNo, int identification, List<Map<String, Object>> data) {
    if (identification == 0) {
      if (memberGrade == 4 && preferentialPrice != price) {
        String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_honour_member_enjoyable);
        for(int i = 0; i < enjoyablePriceArray.length; i++) {
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("name", fansInfoArray[i]);
          map.put("value", enjoyablePriceArray[i]);
          data.add(map);
        }
      } else {
        String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_common_leaguer_price);
        for(int i = 0; i < commonPriceArray.length; i++) {
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("name", fansInfoArray[i]);
          map.put("value", commonPriceArray[i]);
          data.add(map);
        }
      }
    } else if (identification == 1) {
      // Unlike identification 0, this branch ignores whether the two prices differ.
      if (memberGrade == 4) {
        String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_honour_member_enjoyable);
        for(int i = 0; i < enjoyablePriceArray.length; i++) {
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("name", fansInfoArray[i]);
          map.put("value", enjoyablePriceArray[i]);
          data.add(map);
        }
      } else {
        String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_common_leaguer_price);
        for(int i = 0; i < commonPriceArray.length; i++) {
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("name", fansInfoArray[i]);
          map.put("value", commonPriceArray[i]);
          data.add(map);
        }
      }
    } else if (identification == 3) {
      // Only the special label array is used for identification 3, whatever the member grade.
      String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_honour_member_specially);
      for(int i = 0; i < specialPriceArray.length; i++) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", fansInfoArray[i]);
        map.put("value", specialPriceArray[i]);
        data.add(map);
      }
    } else {
      String[] fansInfoArray = getContext().getResources().getStringArray(R.array.fans_lianghao_common_leaguer_price);
      for(int i = 0; i < commonPriceArray.length; i++) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", fansInfoArray[i]);
        map.put("value", commonPriceArray[i]);
        data.add(map);
      }
    }
  }

  /**
   * Sends the number id and circle id to the pretty-number endpoint, and responseHandler takes the
   * reply.
   */
  public void requestPrettyNumber(String prettyFansNoId, String circleId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("prettyFansNoId", prettyFansNoId);
    params.put("circleId", circleId);
    YoYoClient.startRequestHadId(ApiUrls.prettyFansNoUrl(), params, responseHandler);
  }
}
