/*
 * Shows one event's detail screen. It binds the views, fills in the title, time range, address,
 * creator and poster from a HuodongByIdRespone, and chooses the bottom buttons, tips list,
 * countdown, note or score list from the event's status and join type. The host must call
 * setActivity only after findView has run; readyListener fires at the end of findView to signal
 * that point. showDetail calls updateStatusUi, which can move the status forward using server time
 * and, at status 4, starts paged score loading. Requests go through YoYoClient with handler
 * objects bound to this fragment, and inviterMode decides which handler requestActivity uses.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongDetailActivity;
import net.velrevo.yoyoapp.module.huodong.adapter.HuoTipAdapter;
import net.velrevo.yoyoapp.module.huodong.adapter.ScoreAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuoTipBean;
import net.velrevo.yoyoapp.module.huodong.bean.ScoreBean;
import net.velrevo.yoyoapp.module.huodong.response.ActivityResponse;
import net.velrevo.yoyoapp.module.huodong.response.HuodongByIdRespone;
import net.velrevo.yoyoapp.module.huodong.response.HuodongScoreRespone;
import net.velrevo.yoyoapp.module.huodong.response.getActivityInviterResponse;
import net.velrevo.yoyoapp.ui.ChoiceDialog;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.CountDownLayout;
import net.velrevo.yoyoapp.ui.CustomMarqueeTextView;
import net.velrevo.yoyoapp.ui.IconTextButton;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.StarRating;
import net.velrevo.yoyoapp.ui.faceview.FaceManager;
import net.velrevo.yoyoapp.ui.roundedimageview.PostRoundedImageView;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

/**
 * Most fields are view references filled in by findView and bindViews, so any method that touches
 * them must run after findView.
 */
public class HuodongDetailFragment extends BaseFragment {

  private TextView activityNameText;
  PostRoundedImageView posterImage;
  private CustomMarqueeTextView addressText;
  private CustomMarqueeTextView durationText;
  private TextView creatorText;
  CountDownLayout countDownLayout;
  private TextView qrCodeText;
  private TextView stateNoteText;
  private TextView noteContentText;
  StarRating starRating;
  TextView totalScoreText;
  TextView numScoreText;
  private RelativeLayout noteLayout;
  private RelativeLayout scoreLayout;
  PullToRefreshScrollView detailScroller;
  private ListViewWithoutScroll commendList;
  ListViewWithoutScroll scoreList;
  private IconTextButton leftButton;
  private IconTextButton rightButton;
  private View middleLine;
  private LinearLayout bottomLayout;
  ChoiceDialog choiceDialog;
  private List<HuoTipBean> tipBeans;
  private HuoTipAdapter tipAdapter;
  ScoreAdapter scoreAdapter;
  ConfirmDialog joinCircleDialog;
  private List<UserItem> selectedUsers;

  /**
   * Notified once at the end of findView, so it must be set before the view is created or the
   * notification is missed.
   */
  private StatusChangeCallback readyListener;
  /**
   * Request codes that onActivityResult uses to tell a refresh result apart from a user-picker
   * result.
   */
  private final int REQUEST_REFRESH = 2313;
  private final int REQUEST_SELECT_USERS = 2312;

  HuodongByIdRespone activityDetail;
  String circleId;
  String activityId;
  /**
   * Score paging state: a pageNo of 1 makes loadScores send an empty bigintTime cursor, and any
   * other page sends the bigintTime of the last loaded score.
   */
  int pageNo = 1;
  String bigintTime = "";
  List<ScoreBean> scores = new ArrayList<ScoreBean>();
  /**
   * True while a score request is in flight, so that loadScores ignores repeated calls.
   */
  boolean scoreLoading;

  private int pageSize = 8;
  private int highlightColor = 0;

  boolean joinedFlag = false;
  boolean inviterMode = false;
  /**
   * When set, updateStatusUi keeps the status the server sent instead of advancing it by comparing
   * against systime.
   */
  boolean statusLocked = false;
  boolean pendingFlag = false;
  /**
   * Gates the score request in the status-4 branch of updateStatusUi, which clears it after
   * loading. onActivityResult sets it again when a refresh was asked for.
   */
  private boolean needRefresh = true;

