/*
 * Shows the circle creator's authority screen: a two-row list for commissioning a master and for
 * recruiting circle managers. Each resume sends the authority request for circleId through the
 * shared responseHandler, shows a loading hint, and then rebuilds the list. The list's second row
 * shows a status text that updateStatusText picks from status and acceptCount. Row clicks go to
 * AuthorityItemClickListener, and the left title button finishes the screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import net.velrevo.yoyoapp.module.settings.entity.CircleCreatorAuthorityItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;

public class CircleCreatorAuthorityActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar titlebar;
    private ListViewWithoutScroll listView;
    String circleId;
    String userId;
    /**
     * Starts at 0 and is read in this class only by updateStatusText: 0 empty, 1 recruiting, 2
     * practice in progress, 3 practice full.
     */
    int status = 0;
    /**
     * Used only when status is 1, to choose between the in-progress text and the accepted count.
     */
    int acceptCount;
    private Integer[] icons = {R.drawable.chuangjianzhe_renming, R.drawable.chuangjianzhe_zhaomu};
    // 操作结果
    private ResponeHandler<CircleCreatorAuthorityItem> responseHandler = new AuthorityResponseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_creator_authority_yoyo);
    }

    @Override
    protected void findView() {
        super.findView();
        titlebar = (Titlebar) findViewById(R.id.creator_authority_titlebar);
        listView = (ListViewWithoutScroll) findViewById(R.id.creator_authority_listview);
    }

    @Override
    protected void bindData() {
        super.bindData();

        titlebar.setTitle(getString(R.string.creator_authority));
    }

    private void setupList() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                buildData(),
                R.layout.item_circle_creator_authority_yoyo,
                new String[]{"img", "name"},
                new int[]{
                        R.id.item_circle_image, R.id.item_circle_name_text});

        listView.setRoundCorner(true);
        listView.setShowDivider(false);
        listView.setAdapter(adapter);
        // Only the first row hides its value text; the second row keeps it for the status that
        // updateStatusText writes.
        listView.getItemView(0).findViewById(R.id.item_circle_value_text).setVisibility(View.GONE);

        updateStatusText();
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        circleId = intent.getStringExtra("circleId");
        userId = intent.getStringExtra("userId");
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setOnButtonClickListener(this);
        listView.setOnItemClickListener(new AuthorityItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is started before the list is rebuilt, and both happen on every resume, so
        // returning to the screen requests the data again and replaces the adapter.
        loadAuthority(circleId);
        setupList();

    }

    private List<? extends Map<String, ?>> buildData() {
        String[] guiAuthorityItems = {getString(R.string.commission_master), getString(R.string.recruit_circle_manage)};
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < guiAuthorityItems.length; i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("img", icons[i]);
            data.put("name", guiAuthorityItems[i]);
            listData.add(data);
        }
        return listData;
    }

    public static void start(Context context, String circleId, String userId) {
        Intent intent = new Intent(context, CircleCreatorAuthorityActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 加载权限
     */
    public void loadAuthority(String circleId) {

        HashMap<String, String> maps = new HashMap<String, String>();
        // The loading hint is shown before the request is sent, and the request map carries only
        // circleId.
        LoadingHint.showHint(getContext());
        maps.put("circleId", circleId);
        YoYoClient.startRequestHadId(ApiUrls.getCreatorAuthorityUrl(), maps, responseHandler);
    }

    /**
     * Package-visible and final, so classes in this package can call it after changing status or
     * acceptCount; a status outside 0 to 3 leaves the second row's text as it was.
     */
    final void updateStatusText() {

        switch (status) {
            case 0:
                ((TextView) listView.getItemView(1).findViewById(R.id.item_circle_value_text)).setText("");
                break;
            case 1:
                // With acceptCount 0 the recruiting text is shown. Otherwise the count is prefixed
                // to the accept-offer string, so 3 gives "3" directly followed by that string.
                if (acceptCount == 0) {
                    ((TextView) listView.getItemView(1).findViewById(R.id.item_circle_value_text)).setText(getString(R.string.recruit_be_in_progress));
                } else {
                    ((TextView) listView.getItemView(1).findViewById(R.id.item_circle_value_text)).setText(acceptCount + getString(R.string.accept_an_offer_of_employment));
                }
                break;
            case 2:
                ((TextView) listView.getItemView(1).findViewById(R.id.item_circle_value_text)).setText(getString(R.string.practice_be_in_progress));
                break;
            case 3:
                ((TextView) listView.getItemView(1).findViewById(R.id.item_circle_value_text)).setText(getString(R.string.practice_full));
                break;
        }

    }

}
