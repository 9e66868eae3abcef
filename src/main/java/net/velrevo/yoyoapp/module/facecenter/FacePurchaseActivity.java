/*
 * Lets the user buy or claim one sticker pack. It requests price data for the pack id, lays out a
 * price list whose rows depend on member grade, and on the buy button either places an order or,
 * when the applicable price is zero, asks straight for the download URL. Grade-4 members with a
 * member price other than -1 get the member-price layout, and everyone else gets the normal one.
 * buildPriceList, setupListView and onClick all repeat that test, so the list and the button
 * action agree. finishWithResult returns packageUrl, faceId and a status under result code 3,
 * which FaceDetailActivity.onActivityResult reads.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.facecenter.model.FaceDownloadURLModel;
import net.velrevo.yoyoapp.module.facecenter.model.FacePurchaseModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 表情包购买
 */
public class FacePurchaseActivity extends BaseActivity implements View.OnClickListener {

    /** 标题栏 */
    private Titlebar titleBar;

    private ListViewWithoutScroll listView;

    private Button buyButton;

    private TextView explainTextView;

    private RelativeLayout fansLayout;

    /**
     * Read from the intent and sent as packageId in every request.
     */
    String faceId;

    // 表情包购买状态，1为已经购买，0为未购买
    int purchaseState = 0;

    private int memberGrade;// 会员等级

    /**
     * Value for the second price row; -1 leaves that row empty.
     */
    int number = -1;

    String faceName;
    /** 普通会员价格 */
    double price;
    /** 荣誉会员价格,没有就设为-1 */
    double memberPrice;

    /** 支付的时候选中的价格 */
    double selectedPrice;

    static String sharedFaceId;

    /**
     * Text of the payable-price row, set by buildPriceList to either the free label or the price.
     */
    String priceText = null;

    /**
     * Sent back to the caller as packageUrl by finishWithResult.
     */
    String packageUrl = null;

