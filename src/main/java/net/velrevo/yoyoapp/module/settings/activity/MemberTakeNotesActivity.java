package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.common.TimeAxisListActivity;
import net.velrevo.yoyoapp.module.settings.adapter.MemberTakeNotesAdapter;
import net.velrevo.yoyoapp.module.settings.entity.MemberTakeNotesItem;

/**
 * Growth record list. It loads pages of 15 entries each; pageNumber tracks the last page
 * requested that did not fail.
 */
public class MemberTakeNotesActivity extends TimeAxisListActivity implements View.OnClickListener {
    /**
     * 页码
     */
    int pageNumber = 1;
    /**
     * 数据集合
     */
    List<MemberTakeNotesItem> takeNotesList = new ArrayList<MemberTakeNotesItem>();
    /**
     * 适配器
     */
    MemberTakeNotesAdapter takeNotesAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis_listview_yoyo);

    }

    @Override
    protected void bindData() {
        super.bindData();
        titlebar.setTitle(getString(R.string.member_adolesce_record));
        takeNotesAdapter = new MemberTakeNotesAdapter();
        listView.setAdapter(takeNotesAdapter);
        // The first page is requested as soon as the adapter is attached.
        requestTakeNotes(pageNumber);

    }

    @Override
    public void onPullDownToRefresh() {
        // Pull-down resets to page 1. The handler has to replace the list rather than append to
        // it, or entries would repeat.
        pageNumber = 1;
        requestTakeNotes(pageNumber);
    }

    @Override
    public void onPullUpToRefresh() {
        // pageNumber is increased before the reply arrives. A failed page is rolled back by the
        // handler; an empty page is not, so the next pull-up asks for the page after it.
        pageNumber++;
        requestTakeNotes(pageNumber);
    }

    /**
     * 请求成长记录
     * 
     * @param page
     */
    public void requestTakeNotes(int page) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(CircleConstants.getPageNumberKey(), page + "");
        // The page size is fixed at 15 and sent as a string, as every parameter in the map is.
        map.put(CircleConstants.getPageSizeKey(), "15");
        YoYoClient.startRequestHadId(ApiUrls.getTakeNotesUrl(), map, takeNotesHandler);
    }

    /**
     * 请求成长记录
     */
    private ResponeHandler<MemberTakeNotesItem> takeNotesHandler = new MemberTakeNotesHandler(this);

}
