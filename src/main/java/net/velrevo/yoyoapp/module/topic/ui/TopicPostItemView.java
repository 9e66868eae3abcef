/*
 * Builds one list row for a topic post as a RelativeLayout. Child views (header, content,
 * like/comment bar, likes-and-comments area, deleted placeholder, send-failure hint, divider,
 * footer) are created only when first needed and then kept in fields. Each bind attaches or
 * detaches them. Their fixed ids let findViewById tell whether a child is attached and let BELOW
 * rules name siblings. Callers set state first (adapter, show mode, reply style, scores, content
 * style, display state), then call one bind method, which picks children from the soft-delete
 * flag, send status, floor index and page mode.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.PageShowModel;
import net.velrevo.yoyoapp.util.YoYoEnum.SendStatus;

/**
 * A send failure replaces the bar and comments with the failure hint; a soft-deleted post replaces
 * everything with a fixed-height placeholder.
 */
public class TopicPostItemView extends RelativeLayout {

	private TopicPostHeadView headView;
	private TopicPostContentView contentView;
	private TopicPostBottomView bottomView;
	private TopicPostCommentView commentView;
	private DeletedView deletedView;
	private SendFailView sendFailView;
	private TextView emptyTipView;

	private View dividerLayout;

	/**
	 * These are only ever removed here, during a soft-delete bind; nothing in this class creates
	 * them.
	 */
	private ImageView badgeImage;
	private ImageView tagImage;

	/**
	 * Handed to the header and content views only when they are first created, so it must be set
	 * before the first bind.
	 */
	private BaseAdapter adapter;
	private ListView listView;

	/**
	 * Stat values shown in the bar of the floor-0 post instead of like and comment counts; set
	 * through setScores.
	 */
	private int scoreFirst;
	private int scoreSecond;
	private int scoreThird;

	/**
	 * Fixed child ids: setId on each child lets findViewById detect whether it is attached, and
	 * lets RelativeLayout rules such as BELOW refer to it.
	 */
	private final int headId = 1;
	private final int contentId = 2;
	private final int bottomId = 3;
	private final int commentId = 4;
	private final int deletedId = 5;
	private final int flagId = 6;
	private final int sideId = 7;
	private final int sendFailId = 8;
	private final int footerId = 9;
	private final int dividerId=10;
	private Context context;
	/**
	 * Base unit read from R.dimen.a_10 in init; margins, heights and paddings throughout are
	 * multiples of it.
	 */
	private int spacing = 0;
	private int showMode = PageShowModel.Normal.getValue();
	/**
	 * Passed to the content view as its vote mode; 0 makes the comment area show totals, other
	 * values go to setComments as a style.
	 */
	private int replyStyle;// 投票

	/**
	 * Passed to setImageStyle on every ensureContent call, not only on creation, so a change
	 * applies to the next bind.
	 */
	private int contentDisplayState = -1;
	/**
	 * Read only by bindPostWithFlags, through setExtraMode.
	 */
	private int contentStyle;

	public TopicPostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopicPostItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Rounded down to whole pixels, so every later multiple comes from the truncated value.
		spacing = (int) getResources().getDimension(R.dimen.a_10);
		setPadding(0, spacing * 3, 0, 0);
		// AbsListView params mark this as a list row; the bind methods later test for this type
		// before changing the row's height.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds a BELOW rule for each created child in turn. RelativeLayout keeps one anchor per rule,
	 * so the last match wins: send-fail, then comment, then bottom, then content. A created but
	 * detached child still counts.
	 */
	private void addRelativeRules(RelativeLayout.LayoutParams lp) {
		if (contentView != null) {
			lp.addRule(RelativeLayout.BELOW, contentId);
		}
		if (bottomView != null) {
			lp.addRule(RelativeLayout.BELOW, bottomId);
		}
		if (commentView != null) {
			lp.addRule(RelativeLayout.BELOW, commentId);
		}
		if (sendFailView != null) {
			lp.addRule(RelativeLayout.BELOW, sendFailId);
		}
	}

