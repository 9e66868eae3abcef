/*
 * Screen that lists downloadable face packs, with an auto-scrolling poster header and
 * pull-to-refresh paging. bindData starts the download service, builds the footer, header and
 * adapter, then starts the face query thread and requests posters. The refresh listener drives
 * onRefresh and onLoadMore, which fetch pages of ten. The static allFaces list holds the stored
 * faces and is shared through static helpers that copy fields between stored and server models
 * matched by id. onActivityResult folds returned statuses back into the rows.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.download.services.DownloadingService;
import net.velrevo.yoyoapp.module.facecenter.adapter.FaceCenterConfig;
import net.velrevo.yoyoapp.module.facecenter.adapter.FaceListAdapter;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModelList;
import net.velrevo.yoyoapp.module.facecenter.model.FacePosterModel;
import net.velrevo.yoyoapp.module.facecenter.model.FacePosterModelList;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.autoscrollviewpager.AutoScrollViewPager;
import net.velrevo.yoyoapp.ui.extensilelistView.ExtensileRefreshListView;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class FaceCenterActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener{

	/**
	 * Static, so it outlives this activity and is shared by every instance and by the static
	 * helpers below.
	 */
	public static List<FaceItemModel> allFaces = new ArrayList<FaceItemModel>();
	List<FacePosterModel> posters = new ArrayList<FacePosterModel>();
	List<FaceItemModel> items = new ArrayList<FaceItemModel>();
	FaceListAdapter adapter;

	ExtensileRefreshListView refreshListView;
	AutoScrollViewPager viewPager;
	private LinearLayout indicatorLayout;
	PosterPagerAdapter pageChangeListener;
	List<View> pageViews;
	/**
	 * Sent as currentPage. onRefresh resets it to 1, which also turns on the cache flag in
	 * requestFaceItems.
	 */
	int currentPage = 1;

	private ResponeHandler<FacePosterModelList> posterHandler = new FacePosterResponseHandler(
			FaceCenterActivity.this);
	private ResponeHandler<FaceItemModelList> itemHandler = new FaceListResponseHandler(this);

    private View footerView;

	public static void start(Context context) {
		Intent intent = new Intent(context, FaceCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Removes every entry with the given id, not just the first. The index only advances when
	 * nothing was removed, so the element shifted into slot i is checked too.
	 */
	public static void removeFaceById(String id) {
		if (TextUtils.isEmpty(id) || null == allFaces) return;

		for (int i = 0; i < allFaces.size();) {
			FaceItemModel face = allFaces.get(i);
			if (id.equals(face.id)) {
				allFaces.remove(face);
			} else {
				i++;
			}
		}
	}

	/**
	 * For each incoming face whose id matches a stored one, the stored configName is copied to the
	 * incoming model and the incoming dirName to the stored one. Only the first match is used, and
	 * unmatched faces are left as they are.
	 */
	public static void syncFaces(List<FaceItemModel> faces) {
		int storedCount = allFaces.size();
		int incomingCount = faces.size();
		for (int i = 0; i < incomingCount; i++) {
			FaceItemModel incoming = faces.get(i);
			for (int j = 0; j < storedCount; j++) {
				if (incoming.id.equals(allFaces.get(j).id)) {
					incoming.configName = allFaces.get(j).configName;
					allFaces.get(j).dirName = incoming.dirName;
					break;
				}
			}
		}
	}

	/**
	 * Copies configName from the first stored face with the same id onto the given face. face.id
	 * must not be null.
	 */
	public static void syncFace(FaceItemModel face) {
		int size = allFaces.size();
		for (int i = 0; i < size; i++) {
			if (face.id.equals(allFaces.get(i).id)) {
				face.configName = allFaces.get(i).configName;
				break;
			}
		}
	}

    private ListView listView;

    private ListView getListView() {
        return listView;
    }

	private void reloadFaces() {
		allFaces.clear();
		new FaceQueryThread(FaceCenterActivity.this).start();
	}

	/**
	 * The inflated poster layout becomes the list's custom header and its pager becomes the
	 * stretch view, so setupViewPager can only use viewPager after this has run.
	 */
	private void initHeader() {
		View viewpagerParent = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_viewpager_yoyo, null);
		viewPager = (AutoScrollViewPager) viewpagerParent
				.findViewById(R.id.face_viewpager);
		indicatorLayout = (LinearLayout) viewpagerParent
				.findViewById(R.id.face_LinearLayout_dianxuan);
		refreshListView.addCustomHeader(viewpagerParent);
		refreshListView.addStretchView(viewPager);
		refreshListView.setAnimateHeader(false);
	}

	/**
	 * Makes one placeholder image page per poster, so pager pages and indicator dots both match
	 * posters.size(). Cycling, together with the delay and interval settings, drives the automatic
	 * scrolling.
	 */
	final void setupViewPager() {
		pageViews = new ArrayList<View>();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < posters.size(); i++) {
			PostRoundedImageView imageView = new PostRoundedImageView(this);
			imageView.setImageResource(R.drawable.quanziyonghu_da9);
			imageView.setLayoutParams(lp);
			pageViews.add(imageView);
		}

		// 广告的适配器
		viewPager.setAdapter(new PosterPagerAdapter(this));
		viewPager.setCycle(true);
		createIndicators();

		viewPager.setScrollDelay(3000);
		viewPager.setInterval(2000L);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Each 5 dp dot has 2 dp margins and is tagged with its index. Dot 0 starts selected and the
	 * rest start unselected.
	 */
	private void createIndicators() {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5));
		lp.setMargins(DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2),
				DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(2));
		lp.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView;
		int index = 0;
		// 根据图片个数循环创建点状指示器
		while (index < posters.size()) {
			// 初始化的时候为了方便管理每个点状指示器，就放在了本地数据(getTag())中
			imageView = new ImageView(this.getContext());
			imageView.setLayoutParams(lp);

			imageView.setTag(Integer.valueOf(index));
			if (index == 0) {// 设置第1个默认被选中的点
				imageView.setBackgroundResource(R.drawable.dangqian);
			} else {
				imageView.setBackgroundResource(R.drawable.daixuan);
			}
			index++;
			indicatorLayout.addView(imageView);
		}
	}

    @Override
	public void onPageSelected(int postion) {
		// With cycling, the pager index can exceed the poster count, so it is reduced modulo
		// posters.size(). For example, with 5 posters page 7 lights dot 2 and every other dot is
		// reset.
		int position = postion % posters.size();
		indicatorLayout.getChildAt(position).setBackgroundResource(
				R.drawable.dangqian);
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			if (position != i) {
				indicatorLayout.getChildAt(i % posters.size())
						.setBackgroundResource(R.drawable.daixuan);
			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

    /**
     * Makes three passes over allFaces. The first drops later duplicates by id and keeps the
     * first. The second lets each face update its status against the whole list. The third marks
     * faces whose folder is missing as Download and moves them to the end.
     */
    public void refreshFaceStatus() {
        FaceItemModel face;
        for (int i = 0; i < allFaces.size(); i++) {
            face = allFaces.get(i);
            // j only advances when nothing was removed, so consecutive duplicates are all caught.
            for (int j = i + 1; j < allFaces.size();) {
                if (face.id.equals(allFaces.get(j).id)) {
                    allFaces.remove(j);
                } else {
                    j++;
                }
            }
        }

        int size = allFaces.size();
        for (int i = 0; i < size; i++) {
            allFaces.get(i).updateFaceStatus(allFaces);
        }

        // 后处理：检查本地文件夹是否存在
        File file;
        List<FaceItemModel> missingFaces = null;
        for (int j = 0; j < allFaces.size();) {
            // Each pack is expected in a hidden folder under the face directory whose name is a
            // dot followed by dirName; for example, dirName abc gives .abc.
            file = new File(AppFileUtils.getFaceDir() + File.separator + "." + allFaces.get(j).dirName);
            if (!file.exists()) {
                face = allFaces.get(j);
                face.isOwned = YoYoEnum.FaceStatus.Download.value;
                if (null == missingFaces) {
                    missingFaces = new ArrayList<FaceItemModel>();
                }
                // Missing faces are collected and appended after the loop, so found faces stay in
                // front and both groups keep their order.
                allFaces.remove(face);
                missingFaces.add(face);
            } else {
                j++;
            }
        }

        if (null != missingFaces) {
            allFaces.addAll(missingFaces);
        }
    }

	@Override
	protected void bindData() {
        FaceCenterConfig.isActive = false;

        DownloadingService.start(this, AppFileUtils.getFaceDir());
		super.bindData();

        // The footer and header are added before setAdapter, which older ListView versions
        // require.
        addFooter();
        initHeader();

		 getListView().setHeaderDividersEnabled(false);
		 getListView().setFooterDividersEnabled(false);

		 refreshListView.setMode(Mode.BOTH);

		 adapter = new FaceListAdapter(FaceCenterActivity.this, items);
		 adapter.setListView(getListView());
		 adapter.resume();

		getListView().setAdapter(adapter);

		setTitle("表情中心");
		setRightBtnText("我的表情");

		// 启动查询thread
        reloadFaces();
		requestPosters();
	}

	protected void onRefresh() {
		refreshListView.resetHeader();
        currentPage = 1;
        requestFaceItems();
	}

    public void setFooterHeight(int height) {
        if (null != footerView) {
            AbsListView.LayoutParams p = (AbsListView.LayoutParams) footerView.getLayoutParams();
            p.height = height;
            footerView.setLayoutParams(p);
        }
    }

	/**
	 * Pull-up fetches currentPage as it stands; this method does not change it.
	 */
	protected void onLoadMore() {
        requestFaceItems();
	}

	public void requestPosters() {
		YoYoClient.startRequestHadId(ApiUrls.getFacePostersUrl(), null, posterHandler);
	}

	/**
	 * Requests one page of 10 faces. Only page 1 asks for the cached response through the
	 * [isNeedCache] parameter, and itemHandler receives the result.
	 */
	public void requestFaceItems() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage + "");
		params.put("pageSize", 10 + "");
		if (currentPage == 1) {
			params.put("[isNeedCache]", "1");
		}
		YoYoClient.startRequestHadId(ApiUrls.getFaceListUrl(), params, itemHandler);
	}

	@Override
	protected void findView() {
		super.findView();
		refreshListView = (ExtensileRefreshListView) findViewById(R.id.listview);
		// getListView returns this field, so the list calls in bindData need findView to have run
		// first.
		listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
	}

	/**
	 * Sets the footer to 0 when the adapter has no rows and to the a_40 dimension otherwise. Does
	 * nothing before the adapter exists.
	 */
	protected void updateFooterHeight() {
		if (null == adapter) {
			return;
		}

		if (adapter.getCount() == 0) {
			setFooterHeight(0);
		} else {
			setFooterHeight((int) getDimension(R.dimen.a_40));
		}
	}


    /**
     * On the first call, creates a clickable footer and adds it with height 0. Later calls add the
     * existing view again.
     */
    public void addFooter() {
        if (null != footerView) {
            getListView().addFooterView(footerView);
        } else {
            AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getDimension(R.dimen.a_40));
            footerView = new View(this);
            footerView.setClickable(true);
            footerView.setLayoutParams(p);
            footerView.setBackgroundResource(R.drawable.bg_topic_footer_xml);


            getListView().setFooterDividersEnabled(false);
            getListView().addFooterView(footerView);

            setFooterHeight(0);
        }

    }


	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();

		MyFaceActivity.start(FaceCenterActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 2, stored faces are reloaded from the database for the current user and
		// cleaned by refreshFaceStatus before rows are matched to them by id.
		if (requestCode == 2 && data != null) {
			allFaces.clear();

			allFaces.addAll(FaceDb.queryFaces(XmppUtils.getCurrentUserName()));
			refreshFaceStatus();

			final int sizeA = allFaces.size();
			final int sizeB = items.size();
			FaceItemModel a, b;
			for (int i = 0; i < sizeA; i++) {
				a = allFaces.get(i);
				for (int j = 0; j < sizeB; j++) {
					b = items.get(j);
					if (a.id.equals(b.id)) {
						// A matched row whose status differs from the stored face is first set to
						// Downloaded; updateFaceStatus below then recomputes every row.
						if (a.isOwned != b.isOwned) {
							b.isOwned = YoYoEnum.FaceStatus.Downloaded.getValue();
						}
					}
				}
			}
			// A pack deleted in 我的表情 is no longer kept: each row's status comes from the kept faces.
			for (FaceItemModel item : items)
				item.updateFaceStatus(allFaces);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 3 && data != null) {
			String packageUrl = data.getStringExtra("packageUrl");
			final int faceStatus = data.getIntExtra("faceStatus", YoYoEnum.FaceStatus.Download.value);
			// For request code 3, the returned status and package URL go to the row at the
			// adapter's current position. The status defaults to Download when it is absent.
			FaceItemModel curFace = items.get(adapter.getCurrentPosition());
			curFace.setFaceStatus(faceStatus);
			curFace.packageUrl = packageUrl;

			adapter.updateFace(curFace);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_yoyo);
	}

	@Override
	public void onDestroy() {
		viewPager.stopAutoScroll();
        // The stop broadcast is sent only when the service has no running tasks, so leaving the
        // screen does not stop a download in progress.
        if (!DownloadingService.hasRunningTasks())
            BroadcastUtil.sendBroadcast(this, "action_stop_service");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewPager.stopAutoScroll();
		adapter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		viewPager.startAutoScroll();
		adapter.resume();
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshListView.setExtensileRefreshListener(new FaceCenterRefreshListener(this));
	}

}