  /**
   * Each handler holds this fragment, so response callbacks can update its fields and views.
   */
  private ResponeHandler<HuodongScoreRespone> scoreHandler = new ScoreListResponseHandler(this);
  ResponeHandler<ActivityResponse> activityHandler = new HuodongJoinResponseHandler(this);
  private ResponeHandler<getActivityInviterResponse> inviterHandler =
      new InviteShareResponseHandler(this);

  /**
   * Attaches a listener object holding this fragment to each interactive view. The views must
   * already be bound by findView, or these calls dereference null fields.
   */
  @Override
  protected void setListener() {
    super.setListener();
    detailScroller.setOnRefreshListener(new PullRefreshListener(this));
    posterImage.setOnClickListener(new PosterClickListener(this));
    addressText.setOnClickListener(new LocationClickListener(this));
    qrCodeText.setOnClickListener(new ShowDialogClickListener(this));
    leftButton.setOnClickListener(new ToggleActionClickListener(this));
    rightButton.setOnClickListener(new HuodongActionClickListener(this));
    commendList.setOnItemClickListener(new HuodongIntroItemClickListener(this));
  }

  @Override
  protected void findView(View rootView) {
    super.findView(rootView);

    bindViews(rootView);
    leftButton = (IconTextButton) rootView.findViewById(R.id.left_btn);
    rightButton = (IconTextButton) rootView.findViewById(R.id.right_btn);
    // The 7.5 dp padding is converted to pixels and truncated to an int by the cast.
    leftButton.setIconPadding((int) DisplayUtils.dpToPxFloat(7.5f));
    rightButton.setIconPadding((int) DisplayUtils.dpToPxFloat(7.5f));
    bottomLayout = (LinearLayout) rootView.findViewById(R.id.activity_bottom_layout);
    detailScroller = (PullToRefreshScrollView) rootView.findViewById(R.id.detail_scroller);
    // The scroller starts hidden with pull disabled. showDetail makes it visible, and only status
    // 4 in updateStatusUi switches it to PULL_FROM_END.
    detailScroller.setMode(Mode.DISABLED);
    detailScroller.setVisibility(View.GONE);
    commendList = (ListViewWithoutScroll) rootView.findViewById(R.id.commend_list);
    commendList.setShowDivider(false);
    scoreList = (ListViewWithoutScroll) rootView.findViewById(R.id.score_list);
    scoreList.setShowDivider(false);
    scoreList.setLoadMoreEnabled(true);

    middleLine = rootView.findViewById(R.id.middle_line);
    // Fired last, after every view field is assigned, so the listener can safely call setActivity
    // or showDetail.
    if (readyListener != null) {
      readyListener.onConfirm();
    }
  }

  private void bindViews(View rootView) {
    activityNameText = (TextView) rootView.findViewById(R.id.activity_name_text);
    posterImage = (PostRoundedImageView) rootView.findViewById(R.id.activity_description_image);
    addressText = (CustomMarqueeTextView) rootView.findViewById(R.id.activity_address);
    durationText = (CustomMarqueeTextView) rootView.findViewById(R.id.activity_during_time);
    creatorText = (TextView) rootView.findViewById(R.id.activity_creator);
    countDownLayout = (CountDownLayout) rootView.findViewById(R.id.left_time_layout);
    qrCodeText = (TextView) rootView.findViewById(R.id.activity_qr_code_image);
    stateNoteText = (TextView) rootView.findViewById(R.id.state_note);
    noteContentText = (TextView) rootView.findViewById(R.id.note_content);
    starRating = (StarRating) rootView.findViewById(R.id.rating_result);
    // Five drawables are passed for the rating widget's star states, in the order StarRating
    // expects.
    starRating.setStarResources(R.drawable.pingfen_mid_normal, R.drawable.pingfen_mid_good,
        R.drawable.pingfen_mid_bad, R.drawable.pingfen_mid_half, R.drawable.pingfen_mid_half2);

    totalScoreText = (TextView) rootView.findViewById(R.id.total_score_text);
    numScoreText = (TextView) rootView.findViewById(R.id.num_score_text);
    scoreLayout = (RelativeLayout) rootView.findViewById(R.id.score_layout);
    noteLayout = (RelativeLayout) rootView.findViewById(R.id.note_layout);
    posterImage.setScaleType(ScaleType.CENTER);
  }