	private void updateDivider(TopicPost bean) {
		ensureDivider();
		RelativeLayout.LayoutParams lp = (LayoutParams) dividerLayout
				.getLayoutParams();
		setPadding(0, spacing * 3, 0, 0);
		// Both failure states give a taller divider: for a spacing of 10 px it is (int)(10 * 1.3)
		// = 13 px; otherwise it is a 0.5 dp line.
		if (bean.getSendStatus() == SendStatus.Fail.getValue()
				|| bean.getSendStatus() == SendStatus.UplodFail.getValue()) {
			lp.height = (int) (spacing * 1.3);
		} else {
			lp.height = DisplayUtils.dpToPx(0.5f);
		}
		dividerLayout.setLayoutParams(lp);
		// The rules go into the same params object the divider already holds.
		addRelativeRules(lp);
	}

	/**
	 * 帖子已被删除view
	 * 
	 * @param postbean
	 */
	private void showDeleted(TopicPost postbean) {
		// Created once with a height of R.dimen.a_140, which matches the row height that
		// bindPostWithFlags sets for deleted posts.
		if (deletedView == null) {
			deletedView = new DeletedView(context);
			deletedView.setId(deletedId);
			deletedView.setGravity(Gravity.CENTER_VERTICAL);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = (int) getResources().getDimension(R.dimen.a_140);
			lp.leftMargin = spacing * 2;
			lp.rightMargin = spacing * 2;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			deletedView.setLayoutParams(lp);
		}
		// Adding an already attached child would throw, so each ensure step checks for the id
		// first.
		if (findViewById(deletedId) == null) {
			addView(deletedView);
		}

		deletedView.bind(postbean.getPortraiturl(), "发言已删除",
				postbean.getFloorindex(), postbean.getIsFire());

	}

	private void showSendFail(int state) {
		if (sendFailView == null) {
			sendFailView = new SendFailView(context);
			sendFailView.setId(sendFailId);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = spacing * 6;
			// Placed under the content and aligned to its left edge, with a large left margin that
			// indents the hint.
			lp.topMargin = (int) (spacing * 1.3);
			lp.leftMargin = spacing * 10;
			lp.rightMargin = spacing * 2;
			lp.addRule(RelativeLayout.BELOW, contentId);
			lp.addRule(RelativeLayout.ALIGN_LEFT, contentId);
			sendFailView.setLayoutParams(lp);
		}
		if (findViewById(sendFailId) == null) {
			addView(sendFailView);
		}
		// sendFailView was assigned above, so this test always passes.
		if (sendFailView != null) {
			sendFailView.showFailureHint(state);
		}
	}

	private void showBottom(int floorIndex) {
		if (bottomView == null) {
			bottomView = new TopicPostBottomView(context);
			bottomView.setId(bottomId);
		}
		// On the first attach, addView gives the child default RelativeLayout params, which the
		// cast below relies on. Later detach and re-attach keep those params and their BELOW rule.
		if (findViewById(bottomId) == null) {
			addView(bottomView);
			LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, contentId);
		}
		RelativeLayout.LayoutParams lp = (LayoutParams) bottomView
				.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.leftMargin = spacing * 2;
		lp.rightMargin = spacing * 2;

