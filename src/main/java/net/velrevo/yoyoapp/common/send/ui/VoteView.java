/*
 * Builds a poll widget in code inside a RelativeLayout, either as an open ballot with selectable
 * options and a vote button or as a results list with counts and percentages. initVote picks the
 * mode from the poll's voted flag and the view type. Option clicks go through VoteClickListener to
 * voteSelect, which flips each Item's selected flag and adjusts its local vote count. The vote
 * button calls vote(Vote), which checks the static member type, joins the selected ids and posts
 * them; on success the same Item data is redrawn as results. Children are placed by RelativeLayout
 * rules on numeric ids derived from BASIC_ID, so creation order and id arithmetic must stay in
 * step.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.topic.bean.Item;
import net.velrevo.yoyoapp.module.topic.bean.Vote;
import net.velrevo.yoyoapp.module.topic.ui.VoteItemView;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.faceview.FaceTextView;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.ToastUtil;

public class VoteView extends RelativeLayout {
	/**
	 * Static, so one value is shared by every VoteView. vote(Vote) refuses to post while it is at
	 * or below the NoMember value, and the handler below raises it to Member.
	 */
	public static int memberType = YoYoEnum.CircleMemberType.Member.value;
	public static int circleType = YoYoEnum.CircleType.PUBLIC.value;
	/**
	 * Static like memberType and passed to the join-circle actions in showConfirmDialog.
	 */
	public static String circleId ;
	private Context context;
	/**
	 * Base for child view ids. In view type 0 each option uses three ids, position*3+BASIC_ID plus
	 * 0, 1 or 2; other types use BASIC_ID+position. With BASIC_ID 60, option 1 of type 0 takes ids
	 * 63, 64 and 65.
	 */
	private final int BASIC_ID = 60;
	private boolean canVote = false;
	/**
	 * Total of all item vote counts, recomputed by createVotedView before any result row is built.
	 */
	private int allvote;
	/**
	 * 是否已经投票过
	 */
	boolean isVoted = false;
	Vote vote;

	/**
	 * Running sum of the exact percentages already shown for earlier options. The last option
	 * displays 100 minus this, so the shown values add up to 100. createVotedView resets it to 0.
	 */
	private double votePrecent = 0;
	private DecimalFormat decimalFormat;
	private TextView voteTextView;

	OnClickListener onClickListener;
	OnLongClickListener onItemLongClickListener;
	private OnLongClickListener onLongClickListener;
	/**
	 * Indexed by option position in the non-zero view types, so it covers positions 0 to 9. Entry
	 * 0 is a drawable and the rest are colors.
	 */
	private int[] bgDrawables = new int[] {
			R.drawable.shap_vote_left_top_corner_xml, R.color.item_vote_color1,
			R.color.item_vote_color2, R.color.item_vote_color3,
			R.color.item_vote_color4, R.color.item_vote_color0,
			R.color.item_vote_color1, R.color.item_vote_color2,
			R.color.item_vote_color3, R.color.item_vote_color4 };
	/**
	 * When 0, option clicks are passed to onClickListener instead of selecting. Any other value
	 * lets VoteClickListener call voteSelect.
	 */
	int type;

	/**
	 * 0 builds three child views per option (title, marker or count, divider or progress bar); any
	 * other value builds one VoteItemView per option. It also picks the request URL when posting.
	 */
	int voteViewType;

	/**
	 * Marker view and Item last touched in single-choice mode, used by voteSelect to clear the
	 * previous choice. Cleared whenever the ballot is rebuilt.
	 */
	private TextView oldImageView;
	private Item oldItem;

	/**
	 * Sent as topicId when voteViewType is 0.
	 */
	private String parentId;

	public VoteView(Context context) {
		super(context);
		init(context);
	}

	public VoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Joins the ids of selected items with commas. Returns an empty string for a null or empty
	 * list, or when nothing is selected, and vote(Vote) treats that as no choice. The last item is
	 * appended without a comma and any trailing comma is trimmed, so for ids 5, 7, 9 with 5 and 7
	 * selected the loop builds "5,7," and the result is "5,7".
	 */
	private String canVote(List<Item> items) {
		if (items == null || items.size() == 0) {
			return "";
		}
		String strIds = "";
		for (int i = 0; i < items.size() - 1; i++) {
			if (items.get(i).getSelected() == 1) {
				strIds += items.get(i).getId() + ",";
			}
		}
		if (items.get(items.size() - 1).getSelected() == 1) {
			strIds += items.get(items.size() - 1).getId();
		}
		if (strIds.endsWith(",")) {
			strIds = strIds.substring(0, strIds.length() - 1);
		}
		return strIds;
	}

	/**
	 * Order matters. initTextView2 adds to votePrecent, and the bar and the following rows anchor
	 * to ids the text views create.
	 */
	private void createVotedItemView2(int postion, int count, int allvote,
			String title) {
		initTextView1(postion, count, allvote, title);
		initTextView2(postion, count, allvote, title);
		initProgressBar(postion, count, allvote, title);
	}

	/**
	 * Items must be built in list order after votePrecent is reset, because the last one shows the
	 * remainder. With no votes every option shows "0". The last option passes 0 as the third
	 * argument of bindPercentChoice and the others pass 1.
	 */
	private void createVotedItemView3(int postion, int allvote, Item item) {
		RelativeLayout.LayoutParams params;
		VoteItemView votedTextVIew = new VoteItemView(context);
		votedTextVIew.setId(BASIC_ID + postion);
		addView(votedTextVIew);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) votedTextVIew.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		// Each row is ten a_10 units high. Rows after the first sit below the previous option's
		// view, whose id is BASIC_ID+postion-1.
		params.height = a_10 * 10;
		if (postion != 0) {
			params.addRule(RelativeLayout.BELOW, BASIC_ID + postion - 1);
		}
		votedTextVIew.setBackgroundResource(bgDrawables[postion]);
		if (allvote == 0) {
			votedTextVIew.bindPercentChoice(item, "0",
					postion == vote.getItems().size() - 1 ? 0 : 1);
		} else {
			// With counts 1, 1, 1 the first two rows each add 33.333… to votePrecent and the last
			// row gets 100 minus 66.666…. All three are formatted as 33.33.
			double preVote = 0;
			if (postion == vote.getItems().size() - 1) {
				preVote = 100 - votePrecent;
			} else {
				preVote = (item.voteCount * 100.0) / allvote;
				votePrecent += preVote;
			}
			// The formatter is created lazily and shared with initTextView2. Its pattern keeps at
			// most two decimals.
			if (decimalFormat == null) {
				decimalFormat = new DecimalFormat("##.##");
			}
			votedTextVIew.bindPercentChoice(item, decimalFormat.format(preVote),
					postion == vote.getItems().size() - 1 ? 0 : 1);
		}
		setLongClickListener();
		votedTextVIew.setOnLongClickListener(onLongClickListener);
	}

	/**
	 * 创建已经投票过的view
	 */
	final void createVotedView() {
		// The counts come from the Item objects, which voteSelect already bumped for the user's
		// choices. Results drawn right after a successful vote therefore include that vote without
		// fetching new counts.
		allvote = 0;
		votePrecent = 0;
		for (int i = 0; i < vote.getItems().size(); i++) {
			Item item = vote.getItems().get(i);
			allvote += item.getVotecount();
		}
		// Old children are removed so only the result rows remain.
		this.removeAllViews();
		if (voteViewType == 0) {
			for (int i = 0; i < vote.getItems().size(); i++) {
				Item item = vote.getItems().get(i);
				createVotedItemView2(i, item.getVotecount(), allvote,
						item.getTitle());
			}
		} else {
			for (int i = 0; i < vote.getItems().size(); i++) {
				Item item = vote.getItems().get(i);
				createVotedItemView3(i, allvote, item);
			}
		}
	}

	/**
	 * Creates the marker first, then the title, then the divider. The title's click listener holds
	 * no marker and finds it later by id position*3+BASIC_ID+1.
	 */
	private void createVotingItemView2(int postion, int isMultiSelectable,
			Item item) {
		initVoteSelectImageView(postion, isMultiSelectable, item);
		initVoteItemTextView(postion, isMultiSelectable, item);
		initLineView(postion, isMultiSelectable, item);
	}

	private void createVotingItemView3(int postion, int isMultiSelectable,
			Item item) {
		RelativeLayout.LayoutParams params;
		VoteItemView votingTextVIew = new VoteItemView(context);
		votingTextVIew.setId(BASIC_ID + postion);
		addView(votingTextVIew);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) votingTextVIew.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = a_10 * 10;
		if (postion != 0) {
			params.addRule(RelativeLayout.BELOW, BASIC_ID + postion - 1);
		}
		votingTextVIew.setBackgroundResource(bgDrawables[postion]);
		votingTextVIew
				.bindSingleChoice(isMultiSelectable, item,
						postion == vote.getItems().size() - 1 ? 0 : 1);
		// The VoteItemView's option text is the view whose background voteSelect swaps.
		votingTextVIew.setOnClickListener(new VoteClickListener(postion,
				votingTextVIew.getOptionText(), item));
		votingTextVIew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onLongClick(v);
				}
				return false;
			}
		});
	}

	/**
	 * 创建为投票的view
	 */
	private void createVotingView() {
		// The single-choice memory is reset because the old marker views are discarded. A stale
		// reference would make voteSelect compare against a view no longer shown.
		removeAllViews();
		oldImageView = null;
		oldItem = null;
		createVotingView(vote.getIsmultiselectable(), vote.getItems());
		// 创建投票按钮
		if (voteViewType == 0) {
			// The button is added after the options so its BELOW rule can refer to the last
			// option's id.
			initVoteTextView();
		} else {
			initVoteTextView2();
		}
	}

	/**
	 * 创建为投票的view
	 */
	private void createVotingView(int isMultiSelectable, List<Item> items) {
		if (voteViewType == 0) {
			for (int i = 0; i < items.size(); i++) {
				createVotingItemView2(i, isMultiSelectable, items.get(i));
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				createVotingItemView3(i, isMultiSelectable, items.get(i));
			}
		}
	}

	private void init(Context context) {
		this.context = context;
		// initVote may set this padding again for view type 0.
		setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.a_20));
		setClickable(true);
	}

	private void initLineView(int postion, int isMultiSelectable, Item item) {
		RelativeLayout.LayoutParams params;
		View line = new View(context);
		addView(line);
		// The divider is one tenth of a_10 thick.
		int line_height = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) line.getLayoutParams();
		params.height = line_height / 10;
		params.width = LayoutParams.MATCH_PARENT;
		// The divider sits under this option's title (id +0) and takes id +2. The next option's
		// title and marker use that id as their BELOW anchor, and the vote button anchors to the
		// last one. The last divider is hidden but still serves as that anchor.
		params.addRule(RelativeLayout.BELOW, postion * 3 + BASIC_ID + 0);
		line.setId(postion * 3 + BASIC_ID + 2);
		line.setBackgroundResource(R.color.cl_ff);

		if (vote != null) {
			if (postion == vote.getItems().size() - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initProgressBar(int postion, int count, int allcount,
			String title) {
		RelativeLayout.LayoutParams params;
		// Inflated without a parent. addView then supplies default RelativeLayout params, which
		// are edited in place below.
		ProgressBar bar = (ProgressBar) LayoutInflater.from(context).inflate(
				R.layout.item_topic_vote_progressbar, null);
		addView(bar);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = 2 * a_10;
		params.rightMargin = 2 * a_10;
		params.topMargin = (int) (1.6 * a_10);
		params.addRule(RelativeLayout.ALIGN_LEFT, postion * 3 + BASIC_ID + 0);
		params.addRule(RelativeLayout.BELOW, postion * 3 + BASIC_ID + 0);
		// Takes id +2 like the divider in voting mode, so the next row is placed below this bar.
		bar.setId(postion * 3 + BASIC_ID + 2);
		bar.setMax(100);
		// Integer percentage, truncated and not balanced against other rows: a count of 1 out of 3
		// gives 33. A zero total gives 0 instead of dividing by zero.
		bar.setProgress(allcount == 0 ? 0 : count * 100 / allcount);
		setLongClickListener();
		bar.setOnLongClickListener(onLongClickListener);
	}

	/**
	 * Every item after the first is placed below the previous item's bar (id
	 * position*3+BASIC_ID-1).
	 */
	private void initTextView1(int position, int sum, int allcount, String title) {
		RelativeLayout.LayoutParams params;
		FaceTextView text = new FaceTextView(context);
		addView(text);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) text.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = (int) (6.4 * a_10);
		params.leftMargin = 2 * a_10;
		if (position != 0) {
			// The previous row's bar has id position*3+BASIC_ID-1. LEFT_OF keeps the title clear
			// of this row's count text (id +1), which is created right after; the rule is resolved
			// at layout time.
			params.addRule(RelativeLayout.BELOW, position * 3 + BASIC_ID + 0 - 1);
			params.addRule(RelativeLayout.LEFT_OF, position * 3 + BASIC_ID + 1);
		}
		text.setId(position * 3 + BASIC_ID + 0);
		text.setTextAppearance(context, R.style.a30a);
		text.setGravity(Gravity.BOTTOM);
		text.setText(title);
		text.setIncludeFontPadding(false);
		setLongClickListener();
		text.setOnLongClickListener(onLongClickListener);
	}

	/**
	 * sum carries the item's vote count and is printed as an integer next to the percentage.
	 */
	private void initTextView2(int postion, double sum, int allcount, String title) {
		RelativeLayout.LayoutParams params;
		FaceTextView text = new FaceTextView(context);
		addView(text);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) text.getLayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = (int) (6.4 * a_10);
		params.rightMargin = 2 * a_10;
		params.addRule(RelativeLayout.ALIGN_TOP, postion * 3 + BASIC_ID + 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		text.setId(postion * 3 + BASIC_ID + 1);
		text.setTextAppearance(context, R.style.a30b);
		text.setGravity(Gravity.BOTTOM);
		if (allcount == 0) {
			text.setText("0票 0%");
		} else {
			double vp = 0;
			// Same balancing as createVotedItemView3: each earlier row adds its exact percentage
			// to votePrecent, and the last row shows the remainder.
			if (postion == vote.getItems().size() - 1) {
				vp = 100 - votePrecent;
			} else {
				vp = sum * 100 / allcount;
				votePrecent += vp;
			}
			if (decimalFormat == null) {
				decimalFormat = new DecimalFormat("##.##");
			}
			text.setText((int) sum + "票 " + decimalFormat.format(vp) + "%");
		}
		text.setIncludeFontPadding(false);
		setLongClickListener();
		text.setOnLongClickListener(onLongClickListener);

	}

	private void initVoteItemTextView(int postion, int isMultiSelectable,
			Item item) {
		RelativeLayout.LayoutParams params;
		FaceTextView voteTextView = new FaceTextView(context);
		addView(voteTextView);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) voteTextView.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = a_10 * 10;
		params.leftMargin = 2 * a_10;
		if (postion != 0) {
			// Anchors below the previous option's divider.
			params.addRule(RelativeLayout.BELOW, postion * 3 + BASIC_ID + 0 - 1);
		}
		voteTextView.setLayoutParams(params);
		voteTextView.setId(postion * 3 + BASIC_ID + 0);
		voteTextView.setTextAppearance(context, R.style.a30a);
		voteTextView.setGravity(Gravity.CENTER_VERTICAL);
		voteTextView.setText(item.getTitle());
		// This listener is built without a view. VoteClickListener looks up the marker by id when
		// clicked.
		voteTextView.setOnClickListener(new VoteClickListener(postion, item));
		voteTextView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onLongClick(v);
				}
				return false;
			}
		});
	}

	private void initVoteSelectImageView(int postion, int isMultiSelectable,
			Item item) {
		RelativeLayout.LayoutParams params;
		TextView voteTextImageView = new TextView(context);
		addView(voteTextImageView);
		int a_10 = (int) getResources().getDimension(R.dimen.a_10);
		params = (RelativeLayout.LayoutParams) voteTextImageView
				.getLayoutParams();
		params.width = (int) (3.6f * a_10);
		params.height = params.width;
		params.rightMargin = 2 * a_10;
		params.topMargin = (int) (6.4f * a_10 / 2);
		if (postion > 0) {
			// position*3+BASIC_ID+1-2 equals the previous option's divider id, the same anchor the
			// title uses.
			params.addRule(RelativeLayout.BELOW, postion * 3 + BASIC_ID + 1 - 2);
		}
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 0 means single choice. Both branches start from the unselected icon.
		if (isMultiSelectable == 0) {
			// 单选
			voteTextImageView.setBackgroundResource(R.drawable.toupiao_danxuan1);
		} else {
			// 多选
			voteTextImageView
					.setBackgroundResource(R.drawable.toupiao_duoxuan1);
		}
		voteTextImageView.setId(postion * 3 + BASIC_ID + 1);
		voteTextImageView.setOnClickListener(new VoteClickListener(postion,
				voteTextImageView, item));
	}

	private void initVoteTextView() {
		RelativeLayout.LayoutParams params;
		// The button and its listeners are made once and reused across rebuilds.
		if (voteTextView == null) {
			voteTextView = new TextView(context);
			voteTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					vote(vote);
				}
			});
			voteTextView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onLongClick(v);
					}
					return false;
				}
			});
		}
		// removeView first makes sure the reused button has no parent, since addView throws for a
		// child that is still attached.
		removeView(voteTextView);
		addView(voteTextView);
		params = (RelativeLayout.LayoutParams) voteTextView.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.leftMargin = (int) getResources().getDimension(R.dimen.a_20);
		params.rightMargin = params.leftMargin;
		// Anchored to the last option's divider. With three options and BASIC_ID 60 that id is 68.
		params.addRule(RelativeLayout.BELOW, (vote.getItems().size() - 1)
				* 3 + BASIC_ID + 2);
		voteTextView.setLayoutParams(params);
		voteTextView.setGravity(Gravity.CENTER);
		voteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.dpToPxFloat(18.0F));
		voteTextView.setTextColor(getResources().getColor(R.color.white));
		voteTextView.setBackgroundResource(R.drawable.green_btn_selector_xml);
		voteTextView.setIncludeFontPadding(false);
		voteTextView.setMinHeight((int) getResources().getDimension(
				R.dimen.big_button_height));
		// 1 means multi-select and picks the button label.
		if (vote.getIsmultiselectable() == 1) {
			voteTextView.setText(getResources()
					.getString(R.string.multi_vote));
		} else {
			voteTextView.setText(getResources().getString(
					R.string.radio_vote));
		}
	}

	private void initVoteTextView2() {
		// Unlike initVoteTextView, this builds a new button on every call.
		voteTextView = new TextView(context);
		RelativeLayout.LayoutParams params = new LayoutParams(
				(int) getResources().getDimension(R.dimen.a_214),
				(int) getResources().getDimension(R.dimen.a_54));
		// 投票按钮的margin
		int a_26 = (int) getResources().getDimension(R.dimen.a_26);
		params.topMargin = a_26;
		// Anchored below the last VoteItemView, whose id is BASIC_ID+size-1.
		params.addRule(RelativeLayout.BELOW, vote.getItems().size() - 1
				+ BASIC_ID);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		voteTextView.setLayoutParams(params);
		voteTextView.setGravity(Gravity.CENTER);
		voteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.dpToPxFloat(18.0F));
		voteTextView.setTextColor(getResources().getColor(R.color.white));
		voteTextView
				.setBackgroundResource(R.drawable.bg_erweima_selector_xml);
		voteTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vote(vote);
			}
		});
		voteTextView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onLongClick(v);
				}
				return false;
			}
		});
		if (vote.getIsmultiselectable() == 1) {
			voteTextView.setText(getResources()
					.getString(R.string.multi_vote));
		} else {
			voteTextView.setText(getResources().getString(
					R.string.radio_vote));
		}
		addView(voteTextView);
	}

	/**
	 * Lazily creates one forwarder shared by the result views. It reads onItemLongClickListener at
	 * press time, so a listener set later still takes effect. It returns false, so the press is
	 * not consumed here.
	 */
	private void setLongClickListener() {
		if (onLongClickListener == null) {
			onLongClickListener = new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onLongClick(v);
					}
					return false;
				}
			};
		}
	}

	ConfirmDialog yesOrNoDialog;
	
	/**
	 * This handler is given to CircleActionManager. A message with arg2 equal to 1 sets memberType
	 * to Member, so the next vote(Vote) call passes the membership check.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg2 == 1) {
				memberType = YoYoEnum.CircleMemberType.Member.value;
			}
		}
	};
	private void showConfirmDialog(String msg) {

		// The dialog is reused unless the context changed; otherwise a new one is bound to the
		// current context. Listeners are attached only on creation, while the content is set on
		// every show.
		if (yesOrNoDialog == null || getContext() != yesOrNoDialog.getContext()) {
			yesOrNoDialog = new ConfirmDialog(getContext());
			yesOrNoDialog.setYesText(getContext().getResources().getString(R.string.affirm));
			yesOrNoDialog.setNoButton("取消", new android.view.View.OnClickListener() {
				public void onClick(View v) {
					yesOrNoDialog.dismiss();
				}
			});

			yesOrNoDialog
					.setYesListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							yesOrNoDialog.dismiss();
							// A private circle opens CircleCardActivity. Any other circle type
							// asks CircleActionManager to change the circle state, with the
							// handler above receiving the result.
							if (circleType == YoYoEnum.CircleType.PRIVATE.value)
								CircleCardActivity.start(getContext(), 0, circleId, null, null, null, 0);
							else {
								CircleActionManager.getInstance().init(getContext(), handler);
								CircleActionManager.getInstance().changeCircleState(0, 0, memberType, circleId);
							}
						}
					});

		}
		yesOrNoDialog.setContent(msg);
		yesOrNoDialog.show();
	}
	
	/**
	 * One constructor takes an explicit view (a marker or an option text); the other, used for
	 * titles, resolves the view on click.
	 */
	class VoteClickListener implements android.view.View.OnClickListener {

		/**
		 * 选中的位子
		 */
		private int position = 0;
		private Item item;
		private TextView voteTextView;

		public VoteClickListener(int postion, TextView voteTextView, Item item) {
			this(postion, item);
			this.voteTextView = voteTextView;
		}

		public VoteClickListener(int postion, Item item) {
			super();
			this.position = postion;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// In type 0 the clicked view is passed unchanged to onClickListener, and nothing is
			// selected.
			if (type != 0) {
				// For view type 0 the marker is always looked up by id. Title clicks and marker
				// clicks therefore hand voteSelect the same view object, which its single-choice
				// identity check relies on.
				if (voteViewType == 0) {
					voteTextView = (TextView) findViewById(position * 3
							+ BASIC_ID + 1);
				}
				voteSelect(voteTextView, item, vote);
			} else {
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		}
	}

	private void vote(String postId, String voteString, final String topicId,
			final List<Item> items) {
		// The loading hint shown here is hidden in both the success and the failure callback.
		LoadingHint.showHint(getContext());
		Map<String, String> param = new HashMap<String, String>();
		param.put("itemIds", postId);
		param.put("voteId", voteString);
		String voteUrl = "";
		// Type 0 uses the topic URL and also sends topicId; type 1 uses the vote URL; any other
		// type uses the alternate URL.
		if (voteViewType == 0) {
			voteUrl = ApiUrls.getTopicVoteUrl();
			param.put("topicId", topicId);
		} else if (voteViewType == 1) {
			voteUrl = ApiUrls.getVoteUrl();
		} else {
			voteUrl = ApiUrls.getAlternateVoteUrl();
		}
		YoYoClient.startRequestHadId(voteUrl, param,
				new ResponeHandler<Response>() {

					@Override
					public void onSuccess(Response res, Object tag) {
						LoadingHint.hideHint();
						// Marks both this view and the Vote as voted, then redraws results from
						// the current item counts.
						isVoted = true;
						vote.setIsVoted(1);
						createVotedView();
					}

					@Override
					public void onFailure(Response res, Object tag) {
						LoadingHint.hideHint();
						showTost(res);
					}

					@Override
					protected boolean isCancelToast() {
						return true;
					}

				});

	}

	private void showTost(Response res) {

		// A toast appears only when a response with a non-empty message exists.
		if (res != null && !TextUtils.isEmpty(res.getMsg())) {
			ToastUtil.showToast(res.getMsg());
		}

	}

	/**
	 * 发起投票
	 */
	final void vote(Vote vote) {
		// Non-members get a join prompt, and no request is sent.
		if (memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
			showConfirmDialog("是否加入圈子，加入圈子才能投票");
		} else {
			String voteString = canVote(vote.getItems());
			// With no option selected the user gets a toast and nothing is posted.
			if (TextUtils.isEmpty(voteString)) {
				ToastUtil.showToast("请选择投票项");
				return;
			}
			// The poll's own id goes out as voteId and parentId as topicId.
			vote(voteString, vote.getId(), parentId, vote.getItems());
		}
	}

	/**
	 * 单选或者多选
	 * 
	 * @param itemView
	 * @param item
	 */
	final void voteSelect(TextView itemView, Item item, Vote vote) {
		// A null vote leaves both the views and the items unchanged.
		if (vote != null) {
			// Multi-select toggles the clicked item on its own, adding or removing one vote from
			// its count.
			if (vote.getIsmultiselectable() == 1) {
				if (item.getSelected() == 0) {
					itemView.setBackgroundResource(R.drawable.toupiao_duoxuan2);
					item.setSelected(1);
					item.setVotecount(item.getVotecount() + 1);
				} else {
					itemView.setBackgroundResource(R.drawable.toupiao_duoxuan1);
					item.setSelected(0);
					item.setVotecount(item.getVotecount() - 1);
				}
			} else {
				// Switches the choice when a different marker is clicked while the previous item
				// is still selected. Trace: click A (no previous) selects A; click B selects B and
				// clears A; click B again clears B; click A then takes the toggle branch because B
				// is no longer selected.
				if (itemView != oldImageView && oldImageView != null
						&& oldItem.getSelected() == 1) {
					itemView.setBackgroundResource(R.drawable.toupiao_danxuan2);
					item.setSelected(1);
					item.setVotecount(item.getVotecount() + 1);
					oldImageView
							.setBackgroundResource(R.drawable.toupiao_danxuan1);
					oldItem.setSelected(0);
					oldItem.setVotecount(oldItem.getVotecount() - 1);
					oldImageView = itemView;
					oldItem = item;
				} else {
					// Same marker, or the previous item is already cleared: toggle the clicked
					// item and remember it.
					if (item.getSelected() == 1) {
						itemView.setBackgroundResource(R.drawable.toupiao_danxuan1);
						item.setSelected(0);
						item.setVotecount(item.getVotecount() - 1);
					} else {

						itemView.setBackgroundResource(R.drawable.toupiao_danxuan2);
						item.setSelected(1);
						item.setVotecount(item.getVotecount() + 1);
					}
					oldImageView = itemView;
					oldItem = item;
				}
			}
		}
	}

	@Override
	public void getLocationInWindow(int[] location) {
		// Calls super into its own array and never writes x. The caller's array keeps its values,
		// and y is shifted only when this view's top is above the window. For example, an own y of
		// -40 turns a location[1] of 100 into 60.
		int location_TopicView[] = new int[2];
		super.getLocationInWindow(location_TopicView);
		if (location_TopicView[1] < 0) {
			location[1] += location_TopicView[1];
		}
	}

	public OnLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public int getType() {
		return type;
	}

	public void hideVoteTextView() {
		if (voteTextView != null) {
			voteTextView.setVisibility(View.GONE);
		}
	}

	public void initVote(Vote vote, int voteViewType) {
		this.vote = vote;
		this.voteViewType = voteViewType;
		// Unvoted polls clear every selected flag, so the ballot always starts empty whatever
		// flags the items carried.
		if (vote.getIsVoted() != 1) {
			for (int i = 0; i < vote.getItems().size(); i++) {
				Item item = vote.getItems().get(i);
				item.selected = 0;
			}
			createVotingView();
		} else {
			createVotedView();
		}
		// Type 0 gets a rounded background and bottom padding; the other types get a transparent
		// background.
		if (this.voteViewType == 0) {
			setBackgroundResource(R.drawable.shap_vote_allcorner_xml);
			int a_20 = (int) getResources().getDimension(R.dimen.a_20);
			setPadding(0, 0, 0, a_20);
		} else {
			setBackgroundResource(android.R.color.transparent);
		}
	}

	/**
	 * Requires vote to be set already by setVote or initVote. It replaces the options and the
	 * choice mode, then rebuilds the ballot without clearing the selected flags.
	 */
	public void initVote(boolean isMultiSelectable, String id, List<Item> items) {
		int multiSelectable = (isMultiSelectable ? 1 : 0);
		vote.setIsmultiselectable(multiSelectable);
		vote.setItems(items);
		createVotingView();
	}

	public boolean isCanVote() {
		return canVote;
	}

	public boolean isVoted() {
		return isVoted;
	}

	public void setCanVote(boolean canVote) {
		this.canVote = canVote;
	}

	/**
	 * 设置投票界面无法点击
	 */
	public void setClickable() {
		// Affects only the children present now. Any rebuild creates clickable children again.
		// This is an overload, separate from View.setClickable(boolean).
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setClickable(false);
		}

	}

	public void setItemViewClicked(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setOnItemLongClickListener(OnLongClickListener longClickListener) {
		this.onItemLongClickListener = longClickListener;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVote(Vote vote) {
		this.vote = vote;
	}

	/**
	 * Only sets the flag and does not redraw the view.
	 */
	public void setVoted(boolean voted) {
		this.isVoted = voted;
	}

	public void setparentId(String parentId) {
		this.parentId = parentId;
	}

}