  public void setReadyListener(StatusChangeCallback readyListener) {
    this.readyListener = readyListener;
  }

  /**
   * Shows the bottom bar and sets each button's visibility from the flags. When both side buttons
   * are hidden, the whole bar is hidden and the button setup is skipped.
   */
  private void updateBottomButtons(String leftText, String rightText, boolean leftVisible,
      boolean middleVisible, boolean rightVisible) {
    bottomLayout.setVisibility(View.VISIBLE);
    // Calling updateStatusUi with all three flags false goes down this path, which resets the bar
    // to hidden before a status branch decides what to show.
    if (!leftVisible && !rightVisible) {
      bottomLayout.setVisibility(View.GONE);
      return;
    }
    if ("".equals(leftText)) {
      leftButton.setIconAndText(R.drawable.huodong_guanzhu, "" + activityDetail.getConcernUserCount() + ")");
    } else if ("".equals(leftText)) {
      leftButton.setIconAndText(R.drawable.huodong_baoming, "");
    }

    if ("".equals(rightText)) {
      rightButton.setIconAndText(R.drawable.huodong_guanli, "");
    } else if ("".equals(rightText)) {
      rightButton.setIconAndText(R.drawable.huodong_baoming, "" + activityDetail.getSignUpUserCount() + ")");
    } else if ("".equals(rightText)) {
      rightButton.setIconAndText(R.drawable.huodong_baoming, "");
    } else if ("".equals(rightText)) {
      rightButton.setIconAndText(R.drawable.pingfen_pen, "");
    }

    leftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
    middleLine.setVisibility(middleVisible ? View.VISIBLE : View.GONE);
    rightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
  }

  // 活动相关介绍
  private void showTips(HuodongByIdRespone detail) {
    // Rebuilds the tips list on every call, with a fixed four rows in order. A fresh adapter is
    // made each time instead of reusing tipAdapter.
    tipBeans = new ArrayList<HuoTipBean>();
    {
      HuoTipBean tipBean = new HuoTipBean();
      tipBean.setLeftTxt("");
      tipBean.setRightTxt(detail.getSignUpType() == 1 ? "" : "");
      tipBeans.add(tipBean);
    }

    {
      HuoTipBean tipBean = new HuoTipBean();
      tipBean.setLeftTxt("");
      // At status 2 the second row gets a fixed text. At any other status it shows the formatted
      // sign-up end time and is flagged when that time was modified.
      if (detail.getStatus() == 2) {
        tipBean.setRightTxt("");
      } else {
        tipBean.setRightTxt(DateTimeUtils.formatDateTime(detail.getSignUpEndTime()));
        tipBean.setModifyFlag(detail.getIsSignUpEndTimeModified() == 1);
      }
      tipBeans.add(tipBean);
    }

    {
      HuoTipBean tipBean = new HuoTipBean();
      tipBean.setLeftTxt("");
      // A fee of 0 gets a fixed text. Any other fee is shown as its number, for example 30 becomes
      // "30".
      tipBean.setRightTxt(detail.getFee() == 0 ? "" : detail.getFee() + "");
      tipBean.setModifyFlag(detail.getIsFeeModified() == 1);
      tipBeans.add(tipBean);
    }

    {
      HuoTipBean tipBean = new HuoTipBean();
      tipBean.setLeftTxt("");
      String intro = detail.getDetail();
      if (intro != null) {
        // Long descriptions are cut to their first 8 characters, so a 12-character detail shows
        // only characters 0 to 7. A null detail gets a placeholder text instead.
        if (intro.length() > 8) {
          intro = intro.substring(0, 8);
        }
      } else {
        intro = "暂无活动介绍";
      }
      tipBean.setRightTxt(intro);
      tipBean.setRightIconFlag(true);
      tipBeans.add(tipBean);
    }

    tipAdapter = new HuoTipAdapter(getActivity(), tipBeans);
    // One group size equal to the row count (4) tells the list to treat every tip as a single
    // group.
    Integer[] matrixs = new Integer[] {tipBeans.size()};
    commendList.setGroupSizes(matrixs);
    commendList.setAdapter(tipAdapter);
  }