    /**
     * Posts an order for objectId, with type converted to a string; the reply goes to
     * orderHandler. onClick always passes type 6.
     */
    private void requestPurchase(int type, String objectId, String friends) {
        LoadingHint.showHint(getContext());
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type + "");
        map.put("objectId", objectId);
        map.put("friends", "");
        YoYoClient.startRequestHadId(ApiUrls.purchaseUrl(),
                map, orderHandler);
    }

    private ResponeHandler<payOrderFormEstablishItem> orderHandler = new FaceOrderHandler(this);

    private ResponeHandler<FacePurchaseModel> detailHandler = new FacePurchaseHandler(this);

    Handler handler = new FacePurchaseMessageHandler(this);

    /**
     * context must be an Activity, or the cast throws ClassCastException. Request code 3 is the
     * code FaceDetailActivity.onActivityResult checks for.
     */
    public static void start(Context context, String faceId, int pageFrom) {
        Intent intent = new Intent(context, FacePurchaseActivity.class);
        intent.putExtra("faceId", faceId);
        intent.putExtra("pageFrom", pageFrom);
        ((Activity)context).startActivityForResult(intent, 3);
    }

    /**
     * Binds each row's name and value to the title and price views. Row indices follow the value
     * order name, number, price, member price. In the member layout, row 2 (normal price) gets
     * lianghao_view shown and row 3 (member price) is colored; otherwise row 2 is the payable
     * price and is colored. getItemView runs right after setAdapter, so those rows must already
     * exist.
     */
    final void setupListView() {
        List<? extends Map<String, ?>> data = buildPriceList();
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
                R.layout.item_lianghao_settle_accounts_yoyo, new String[] {
                        "name", "value"
                }, new int[] {
                        R.id.title_txt,
                        R.id.price_end_txt
                });
        listView.setDividerHeight(DisplayUtils.dpToPx(1.0F));
        listView.setShowBottomDivider(true);
        listView.setShowTopDivider(false);
        listView.setAdapter(adapter);
        if (memberGrade == 4 && memberPrice != -1) {
            View view = listView.getItemView(2);
            view.findViewById(R.id.lianghao_view).setVisibility(View.VISIBLE);
            // 荣誉会员
            TextView priceEndTextView = (TextView)listView.getItemView(3).findViewById(R.id.price_end_txt);
            priceEndTextView.setTextColor(getResources().getColor(R.color.cl_b80808));
        }
        else {
            // 普通会员
            TextView priceEndTextView = (TextView)listView.getItemView(2).findViewById(R.id.price_end_txt);
            priceEndTextView.setTextColor(getResources().getColor(R.color.cl_b80808));
        }
        buyButton.setVisibility(View.VISIBLE);
        // Only for users below grade 4 whose member price is 0. The span covers indices 7 and 8,
        // the characters 免费, of the 11-character message.
        if (memberGrade != 4 && memberPrice == 0) {
            // 升级荣誉会员可以免费获取
            fansLayout.setVisibility(View.VISIBLE);
            SpannableString msp = new SpannableString("升级荣誉会员可免费获取");
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.cl_b80808)), 7, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            explainTextView.append(msp);
        }
    }

    /**
     * A zero price becomes the free label and relabels the buy button, leaving selectedPrice
     * unset. Any other price becomes both the row text and selectedPrice. Example: grade 4, price
     * 5.0, memberPrice 3.0 and number -1 give the values name, empty, 5.0, 3.0, with selectedPrice
     * 3.0.
     */
    private List<? extends Map<String, ?>> buildPriceList() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String numberString = "";
        if (number != -1) {
            numberString = number + "";
        }
        String[] values = null;
        String[] titles = null;
        if (memberGrade == 4 && memberPrice != -1) {
            // 荣誉会员
            if (memberPrice == 0) {
                priceText = getString(R.string.free);
                buyButton.setText(getString(R.string.free_t));
            }
            else {
                priceText = memberPrice + "";
                selectedPrice = memberPrice;
            }
            values = new String[] {
                    faceName, numberString, price + "", priceText
            };
            titles = getContext().getResources().getStringArray(R.array.face_purchase_member_price);
        }
        else {
            // 普通会员
            if (price == 0) {
                priceText = getString(R.string.free);
                buyButton.setText(getString(R.string.free_t));
            }
            else {
                priceText = price + "";
                selectedPrice = price;
            }
            values = new String[] {
                    faceName, numberString, priceText
            };
            titles = getContext().getResources().getStringArray(R.array.face_purchase_price);
        }
        // The title array must not be longer than values (4 or 3 entries), or values[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", titles[i]);
            map.put("value", values[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * Shows the loading hint and posts packageId to the purchase-info URL; detailHandler gets the
     * reply.
     */
    public void requestPurchaseDetail() {
        LoadingHint.showHint(getContext());
        Map<String, String> map = new HashMap<String, String>();
        map.put("packageId", faceId);
        YoYoClient.startRequestHadId(ApiUrls.purchaseInfoUrl(),
                map, detailHandler);
    }

    /**
     * Sets result code 3 before finish so the caller receives these extras.
     */
    public void finishWithResult(int faceStatus) {
        Intent intent = new Intent();
        intent.putExtra("packageUrl", packageUrl);
        intent.putExtra("faceId", faceId);
        intent.putExtra("faceStatus", faceStatus);
        setResult(3, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_member_buy_number_yoyo);
    }

    /**
     * The member grade is read from the current chat user before the detail request goes out,
     * since the price layout depends on it. The title is cleared.
     */
    @Override
    protected void bindData() {
        super.bindData();
        memberGrade = XmppUtils.getCurrentUser().getMemberGradeInt();
        titleBar.setTitle((CharSequence)"");
        requestPurchaseDetail();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        faceId = intent.getStringExtra("faceId");
    }

    @Override
    protected void findView() {
        super.findView();
        listView = (ListViewWithoutScroll)findViewById(R.id.buy_number_listview);
        titleBar = (Titlebar)findViewById(R.id.titlebar_buymember_number);
        buyButton = (Button)findViewById(R.id.buy_number_btn);
        // Stays hidden until setupListView makes it visible.
        buyButton.setVisibility(View.GONE);

        fansLayout = (RelativeLayout)findViewById(R.id.relatice_fans_layout);
        explainTextView = (TextView)findViewById(R.id.buy_number_explain);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBar.setOnButtonClickListener(this);
        buyButton.setOnClickListener(this);
    }

    /**
     * A pack with purchaseState 1 only gets a hint. Otherwise the same member test as
     * buildPriceList picks the applicable price: zero skips ordering and requests the download
     * URL, and any other price starts an order of type 6. The left title button finishes without
     * setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_number_btn:
                if (purchaseState == 1) {
                    ToastUtil.showToast("表情已购买，请返回直接下载");
                }
                else {
                    if (memberGrade == 4 && memberPrice != -1) {
                        if (memberPrice == 0) {
                            requestDownloadUrl(faceId);
                        }
                        else {
                            requestPurchase(6, faceId, null);
                        }
                    }
                    else {
                        if (price == 0) {
                            requestDownloadUrl(faceId);
                        }
                        else {
                            requestPurchase(6, faceId, null);
                        }
                    }

                }
                break;
            case R.id.titlebar_left_button:
                finish();
                break;
        }

    }

    /**
     * The reply goes to downloadUrlHandler; no loading hint is shown.
     */
    public void requestDownloadUrl(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("packageId", id);
        YoYoClient.startRequestHadId(ApiUrls.downloadUrl(), map, downloadUrlHandler);
    }

    private ResponeHandler<FaceDownloadURLModel> downloadUrlHandler = new FacePurchaseDownloadHandler(
            this);

}
