/*
 * Lists one circle's tips, fetched twenty per page through getCircleReportList and paged by the
 * last tip's reportTime. bindData builds the adapter and sends the first request. applyTipList
 * merges a loaded page into tipList, replacing it when the request had no time cursor and
 * appending otherwise. The collect*Texts helpers lay out emoji text for comments, topics and
 * posts. onActivityResult removes the handled tip or copies a silenced flag after a detail screen
 * returns.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseFragment;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.UserTipModel;
import net.velrevo.yoyoapp.module.circle.bean.UserTipModelList;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class UserTipFragment extends CircleListViewBaseFragment {

	/**
	 * Given to UserTipAdapter in bindData, so any change here shows only after the adapter is
	 * notified.
	 */
	List<UserTipModel> tipList = new ArrayList<UserTipModel>();
	private int tipType;
	private String circleId;
	/**
	 * Paging cursor sent as the time parameter: null or empty for the first page, otherwise the
	 * last loaded tip's reportTime.
	 */
	private String pageTime;

	ResponeHandler<UserTipModelList> tipHandler = new UserTipResponseHandler(this);

	private int selectedPosition = -1;
	
	                                                                                    
	/**
	 * Collects the text of comment tips (objectType 2 or 4 that have a comment), setting the
	 * comment's two display colours first. It then lays the texts out at size 15 over the screen's
	 * short side minus 75dp, with Integer.MAX_VALUE as the last argument.
	 */
	protected void collectCommentTexts(List<String> list, List<UserTipModel> dataList) {
		// The list is cleared first so a caller can reuse one list for each pass.
		list.clear();
		int size = dataList.size();
		for(int i=0; i<size; i++) {
			UserTipModel model = dataList.get(i);
			if(( model.objectType == 2 || model.objectType == 4 )
					&& model.comment != null) {
				model.comment.setLocationsAndColorInfo2(getActivity().getResources().getColor(R.color.cl_4a749f), 
						getActivity().getResources().getColor(R.color.cl_4c));
				list.add(model.comment.getComment());
			}
		}
		EmojiTextLayout.layoutList(getActivity(), list, 15.0F, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(75.0F), Integer.MAX_VALUE);
	}



	/**
	 * Linear search for the first tip of Comment or ActivityComment type whose objectId equals
	 * commentId; it returns null when none matches.
	 */
	private UserTipModel findCommentModel(String commentId) {
		UserTipModel commentModel = null;
		int size = tipList.size();
		for(int i=0; i<size; i++) {
			UserTipModel model = tipList.get(i);
			if((model.objectType == YoYoEnum.TopicContentType.Comment.getValue() 
					|| model.objectType == YoYoEnum.TopicContentType.ActivityComment.getValue())
					&& model.objectId.equals(commentId)) {
				commentModel = model;
				break;
			}
		}
		
		return commentModel;
	}
	
	void loadTextsAsync(List<UserTipModel> dataList, Object ext) {
		UserTipLoadThread thread = new UserTipLoadThread(this, dataList, ext);
		thread.start();
	}

	/**
	 * Ends the loading state, then merges the page. ext is cast to the request's parameter map,
	 * and an empty time means a first page, so tipList is replaced. For example, after a pull-down
	 * pageTime is "" and the old tips are dropped, while a time of "1700" appends.
	 */
	void applyTipList(List<UserTipModel> dataList, Object ext) {
		complete();
		HashMap<String,String> paramsMap = (HashMap<String, String>) ext;
		if(TextUtils.isEmpty(paramsMap.get("time"))) {
			tipList.clear();
		}
		tipList.addAll(dataList);
		refreshAdapterAndFooter();
	}

	/**
	 * Collects txtContent of topic tips (objectType 0 that have a topic) and lays them out at size
	 * 18 over the short side minus 110dp, with 2 as the last argument.
	 */
	void collectTopicTexts(List<String> list, List<UserTipModel> dataList) {
		list.clear();
		int size = dataList.size();
		for(int i=0; i<size; i++) {
			UserTipModel model = dataList.get(i);
			if(model.objectType == 0 && model.topic != null) {
				list.add(model.topic.txtContent);
			}
		}
		EmojiTextLayout.layoutList(getActivity(), list, 18.0F, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(110.0F), 2);
	}

	/**
	 * Does nothing without a circleId, so no refresh indicator appears and the list stays as it
	 * is.
	 */
	private void requestTips() {
		if(TextUtils.isEmpty(circleId) == false) {
			setRefreshing();
			// Cleared so no parameter from an earlier request is sent again.
			listMap.clear();
			
			listMap.put("circleId", circleId);
			listMap.put(CircleConstants.getPageSizeKey(), "20");
			listMap.put("time", pageTime);
			
			ApiRequests.getCircleReportList(listMap, tipHandler);
		}
	}

	/**
	 * Type 1 reads its text from post and type 3 from activityPost; each checks its own field
	 * for null.
	 */
	final void collectPostTexts(List<String> list, List<UserTipModel> dataList) {
		list.clear();
		int size = dataList.size();
		for(int i=0; i<size; i++) {
			UserTipModel model = dataList.get(i);
			if((model.objectType == 1 && model.post != null)
					|| (model.objectType == 3 && model.activityPost != null)) {
				if(model.objectType == 1) {
					list.add(model.post.getTxt());
				} else {
					list.add(model.activityPost.getTxt());
				}
			}
		}
		// Posts get a wider width than topics, the short side minus 80dp, with Integer.MAX_VALUE
		// as the last argument.
		EmojiTextLayout.layoutList(getActivity(), list, 18.0F, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0F), Integer.MAX_VALUE);
	}

	/** The kind of tips this page lists. */
	public int getTipType() {
		return tipType;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	private int kickedOut = 0;
	
	public int getKickedOut() {
		return kickedOut;
	}

	public void setKickedOut(int kickedOut) {
		this.kickedOut = kickedOut;
	}
	
	@Override
	protected void bindData() {
		addEdageView();
		// The adapter is created and given circleId and tipType before super.bindData, and the
		// first request goes out last.
		adapter = new UserTipAdapter(getActivity(), tipList);
		((UserTipAdapter)adapter).setSearchParams(circleId, tipType);
		super.bindData();
		requestTips();
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		if(data != null) {
			/**
			 * 被T出圈子处理。
			 */
			int iskickedout = data.getIntExtra("isKickedOutCircle", 0);
			setKickedOut(iskickedout);
			int operationType = data.getIntExtra("operateType", 0);
			// Operation types 10 and 11 remove the selected tip; any other result only updates a
			// silenced flag.
			if(operationType == 11 || operationType == 10) {
				int commentApplyStatus = 0;
				int selectedIndex = ((UserTipAdapter)adapter).getSelectedIndex();
				// The index is checked against the list before it is read.
				UserTipModel contentModel = selectedIndex < tipList.size() ? tipList.get(selectedIndex) : null;
				// Applies only to operation 11 on a topic tip (objectType 0). Because objectType
				// is 0 here, the selected position becomes 0.
				if(contentModel != null && contentModel.objectType == 0 && operationType == 11) {
					commentApplyStatus = contentModel.objectType;
					setSelectedPosition(commentApplyStatus);
				}
				if(selectedIndex < tipList.size()) {
					tipList.remove(selectedIndex);
					setFooterDividersEnabled();
					adapter.notifyDataSetChanged();
				}
				// Removing the last tip reloads from the first page.
				if(tipList.size() == 0) {
					pullDownToRefresh();
				}
			} else {
				// A returned comment carries its new silenced state, which is copied onto the
				// matching comment tip.
				TopicComment comment = (TopicComment) data.getSerializableExtra("topicComment");
				if(comment != null) {
					UserTipModel model = findCommentModel(comment.getId());
					if(model != null) {
						model.comment.setIsSilenced(comment.getIsSilenced());
					}
				} else {
					// For a returned post, the tip is found by the objectId extra, and whichever
					// of post or activityPost it holds takes the post's silenced state.
					TopicPost post = (TopicPost) data.getSerializableExtra("post");
					if(post != null) {
						String postId = data.getStringExtra("objectId");
						UserTipModel model = findCommentModel(postId);
						if(model != null) {
							if(model.post != null) {
								model.post.setIsSilenced(post.getIsSilenced());
							}
							if(model.activityPost != null) {
								model.activityPost.setIsSilenced(post.getIsSilenced());
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments, circleId stays null, so requestTips never sends anything.
		if (arguments != null) {
			circleId = arguments.getString("circleId");
			tipType = arguments.getInt(CircleConstants.KEY_TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null root, so no layout params from the container are applied to the
		// root view.
		return inflater.inflate(R.layout.fragment_circle_usertip_yoyo, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		// Resetting the cursor to empty makes applyTipList replace tipList with the reply.
		pageTime = "";
		requestTips();
	}

	@Override
	protected void pullUpToLoadMore() {
		if(tipList.size() > 0) {
			// The cursor is the last tip's reportTime as a string; for example, a reportTime of
			// 1700 gives "1700".
			pageTime = "" + tipList.get(tipList.size() - 1).reportTime;
			requestTips();
		} else {
			// With nothing loaded there is no cursor to page from, so loading just ends.
			complete();
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	public int size() {
		return tipList.size();
	}
}