  /**
   * Works out the event's current status and redraws the status-dependent parts of the screen. It
   * casts the host to HuodongDetailActivity to publish isSelectMode (joinType 0 or 1) and
   * isInviteOnly (joinType 2), so it requires that host type.
   */
  final void updateStatusUi(HuodongByIdRespone detail) {
    // 活动是否属于审核报名模式,true--属于,false--不属于
    boolean isSelectMode = false;
    int joinType = detail.getJoinType();
    // 是否是被邀用户,0:否 1：是
    int isInvited = detail.getIsInvited();
    int signUpType = detail.getSignUpType();

    isSelectMode = (joinType <= 1);
    ((HuodongDetailActivity) getActivity()).isSelectMode = isSelectMode;
    ((HuodongDetailActivity) getActivity()).isInviteOnly = (joinType == 2);

    // 未锁定时按系统时间推进活动状态
    if (!statusLocked) {
      // The checks are chained, so one call can move the status forward several steps. For
      // example, with signUpEndTime=100, startTime=200, endTime=300 and systime=250, status 1
      // becomes 2 and then 3, but stays at 3 because 300 is not below 250.
      int status = detail.getStatus();
      if (status == 1 && detail.getSignUpEndTime() < detail.getSystime())
        detail.setStatus(2);
      if (detail.getStatus() == 2 && detail.getStartTime() < detail.getSystime())
        detail.setStatus(3);
      if (detail.getStatus() == 3 && detail.getEndTime() < detail.getSystime())
        detail.setStatus(4);
    }
    // Hides the bottom bar first. Status and join type combinations that match no branch below
    // then leave it hidden.
    updateBottomButtons(null, null, false, false, false);
    // Each branch shows a different layout. 1 and 2 show a countdown to startTime plus the tips. 3
    // shows the in-progress note. 4 shows the score list. 5 shows the cancel note.
    switch (detail.getStatus()) {
      case 1:
        countDownLayout.startCountDown(String.valueOf(detail.getStartTime()),
            String.valueOf(detail.getSystime()), true);
        if (joinType <= 1) {
          if (detail.getSignUpType() == 1) {
            updateBottomButtons(null, "", false, false, true);
          } else {
            updateBottomButtons("", "", true, true, true);
          }
        } else if (signUpType == 1) {
          if (joinType == 4) {
            updateBottomButtons(null, "", false, false, true);
          } else if (joinType == 5) {
            updateBottomButtons("", "", true, true, true);
          }
        } else if (signUpType == 2) {
          if (joinType == 5 && isInvited != 1) {
            updateBottomButtons("", null, true, false, false);
          } else if (joinType == 4 && isInvited == 1) {
            updateBottomButtons(null, "", false, false, true);
          } else if (joinType == 5 && isInvited == 1) {
            updateBottomButtons("", "", true, true, true);
          }
        }
        // The tips read activityDetail rather than the detail parameter, so both must refer to the
        // same object for the advanced status to match.
        showTips(activityDetail);
        break;
      case 2:
        countDownLayout.startCountDown("" + detail.getStartTime(), "" + detail.getSystime(), true);
        if (joinType <= 1) {
          updateBottomButtons(null, "", false, false, true);
        } else if (joinType == 5) {
          updateBottomButtons("", null, true, false, false);
        }
        showTips(activityDetail);
        break;
      case 3:
        countDownLayout.setVisibility(View.GONE);
        commendList.setVisibility(View.GONE);
        noteLayout.setBackgroundColor(getResources().getColor(R.color.going_on_huodong_bg_color));
        stateNoteText.setText("活动正在进行中");
        noteContentText.setVisibility(View.VISIBLE);
        noteContentText.setText(activityDetail.getDetail());
        noteContentText.setTextColor(getResources().getColor(R.color.cl_4c));
        noteLayout.setVisibility(View.VISIBLE);
        if (joinType <= 1) {
          updateBottomButtons(null, "", false, false, true);
        } else if (joinType == 5) {
          updateBottomButtons("", null, true, false, false);
        }
        break;
      case 4:
        // Only finished events allow pulling from the end, which drives loading of further score
        // pages.
        detailScroller.setMode(Mode.PULL_FROM_END);
        noteLayout.setVisibility(View.GONE);
        noteContentText.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.VISIBLE);
        countDownLayout.setVisibility(View.GONE);
        if (joinType <= 1) {
          updateBottomButtons(null, "", false, false, true);
        } else if (joinType == 2) {
          if (detail.getCanScore() == 1) {
            updateBottomButtons(null, "", false, false, true);
          }
        } else if (joinType == 5) {
          updateBottomButtons("", null, true, false, false);
        }
        // Resets to the first page, so loadScores sends an empty cursor and starts the score list
        // over.
        pageNo = 1;
        if (needRefresh) {
          loadScores(activityId);
          needRefresh = false;
        }
        break;
      case 5:
        detailScroller.setMode(Mode.DISABLED);
        commendList.setVisibility(View.GONE);
        noteLayout.setVisibility(View.VISIBLE);
        noteContentText.setVisibility(View.VISIBLE);
        // The note shows the cancelling user's id followed by a fixed line. When the id is null,
        // the note keeps whatever text it had before.
        String cancleUserId = activityDetail.getCancelUserId();
        if (cancleUserId != null) {
          noteContentText.setText(String.format("%s\n详情请查看活动动态", cancleUserId));
        }
        if (joinType <= 1) {
          updateBottomButtons(null, "", false, false, true);
        }
        countDownLayout.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Renders activityDetail, which setActivity must have set first. The status UI is drawn before
   * the static fields, and the poster load starts last.
   */
  public void showDetail() {
    detailScroller.setVisibility(View.VISIBLE);
    highlightColor = getResources().getColor(R.color.red);
    // Stops any running countdown before updateStatusUi may start a new one, so two timers never
    // run at once.
    countDownLayout.stopCountDown();
    HuodongDetailFragment.this.updateStatusUi(activityDetail);
    // The callback is attached after the status UI is drawn, so the countdown can notify the
    // fragment when it ends.
    countDownLayout.setCountDownCallback(new StatusChangeCallbackImpl(this));

    activityNameText.setText(activityDetail.getTitle());
    if (activityDetail.getIsTitleModified() == 1) {
      activityNameText.setTextColor(highlightColor);
    }

    String startTimeStr = DateTimeUtils.formatTime(activityDetail.getStartTime(), "");
    String endTimeStr = DateTimeUtils.formatTime(activityDetail.getEndTime(), "");
    String duration = startTimeStr + "" + endTimeStr;
    durationText.setText(duration);
    // The modified flags are added together, so if either the start time or the end time changed
    // (1+0 or 0+1), the whole range is highlighted.
    if (activityDetail.getIsStartTimeModified() + activityDetail.getIsEndTimeModified() != 0) {
      durationText.setTextColor(highlightColor);
    }

    CharSequence span = FaceManager.getInstance().convertText(getActivity(), activityDetail.getAddress());
    addressText.setText(span);
    // The address acts as a link only when both coordinates are non-zero. Otherwise it is
    // disabled, so its click listener cannot fire.
    if (activityDetail.getAddressLocationX() != 0.0 && activityDetail.getAddressLocationY() != 0.0) {
      addressText.setClickable(true);
      addressText.setTextColor(getResources().getColor(R.color.cl_5384b7));
    } else {
      addressText.setEnabled(false);
    }
    // Applied after the link colour, so a modified address shows the highlight colour even when it
    // is clickable.
    if (activityDetail.getIsCityOrAddressModified() == 1) {
      addressText.setTextColor(highlightColor);
    }

    creatorText.setText(activityDetail.getCreator());
    MultimediaUtil.loadImage(activityDetail.getPosterUrl(), posterImage,
        R.drawable.quanziyonghu_xiao9, new PosterImageLoadingListener(this));
  }

  /**
   * Requests one page of pageSize (8) scores. Calls made while scoreLoading is true are dropped.
   */
  public void loadScores(String activityId) {
    if (!scoreLoading) {
      commendList.setVisibility(View.GONE);
      scoreList.setVisibility(View.VISIBLE);
      int size = scores.size();
      Map<String, String> params = new HashMap<String, String>();
      // Cursor example: on page 2 with 8 scores loaded, the cursor becomes the bigintTime of
      // scores.get(7). On a later page with no scores loaded, the previous cursor is sent again.
      if (pageNo == 1) {
        bigintTime = "";
      } else if (size > 0) {
        bigintTime = scores.get(--size).getBigintTime() + "";
      }
      params.put("activityId", activityId);
      params.put("pageSize", pageSize + "");
      params.put("bigintTime", bigintTime);
      YoYoClient.startRequestHadId(ApiUrls.getScoreListUrl(), params, scoreHandler);
      scoreLoading = true;
    }
  }

  /**
   * Sends activityId to the given url and shows the loading hint. The response goes to the inviter
   * handler when inviterMode is set, and to the join handler otherwise.
   */
  public void requestActivity(String url, String activityId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("activityId", activityId);
    LoadingHint.showHint(getActivity());
    if (inviterMode) {
      YoYoClient.startRequestHadId(url, params, inviterHandler);
    } else {
      YoYoClient.startRequestHadId(url, params, activityHandler);
    }
  }

  /**
   * Stores the ids and detail, then renders them at once, so this must be called after findView.
   */
  public void setActivity(String activityId, String circleId, HuodongByIdRespone detail) {
    this.activityId = activityId;
    this.circleId = circleId;
    this.activityDetail = detail;
    showDetail();
  }

  /**
   * Sends the picked usernames joined by commas, for example ["a","b","c"] becomes "a,b,c", and an
   * empty list sends an empty string. It clears inviterMode, so a later requestActivity uses the
   * join handler, which also receives this reply.
   */
  public void inviteUsers(String activityId, List<UserItem> users) {
    inviterMode = false;
    Map<String, String> params = new HashMap<String, String>();
    params.put("activityId", activityId);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < users.size(); i++) {
      if (i != users.size() - 1) {
        builder.append(users.get(i).getUsername()).append(",");
      } else {
        builder.append(users.get(i).getUsername());
      }
    }
    params.put("userIds", builder.toString());
    YoYoClient.startRequestHadId(ApiUrls.getInviteUsersUrl(), params, activityHandler);
  }

