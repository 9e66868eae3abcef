/*
 * Shows the recruit-circle-manager screen: a fixed list built from a string array and an icon
 * table, plus a recruit button whose look and action depend on status. The list and button are
 * rebuilt through updateButton and setupItems, which run from findView, bindData and
 * onActivityResult. Status starts from the isShow extra and is overwritten by any result data that
 * comes back, so a returned isShow of 1 turns the button green and puts the consent text on the
 * last row. With status 0 the button only shows a prompt toast; any other status opens the recruit
 * info screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 招募圈主
 */
public class CircleConservatorRecruitActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar titlebar;
    private Button recruitButton;
    private ScrollView scrollView;
    private ListViewWithoutScroll itemList;
    private int itemCount;
    String circleId;
    /**
     * 0 means not yet agreed and 1 means agreed. The value is read from the isShow extra set by
     * start and then changes through onActivityResult.
     */
    int status = 0;
    /**
     * Index-aligned with the circle_conservator_recruit string array. buildData reads icons[i] for
     * each string, so the array may have at most seven entries. setupItems touches item views 0
     * through 6, so it needs seven.
     */
    private Integer[] icons = {R.drawable.icon, R.drawable.chuangjianzhe_fensihao,
            R.drawable.chuangjianzhe_guanli, R.drawable.chuangjianzhe_chexiao,
            R.drawable.chuangjianzhe_zhiding, R.drawable.icon,R.drawable.chuangjianzhe_guizhe};

    /**
     * Defaults to 1 when the intent has no switchFromPageType extra, and is passed on unchanged to
     * the recruit info screen.
     */
    int switchPageType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_status_attestation_condition_yoyo);
    }

    @Override
    protected void findView() {
        super.findView();
        itemList = (ListViewWithoutScroll) findViewById(R.id.status_attestation_condition_item);

        titlebar = (Titlebar) findViewById(R.id.titlebar_status_attestation);
        recruitButton = (Button) findViewById(R.id.status_attestation_condition);
        scrollView = (ScrollView) findViewById(R.id.setting_scrollView);

        updateButton();

    }

    @Override
    protected void bindData() {
        super.bindData();
        scrollView.setVisibility(View.VISIBLE);
        titlebar.setTitle(getString(R.string.circle_manage_recruit));
        if (status == 1) {
            recruitButton.setText(getString(R.string.approveing));
        }
        setupItems();

    }

    private void setupItems() {
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                buildData(),
                R.layout.item_circle_conservator_recruit_yoyo, new String[]{"icon", "value"}, new int[]{
                R.id.circle_conservator_img, R.id.circle_conservator_text_content});
        // buildData runs a second time just for the count, which equals the number of strings in
        // the array.
        itemCount = buildData().size();
        Integer[] guizeIndexList = {5, 2};

        itemList.setGroups(guizeIndexList, 10, R.color.transparent);

        itemList.setItemClickable(false);
        itemList.setAdapter(adapter);
        itemList.setItemBackgroundMode(0);

        // Rows 0 and 5 whose text is the literal "abt" become section headers: the icon and
        // content are hidden and the title is shown with the authority or application-rule string.
        if (((TextView) itemList.getItemView(0).findViewById(R.id.circle_conservator_text_content)).getText().equals("abt")) {
            itemList.getItemView(0).findViewById(R.id.circle_conservator_img).setVisibility(View.GONE);
            itemList.getItemView(0).findViewById(R.id.circle_conservator_text_content).setVisibility(View.GONE);
            itemList.getItemView(0).findViewById(R.id.circle_conservator_text_title).setVisibility(View.VISIBLE);
            ((TextView) itemList.getItemView(0).findViewById(R.id.circle_conservator_text_title)).setText(getString(R.string.circle_manage_authority));
        }
        if (((TextView) itemList.getItemView(5).findViewById(R.id.circle_conservator_text_content)).getText().equals("abt")) {
            itemList.getItemView(5).findViewById(R.id.circle_conservator_img).setVisibility(View.GONE);
            itemList.getItemView(5).findViewById(R.id.circle_conservator_text_content).setVisibility(View.GONE);
            itemList.getItemView(5).findViewById(R.id.circle_conservator_text_title).setVisibility(View.VISIBLE);
            ((TextView) itemList.getItemView(5).findViewById(R.id.circle_conservator_text_title)).setText(getString(R.string.application_guize));
        }
        // Rows 0 and 5 show guize_view, row 4 hides both guize_view and guize_view_duan, and every
        // other row shows guize_view_duan.
        for (int i = 0; i < itemCount; i++) {
            if (i == 0 || i == 5) {
                itemList.getItemView(i).findViewById(R.id.guize_view).setVisibility(View.VISIBLE);
            } else if (i == 4) {
                itemList.getItemView(i).findViewById(R.id.guize_view).setVisibility(View.GONE);
                itemList.getItemView(i).findViewById(R.id.guize_view_duan).setVisibility(View.GONE);
            } else {
                itemList.getItemView(i).findViewById(R.id.guize_view_duan).setVisibility(View.VISIBLE);
            }
        }

        // Row 6 shows the consent string only when status is 1; its return and read views are made
        // visible in both cases.
        if (status == 1) {
            ((TextView) itemList.getItemView(6).findViewById(R.id.circle_conservator_text_read)).setText(getString(R.string.consent));
        }else{
            ((TextView) itemList.getItemView(6).findViewById(R.id.circle_conservator_text_read)).setText("");
        }
        itemList.getItemView(6).findViewById(R.id.circle_conservator_return).setVisibility(View.VISIBLE);
        itemList.getItemView(6).findViewById(R.id.circle_conservator_text_read).setVisibility(View.VISIBLE);


    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        circleId = intent.getStringExtra("circleId");
        switchPageType = intent.getIntExtra("switchFromPageType", 1);
        status = intent.getIntExtra("isShow", 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        titlebar.setOnButtonClickListener(this);
        // The listener is attached only when the starting status is not 1. If onActivityResult
        // later sets status to 1, this same listener reaches the else branch in onClick and opens
        // the recruit info screen.
        if (status != 1) {
            recruitButton.setOnClickListener(this);
        }
        itemList.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_button:
                finish();
                break;
            case R.id.status_attestation_condition:
                Bundle bundle = new Bundle();
                bundle.putString("circleId", circleId);

                // Status 0 means the rule has not been agreed to, so only a toast asks for
                // agreement. Any other value, including values other than 1, launches
                // RecruitCentralityIndividualInfoActivity with circleId and switchPageType.
                if (status == 0) {

                    ToastUtil.showToast(getString(R.string.agree_circle_manage_guize));

                } else {
                    //招募圈主
                    RecruitCentralityIndividualInfoActivity.launch(this, circleId, switchPageType);
                }
                break;
        }
    }


    private List<? extends Map<String, ?>> buildData() {
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        String[] recruitItems = getContext().getResources().getStringArray(R.array.circle_conservator_recruit);
        for (int i = 0; i < recruitItems.length; i++) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("icon", icons[i]);
            data.put("value", recruitItems[i]);
            listData.add(data);
        }
        return listData;
    }

    /**
     * The status argument is stored under the isShow key, which getIntentData reads back into
     * status; the activity is started with plain startActivity, without a request code.
     */
    public static void start(Context context, String circleId, int switchFromPageType, int isAttestation, int status) {
        Intent intent = new Intent(context, CircleConservatorRecruitActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("switchFromPageType", switchFromPageType);
        intent.putExtra("isShow", status);
        context.startActivity(intent);
    }

    private void updateButton() {
        // Status 0 gives the gray background and 1 the green one; any other value leaves the
        // background as it was, while the list is rebuilt in every case.
        if (status == 0) {
            recruitButton.setBackgroundResource(R.drawable.gray_btn_selector_xml);
        } else if (status == 1) {
            recruitButton.setBackgroundResource(R.drawable.green_btn_selector_xml);
        }
        setupItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result overwrites status and circleId, whatever the request and result
        // codes are. For example, a returned isShow of 1 gives status 1, a green button and the
        // consent text on row 6, while a missing isShow key resets status to 0.
        if (data != null) {
            status = data.getIntExtra("isShow", 0);
            circleId = data.getStringExtra("circleId");
            updateButton();
        }
    }

}