		// The floor-0 post gets the shorter bar height (a_70); other floors get a_86.
		// updateCommentArea may override this afterwards.
		if (floorIndex == 0) {
			lp.height = (int) getResources().getDimension(R.dimen.a_70);
		} else {
			lp.height = (int) getResources().getDimension(R.dimen.a_86);
		}
	}

	private void ensureHead() {
		if (headView == null) {
			headView = new TopicPostHeadView(context);
			// listView is passed only on creation; the fields are read at that moment.
			headView.setListView(listView);
			headView.setAdapter(adapter);
			headView.setId(headId);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = spacing * 2;
			lp.rightMargin = spacing * 2;
			headView.setLayoutParams(lp);
		}
		if (findViewById(headId) == null) {
			addView(headView);
		}
	}

	private void ensureContent() {
		if (contentView == null) {
			contentView = new TopicPostContentView(context);
			contentView.setListView(listView);
			contentView.setAdapter(adapter);
			contentView.setId(contentId);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = spacing * 2;
			lp.rightMargin = spacing * 2;
			// Content always sits below the header; without the header attached, the rule has no
			// anchor.
			lp.addRule(RelativeLayout.BELOW, headId);
			contentView.setLayoutParams(lp);
		}
		contentView.setImageStyle(contentDisplayState);
		if (findViewById(contentId) == null) {
			addView(contentView);
		}
	}

	public void ensureComments() {
		if (commentView == null) {
			commentView = new TopicPostCommentView(context);
			commentView.setId(commentId);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.leftMargin = spacing * 2;
			lp.rightMargin = spacing * 2;
			// Bottom padding of 3 spacings keeps the comment list apart from the row's divider.
			commentView.setPadding(0, 0, 0, spacing * 3);
			lp.addRule(RelativeLayout.BELOW, bottomId);
			commentView.setLayoutParams(lp);
		}
		if (findViewById(commentId) == null) {
			addView(commentView);
		}
	}

	/**
	 * Re-attaches the comment view created earlier by ensureComments; before that, commentView is
	 * null.
	 */
	public void attachComments() {
		TopicPostCommentView comment = (TopicPostCommentView) findViewById(commentId);
		if (comment == null) {
			addView(commentView);
		}
	}

	private void ensureDivider() {
		if (dividerLayout == null) {
			// Built and attached once: a 15 dp strip in the app background colour pinned to the
			// row bottom, holding a 0.8 dp line at its own bottom. The bind methods then resize
			// the strip.
			dividerLayout = new RelativeLayout(getContext());
			dividerLayout.setId(dividerId);
			// addView without params gives default RelativeLayout params, which the cast below
			// depends on.
			this.addView(dividerLayout);
			RelativeLayout.LayoutParams dividerLayoutParams = (LayoutParams) dividerLayout
					.getLayoutParams();
			dividerLayoutParams.width = LayoutParams.MATCH_PARENT;
			dividerLayoutParams.height = DisplayUtils.dpToPx(15);
			dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			dividerLayout.setBackgroundResource(R.color.appbg);

			View dividerLine = new View(getContext());
			((RelativeLayout) dividerLayout).addView(dividerLine);
			dividerLine.setBackgroundResource(R.drawable.divider_line_xml);
			RelativeLayout.LayoutParams dividerLineLayoutParams = (LayoutParams) dividerLine
					.getLayoutParams();
			dividerLineLayoutParams.width = LayoutParams.MATCH_PARENT;
			dividerLineLayoutParams.height = DisplayUtils.dpToPx(0.8f);
			dividerLineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		}
		if (findViewById(dividerId) == null) {
			addView(dividerLayout);
		}
	}

	public TopicPostCommentView getCommentView() {
		return commentView;
	}

	public void setReplyStyle(int replyStyle) {
		this.replyStyle = replyStyle;
	}

	public void setScores(int one, int two, int three) {
		this.scoreFirst = one;
		this.scoreSecond = two;
		this.scoreThird = three;
	}

	/**
	 * Binds the topic's opening post. Page model 0 shows the full header with send status; any
	 * other value shows the basic header. The model is also kept in showMode for later binds.
	 */
	public void bindTopicPost(int listStyle, int pageModel, TopicPost postbean) {
		showMode = pageModel;
		ensureHead();
		headView.setPostId(postbean.getId());
		if (pageModel == 0) {
			headView.showTopicHeader(postbean.getIsOnTop(),
					postbean.getPortraiturl(),
					postbean.getNickname(),
					postbean.getCreatetime(),
					postbean.getContent().loc != null ? postbean.getContent().loc.info
							: "", postbean.getUsername(),
					postbean.sendStatus);
		} else {
			headView.showTopicHeaderBasic(postbean.getIsOnTop(),
					postbean.getPortraiturl(),
					postbean.getNickname(),
					postbean.getCreatetime(),
					postbean.getContent().loc != null ? postbean.getContent().loc.info
							: "", postbean.getUsername());
		}

		ensureContent();
		contentView.setSource(postbean.getUsername());
		contentView.setVoteMode(replyStyle);
		contentView.setContentWithSource(postbean.getContent(),
				postbean.getParentId(), listStyle);

		// Either failure state hides the bar and comments behind the failure hint. Otherwise the
		// hint is removed and the bar is refreshed: Manage mode shows plain counts, other modes
		// also show like state.
		if (postbean.getSendStatus() == SendStatus.Fail.getValue()
				|| postbean.getSendStatus() == SendStatus.UplodFail.getValue()) {
			showSendFail(postbean.getSendStatus());
			if (bottomView != null) {
				removeView(bottomView);
			}
			if (commentView != null) {
				removeView(commentView);
			}
		} else {
			if (sendFailView != null) {
				removeView(sendFailView);
			}
			showBottom(postbean.getFloorindex());
			if (pageModel == PageShowModel.Manage.getValue()) {
				bottomView.setCounts(postbean.getEvaluatecount(),
						postbean.getCommentcount());
			} else {
				bottomView.setLikeStateAndCounts(postbean.getEvaluatecount(),
						postbean.getCommentcount(), postbean.getIsSupport(),
						postbean.getIsFire());
			}
			updateComments(postbean);
		}
		ensureDivider();
		RelativeLayout.LayoutParams lp = (LayoutParams) dividerLayout
				.getLayoutParams();
		setPadding(0, spacing * 3, 0, 0);
		// Unlike updateDivider, only Fail (not UplodFail) gets the taller divider, and only for
		// posts that are not pinned; pinned posts always get the thin line.
		if (postbean.getIsOnTop() == 0) {
			if (postbean.getSendStatus() == SendStatus.Fail.getValue()) {
				lp.height = (int) (spacing * 1.3);
			} else {
				lp.height = DisplayUtils.dpToPx(0.5f);
			}
		} else {
			lp.height = DisplayUtils.dpToPx(0.5f);
		}
		addRelativeRules(lp);
	}

	/**
	 * Binds a reply. The header's fifth argument is fixed at 0. In UserTip mode the head's tip
	 * text is cleared, using the showMode set by an earlier bindTopicPost or setShowMode.
	 */
	public void bindReplyPost(int style, TopicPost postbean) {

		ensureHead();
		headView.showReplyHeader(postbean.getPortraiturl(),
				postbean.getNickname(), postbean.getCreatetime(),
				postbean.getFloorindex(), 0,
				postbean.isTopicCreator(), postbean.getUsername(),
				postbean.getLocation());
		if (showMode == PageShowModel.UserTip.getValue()) {
			clearHeadText();
		}
		ensureContent();
		contentView.setSource(postbean.getUsername());
		contentView.setContentWithSource(postbean.getContent(),
				postbean.getParentId(), style);

		ensureDivider();
		RelativeLayout.LayoutParams lp = (LayoutParams) dividerLayout
				.getLayoutParams();
		lp.height = DisplayUtils.dpToPx(0.5f);
		dividerLayout.setLayoutParams(lp);
		// Posts with images or video get 3 spacings of bottom padding; others get 2.
		if (postbean.hasImages() || postbean.hasVideo()) {
			setPadding(0, spacing * 3, 0, spacing * 3);
		} else {
			setPadding(0, spacing * 3, 0, spacing * 2);
		}
		addRelativeRules((RelativeLayout.LayoutParams) dividerLayout
				.getLayoutParams());
	}

	public void bindPost(int style, TopicPost postbean, boolean hasBottom) {
		// hasBottom is forwarded as withHead, and withExtra is always true.
		bindPostWithFlags(style, postbean, hasBottom, true);
	}

	/**
	 * 
	 * 显示 点赞 和评论 ，这里刷新各种条件
	 * 
	 * @param style
	 * @param postbean
	 * @param withHead
	 * @param withExtra
	 */
	public void bindPostWithFlags(int style, TopicPost postbean,
			boolean withHead, boolean withExtra) {
		if (postbean != null) {
			// Value 1 means soft-deleted: every other child is detached and the row height is
			// fixed to R.dimen.a_140.
			if (postbean.getIssoftdelete() == 1) {
				showDeleted(postbean);
				if (bottomView != null) {
					removeView(bottomView);
				}
				if (headView != null) {
					removeView(headView);
				}
				if (contentView != null) {
					removeView(contentView);
				}
				if (commentView != null) {
					removeView(commentView);
				}
				if (badgeImage != null) {
					removeView(badgeImage);
				}
				if (tagImage != null) {
					removeView(tagImage);
				}
				if (sendFailView != null) {
					removeView(sendFailView);
				}
				if (getLayoutParams() instanceof AbsListView.LayoutParams) {
					AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
					lp.width = LayoutParams.MATCH_PARENT;
					lp.height = (int) getResources().getDimension(
							R.dimen.a_140);
				}
			} else {
				// Rows are recycled by the list, so a live post must undo a previous deleted bind:
				// it removes the placeholder and restores WRAP_CONTENT height.
				if (deletedView != null) {
					removeView(deletedView);
				}
				if (getLayoutParams() instanceof AbsListView.LayoutParams) {
					AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
					lp.width = LayoutParams.MATCH_PARENT;
					lp.height = LayoutParams.WRAP_CONTENT;
				}
				// The header is attached even when withHead is false; it then keeps whatever a
				// previous bind put in it.
				ensureHead();
				int extraMode = 0;
				// extraMode is 1 when the content has an acr value, else 0; it is passed to the
				// header.
				if (postbean.getContent().acr != null) {
					extraMode = 1;
				}
				if (withHead) {
					headView.setPostId(postbean.getId());
					headView.showPostHeader(postbean.getPortraiturl(),
							postbean.getNickname(),
							postbean.getCreatetime(),
							postbean.getContent().loc != null ? postbean
									.getContent().loc.info : "",
							postbean.getFloorindex(), extraMode,
							postbean.getIsmodified(),
							postbean.isTopicCreator(),
							postbean.getUsername(), postbean.getIsFire(),
							postbean.getSendStatus());

					// The floor-0 post in UserTip mode gets no tip text. The floor-0 post
					// otherwise shows the modified state; later floors show floor info.
					if (postbean.getFloorindex() == 0
							&& showMode == PageShowModel.UserTip.getValue()) {
						clearHeadText();
					} else if (postbean.getFloorindex() == 0) {
						headView.showModifiedState(postbean.getIsmodified(),
								postbean.sendStatus);
					} else {
						headView.showFloorInfo(postbean.getFloorindex(),
								postbean.getIsFire(), postbean.sendStatus);
					}
				}
				ensureContent();
				// contentStyle must already be set here, which is why setContentStyle has to come
				// before the bind.
				contentView.setExtraMode(contentStyle);
				contentView.setSource(postbean.getUsername());
				contentView.setVoteMode(replyStyle);
				contentView.setContentWithSource(postbean.getContent(),
						postbean.getParentId(), style);

				if (withExtra) {
					if (postbean.getSendStatus() == SendStatus.Fail.getValue()
							|| postbean.getSendStatus() == SendStatus.UplodFail
									.getValue()) {
						showSendFail(postbean.getSendStatus());
						if (bottomView != null) {
							removeView(bottomView);
						}
						if (commentView != null) {
							removeView(commentView);
						}
					} else {
						if (sendFailView != null) {
							removeView(sendFailView);
						}
						showBottom(postbean.getFloorindex());
						// The floor-0 post's bar shows the three stat scores. Other floors show
						// like state and counts, except in Manage mode, which shows counts only.
						if (postbean.getFloorindex() == 0) {
							bottomView.setStatValues(scoreFirst, scoreSecond,
									scoreThird);
						} else {
							if (showMode == PageShowModel.Normal.getValue()) {
								bottomView.setLikeStateAndCounts(
										postbean.getEvaluatecount(),
										postbean.getCommentcount(),
										postbean.getIsSupport(),
										postbean.getIsFire());
							} else if (showMode == PageShowModel.Manage
									.getValue()) {
								bottomView.setCounts(
										postbean.getEvaluatecount(),
										postbean.getCommentcount());
							} else {
								bottomView.setLikeStateAndCounts(
										postbean.getEvaluatecount(),
										postbean.getCommentcount(),
										postbean.getIsSupport(),
										postbean.getIsFire());
							}
						}
						// Requires bottomView, which showBottom has just ensured.
						updateComments(postbean);
					}
				} else {
					// Without extras, only the content's bottom padding changes: 15 dp with
					// images, 8 dp otherwise. An earlier bar or comment view stays as it was.
					if (postbean.hasImages()) {
						contentView.setPadding(0, 0, 0,
								DisplayUtils.dpToPx(15));
					} else {
						contentView.setPadding(0, 0, 0,
								DisplayUtils.dpToPx(8));
					}
				}
			}
			// Runs for deleted and live posts alike, so the divider is always recreated or
			// resized.
			updateDivider(postbean);
		}
	}

	/**
	 * 不加头部，带点赞
	 */
	public void bindCompactPost(int style, boolean withBottom,
			TopicPost postbean) {
		if (postbean != null) {
			if (getLayoutParams() instanceof AbsListView.LayoutParams) {
				AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.WRAP_CONTENT;
			}

			// Attached so the content's BELOW-header rule has an anchor; no header data is bound.
			ensureHead();

			ensureContent();
			contentView.setSource(postbean.getUsername());
			contentView.setVoteMode(replyStyle);
			contentView.setContentWithSource(postbean.getContent(),
					postbean.getParentId(), style);
			if (postbean.getSendStatus() == SendStatus.Fail.getValue()
					|| postbean.getSendStatus() == SendStatus.UplodFail
							.getValue()) {
				showSendFail(postbean.getSendStatus());
				if (bottomView != null) {
					removeView(bottomView);
				}
				if (commentView != null) {
					removeView(commentView);
				}
			} else {
				if (sendFailView != null) {
					removeView(sendFailView);
				}
				if (withBottom) {
					// Only failure states reach the other branch, so this test is always false and
					// the bottom padding becomes 0.
					if(postbean.getSendStatus()==SendStatus.Fail.getValue()){
						setPadding(0, spacing * 3, 0, (int)(spacing*1.3));
					}else{
						setPadding(0, spacing * 3, 0, 0);
					}
					showBottom(postbean.getFloorindex());
					if (postbean.getFloorindex() == 0) {
						bottomView.setStatValues(scoreFirst, scoreSecond,
								scoreThird);
					} else {
						if (showMode == PageShowModel.Normal.getValue()) {
							bottomView.setLikeStateAndCounts(
									postbean.getEvaluatecount(),
									postbean.getCommentcount(),
									postbean.getIsSupport(),
									postbean.getIsFire());
						} else if (showMode == PageShowModel.Manage.getValue()) {
							bottomView.setCounts(postbean.getEvaluatecount(),
									postbean.getCommentcount());
						} else {
							bottomView.setLikeStateAndCounts(
									postbean.getEvaluatecount(),
									postbean.getCommentcount(),
									postbean.getIsSupport(),
									postbean.getIsFire());
						}
					}
					updateComments(postbean);
				} else {
					// Without the bar, the row's bottom padding of 3 spacings takes its place.
					setPadding(0, spacing * 3, 0, spacing * 3);
					if (bottomView != null) {
						removeView(bottomView);
					}
					if (commentView != null) {
						removeView(commentView);
					}
				}
			}
		}
	}

	public void setAdapter(BaseAdapter ada) {

		adapter = ada;
	}

	/**
	 * 更新点赞楼
	 * 
	 * @param data
	 */
	public void updateComments(TopicPost data) {
		updateCommentArea(data, true);
	}

	/**
	 * 更新点赞楼的显示
	 * 
	 * @param data
	 * @param find
	 */
	public void updateCommentArea(TopicPost data, boolean find) {
		// A post with no comments and no likes detaches the comment view and sets the bar to the
		// short a_70 height. bottomView must already exist, since it is read without a null check.
		if (!data.hasComments() && !data.hasLove()) {
			if (commentView != null) {
				removeView(commentView);
				RelativeLayout.LayoutParams lp = (LayoutParams) commentView
						.getLayoutParams();
				lp.topMargin = 0;
			}
			RelativeLayout.LayoutParams lyp = (LayoutParams) bottomView
					.getLayoutParams();
			lyp.height = (int) getResources().getDimension(R.dimen.a_70);
		} else {
			// With find false, nothing changes when there is something to show. With find true,
			// the bar grows to a_86 and the comment view is attached and filled.
			if (find) {
				RelativeLayout.LayoutParams lyp = (LayoutParams) bottomView
						.getLayoutParams();
				lyp.height = (int) getResources().getDimension(R.dimen.a_86);
				ensureComments();

				RelativeLayout.LayoutParams lp = (LayoutParams) commentView
						.getLayoutParams();
				// Reply style 0 also passes the comment total to the comment view.
				if (replyStyle == 0) {
					commentView.setCommentsWithTotal(data.getScoreList(),
							data.getCommentList(), data.getCommentcount());
				} else {
					commentView.setComments(replyStyle, data.getScoreList(),
							data.getCommentList());
				}
			}
		}
	}

	public TopicPostBottomView getBottomView() {

		return bottomView;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public void bindDefaultPost(int style, TopicPost postbean) {
		bindPost(style, postbean, true);
	}

	public TopicPostContentView getContentView() {
		return contentView;
	}

	/**
	 * 要在设置内容之前调用
	 * 
	 * @param style
	 */
	public void setContentStyle(int style) {
		contentStyle = style;
	}

	public TopicPostHeadView getHeadView() {
		return headView;
	}

	/**
	 * Takes a View visibility constant; does nothing before the divider has been created.
	 */
	public void setDividerVisibility(int dividerInt) {

		if (dividerLayout != null) {
			dividerLayout.setVisibility(dividerInt);
		}
	}

	public SendFailView getSendFailView() {
		return sendFailView;
	}

	public void setContentDisplayState(int state) {
		contentDisplayState = state;
	}

	public void clearHeadText() {

		if (headView != null) {
			headView.setTipText("");
		}

	}

	public TextView getHeadText() {
		return headView == null ? null : headView.getTipTextView();
	}

	@Override
	public void getLocationInWindow(int[] location) {
		// Each created child in turn overwrites the same array, so the result is the last of head,
		// content, bottom and comment that exists. Whether it is attached does not matter. With
		// none, the array is unchanged.
		if (headView != null) {
			headView.getLocationInWindow(location);
		}
		if (contentView != null) {
			contentView.getLocationInWindow(location);
		}
		if (bottomView != null) {
			bottomView.getLocationInWindow(location);
		}
		if (commentView != null) {
			commentView.getLocationInWindow(location);
		}
	}

	public void showFooter() {
		if (emptyTipView == null) {
			emptyTipView = new TextView(getContext());
			emptyTipView.setId(footerId);
			// Pinned to the row bottom and placed below the bar; added through this first call, so
			// the id check below skips it.
			this.addView(emptyTipView);
			RelativeLayout.LayoutParams footerLayoutParams = (LayoutParams) emptyTipView
					.getLayoutParams();
			footerLayoutParams.width = LayoutParams.MATCH_PARENT;
			footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			footerLayoutParams.addRule(RelativeLayout.BELOW,bottomId);
			emptyTipView.setBackgroundResource(R.drawable.bg_topic_footer_xml);
			// A fixed tip string, styled with a30b and centred horizontally, with 20 dp of top
			// padding.
			emptyTipView.setText("新鲜话题，快来发言吧");
			emptyTipView.setTextAppearance(getContext(), R.style.a30b);
			emptyTipView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyTipView.setPadding(0,
					DisplayUtils.dpToPx(20), 0, 0);
		}
		if (findViewById(footerId) == null) {
			addView(emptyTipView);
		}
	}

	/**
	 * Only detaches; the footer is kept for the next showFooter.
	 */
	public void hideFooter() {
		if (emptyTipView != null) {
			removeView(emptyTipView);
		}
	}

	/** The like / comment bar of the row. */
	public TopicPostBottomView getFooterView() {
		return bottomView;
	}

	/** The likes and comments under the bar. */
	public TopicPostCommentView getScoreView() {
		return commentView;
	}

	/**
	 * Same as ensureComments: creates the comment view if needed and attaches it.
	 */
	public void inflateScoreView() {
		ensureComments();
	}

	/**
	 * Same as attachComments, so ensureComments or inflateScoreView must run first.
	 */
	public void showScoreList() {
		attachComments();
	}

	/** The member type of the viewer in the post's circle, as the adapter knows it. */
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public int getMemberType() {
		return memberType;
	}

	/**
	 * Only stored and returned; this class never reads it.
	 */
	private int memberType;
}