  /**
   * The dialog is built lazily once and its buttons are kept. Only the content text is reset on
   * each show.
   */
  public void showNotMemberDialog() {
    if (joinCircleDialog == null) {
      joinCircleDialog = new ConfirmDialog(getActivity());
      joinCircleDialog.setNoButton("", new DismissDialogClickListener(this));
      joinCircleDialog.setYesButton("", new JoinRequestClickListener(this));
    }
    joinCircleDialog.setContent("不是圈子成员，请先加入圈子");
    joinCircleDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_CANCELED result that carries data is acted on. Any other result code is
    // ignored.
    if (resultCode == Activity.RESULT_CANCELED && data != null) {
      if (requestCode == REQUEST_REFRESH) {
        if (data.getBooleanExtra("refresh_flag", false)) {
          // Marks scores for reload, so the next status-4 pass in updateStatusUi requests them
          // again.
          needRefresh = true;
          BroadcastUtil.sendBroadcast(getActivity(), "");
        }
      } else if (requestCode == REQUEST_SELECT_USERS) {
        // Picks up the users chosen in the picker and invites them only when at least one was
        // returned.
        selectedUsers = data.getParcelableArrayListExtra("RESULT_KEY");
        if (selectedUsers != null && selectedUsers.size() > 0) {
          LoadingHint.showHint(getActivity());
          inviteUsers(activityId, selectedUsers);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // circleId from the arguments is the starting value, and a later setActivity call overwrites
      // it.
      circleId = arguments.getString("circleId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated layout is what findView later binds, and it is not attached to the container
    // here.
    return inflater.inflate(R.layout.huodong_detail_frame_yoyo, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the countdown so its timer does not keep running after the fragment is destroyed.
    countDownLayout.stopCountDown();
  }

}
