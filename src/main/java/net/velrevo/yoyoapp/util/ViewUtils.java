/*
 * Collects view helpers used across screens: summing a ListView's item heights, building reply and
 * name text with colored name spans, creating rounded avatar and logo views, setting compound
 * drawables, and moving focus and the soft keyboard. Keyboard calls go through postDelayed.
 * showKeyboard waits 400 ms, then ShowKeyboardTask forces the keyboard with SHOW_FORCED for a
 * View, or RequestFocusTask runs for an EditText, on the view's message queue.
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedImageView;

public class ViewUtils {

    /**
     * With no adapter the height is 0; otherwise every item the adapter reports is measured.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        return adapter == null ? 0 : getListViewHeight(listView, adapter.getCount());
    }

    public static int getListViewHeight(ListView listView, int count) {
        return getListViewHeight(listView, 0, count);
    }

    public static int getListViewHeight(ListView listView, int startIndex, int endIndex) {
        return getListViewHeight(listView, startIndex, endIndex, Integer.MAX_VALUE);
    }

    /**
     * startIndex is inclusive and endIndex exclusive, clamped to the adapter count. Each item is
     * created fresh with getView(i, null, listView) and measured with both sizes UNSPECIFIED, so
     * each height is what the item reports with no width limit.
     */
    public static int getListViewHeight(ListView listView, int startIndex, int endIndex, int maxHeight) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int realCount = (endIndex >= listAdapter.getCount() ? listAdapter.getCount() : endIndex);
            for (int i = startIndex; i < realCount; i++) {
                // The limit is checked before the next item is measured, so the result can pass
                // maxHeight by one item. With items 40 px tall and maxHeight 100, the totals run
                // 40, 80 and 120; the check then fires and 120 is returned.
                if (totalHeight > maxHeight) {
                    break;
                }

                if (realCount >= listAdapter.getCount()) {
                    realCount = listAdapter.getCount();
                }

                if (i < realCount) {
                    View listItem = listAdapter.getView(i, null, listView);
                    int widthSpec;
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += listItem.getMeasuredHeight();
                } else {
                    break;
                }
            }
        }

        return totalHeight;
    }

    // 获取视频源站点图标
    public static int getVideoSiteIcon(String name) {
        // Null or empty names return 0.
        int id = 0;
        if (!TextUtils.isEmpty(name)) {
            String[] arr = new String[] { "乐视", "优酷", "土豆", "爱奇艺", "迅雷看看", "腾讯", "56网" };
            int[] ids = new int[] { R.drawable.shipin_letv, R.drawable.shipin_youku, R.drawable.shipin_tudou,
                                   R.drawable.shipin_iqiyi, R.drawable.shipin_xunlei, R.drawable.shipin_qq,
                                   R.drawable.shipin_56 };
            int len = arr.length;
            int i;
            for (i = 0; i < len; i++) {
                if (name.equals(arr[i])) {
                    id = ids[i];
                    break;
                }
            }

            // When the loop ends without a match, i equals len, so any unmatched non-empty name
            // falls back to the first icon.
            if (i == len) {
                id = ids[0];
            }
        }

        return id;
    }

    /**
     * 设置回复内容
     * @param name 回复者名字
     * @param content 回复内容
     */
    public static SpannableString formatReplyText(Context context, TextView view, String name, String content) {
        // A null view or empty content sets nothing and returns null; a null name is treated as
        // empty.
        if (view == null || TextUtils.isEmpty(content)) {
            return null;
        }
        if (name == null) {
            name = "";
        }

        // start is the length of the prefix before the nickname, 3 for "回复[" and 4 for "回复 [". It
        // counts from index 0, so only content that opens with the prefix is treated as a reply.
        int start = 0;
        // "回复[昵称]" 是标准的回复格式
        // "回复 [昵称]" 是多了一个空格的格式
        boolean standardReplyTo = true;
        if (content.startsWith("回复[")) {
            start = 3;
        } else if (content.startsWith("回复 [")) {
            start = 4;
        } else {
            standardReplyTo = false;
        }

        SpannableString spannableString = null;
        // Content without a reply prefix gets the plain name format, and that result is returned.
        if (standardReplyTo == false) {
            spannableString = formatNameText(context, view, name, content);
            return spannableString;
        }

        // The first "]" after the prefix ends the nickname. For example, "回复[Tom]hi" gives
        // start 3, end 7, replyName "Tom" and part4 "hi".
        int end = content.indexOf("]", start);
        // With no closing bracket, the view still gets the plain name format, but null is
        // returned.
        if (end == -1) {
            formatNameText(context, view, name, content);
            return null;
        }

        String replyName = content.substring(start, end);
        String part1 = name;
        String part2 = ((TextUtils.isEmpty(name)) ? "" : ":  ");
        String part3 = "回复  ";
        String part4 = content.substring(end + 1, content.length());

        StringBuilder builder = new StringBuilder(part1);
        builder.append(part2).append(part3).append(replyName).append(part4);
        String wholeText = builder.toString();

        spannableString = new SpannableString(wholeText);

        int startIndex;
        int endIndex;

        // 设置被回复人的名字颜色
        // 0 + part1.length + part2.length + part3.length
        startIndex = part1.length() + part2.length() + part3.length();
        endIndex = startIndex + replyName.length();
        StringUtils.setColorSpan(spannableString, wholeText, "#4A749F", startIndex, endIndex);

        // 设置原始回复自己的名字
        startIndex = 0;
        endIndex = name.length();
        StringUtils.setColorSpan(spannableString, wholeText, "#4A749F", startIndex, endIndex);

        view.setText(spannableString);
        return spannableString;
    }

    public static View createRoundedImageView(Context context, int dimenResId, int roundDimenResId) {
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dimenResId, dimenResId);
        logoParams.rightMargin = (int) context.getResources().getDimension(R.dimen.a_20);
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadiusFromResource(roundDimenResId);
        imageView.setLayoutParams(logoParams);
        return imageView;
    }

    public static View createAvatarView(Context context, String url) {
        // The default avatar size is R.dimen.a_36, truncated to int pixels.
        return createAvatarView(context, url, (int) context.getResources().getDimension(R.dimen.a_36));
    }

    public static View createAvatarView(Context context, String url, int size) {
        return createAvatarView(context, url, null, size);
    }

    /*
     * 创建一个用来显示头像的RoundedImageView，bitmap或者url只要传入一个就可以了，传入null或者isRecycled就行
     */
    public static View createAvatarView(Context context, String url, Bitmap bitmap, int size) {
        // Every avatar gets corner radius a_5 and right margin a_10, whatever its size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.a_10);
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadiusFromResource(R.dimen.a_5);
        roundedImageView.setLayoutParams(params);

        // 1.本地bitmap 2.远程url 3.默认头像
        if (bitmap != null && !bitmap.isRecycled()) {
            roundedImageView.setImageBitmap(bitmap);
        } else if (url != null) {
            MultimediaUtil.loadImage(url, roundedImageView, R.drawable.quanziyonghu_xiao);
        } else {
            roundedImageView.setImageDrawable(YoYoApplication.getInstance().getResources().getDrawable(R.drawable.quanziyonghu_xiao));
        }
        return roundedImageView;
    }

    /**
     * Each call posts the task to the view's message queue, so the task runs on the UI thread
     * after the delay.
     */
    public static void showKeyboardDelayed(long delay, View view) {
        if (view != null) {
            // A new task is created on each call, so repeated calls each force the keyboard once
            // their delay ends.
            ShowKeyboardTask showKeyboardTask = new ShowKeyboardTask(view);
            view.postDelayed(showKeyboardTask, delay);
        }
    }

    public static void showKeyboardDelayed(long delay, EditText text) {
        if (text != null) {
            // This overload is picked only when the argument's static type is EditText; an
            // EditText held in a View variable goes to the View overload and ShowKeyboardTask.
            RequestFocusTask showKeyboardTask = new RequestFocusTask(text);
            text.postDelayed(showKeyboardTask, delay);
        }
    }

    public static void enableFocus(View editText) {
        if (editText != null) {
            // Focusability in touch mode is turned on first, because requestFocus returns false
            // and does nothing on a view that cannot take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    public static void showKeyboard(EditText editText) {
        showKeyboardDelayed(400, editText);
    }

    public static void clearDrawables(TextView textView) {
        // Clears all four sides, not only the left, and resets the padding to 0.
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
    }

    public static void setLeftDrawable(TextView textView, Drawable dra) {
        if (dra != null) {
            int width = (int) textView.getContext().getResources().getDimension(R.dimen.a_25);
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
            // first, here as a square of R.dimen.a_25 pixels.
            dra.setBounds(0, 0, width, width);
            // Passing null for the other three sides removes any top, right or bottom drawable
            // already on the view.
            textView.setCompoundDrawables(dra, null, null, null);
            textView.setCompoundDrawablePadding((int) textView.getContext().getResources().getDimension(R.dimen.a_20));
        }
    }

    public static void setLeftDrawable(TextView textView, Drawable dra, int padding) {
        // A null drawable leaves the view as it is, in this and every other set...Drawable
        // overload.
        if (dra != null) {
            int width = (int) textView.getContext().getResources().getDimension(R.dimen.a_25);
            dra.setBounds(0, 0, width, width);
            textView.setCompoundDrawables(dra, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }
    }

    public static void setLeftDrawable(TextView textView, Drawable dra, int width, int height) {
        if (dra != null) {
            dra.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(dra, null, null, null);
            textView.setCompoundDrawablePadding((int) textView.getContext().getResources().getDimension(R.dimen.a_20));
        }
    }

    public static void setLeftDrawable(TextView textView, Drawable dra, int width, int height, int padding) {
        if (dra != null) {
            dra.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(dra, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }
    }

    public static SpannableString formatNameText(Context context, TextView view, String name, String content) {
        if (name == null) {
            name = "";
        }
        String part1 = name;
        // The ":  " separator appears only when a name is given, so an empty name yields just the
        // content with a zero-length color span.
        String part2 = TextUtils.isEmpty(name) ? "" : ":  ";
        StringBuilder builder = new StringBuilder(part1);
        builder.append(part2).append(content);
        String wholeText = builder.toString();

        SpannableString spannableString = new SpannableString(wholeText);

        int startIndex;
        int endIndex;
        startIndex = 0;
        endIndex = name.length();
        StringUtils.setColorSpan(spannableString, wholeText, "#4A749F", startIndex, endIndex);
        // The text is set on the view and the same span is returned, so callers may use either.
        view.setText(spannableString);
        return spannableString;
    }

    public static void disableFocus(View view) {
        if (view != null) {
            // This mirrors enableFocus: focus is dropped, and the view cannot take it by touch or
            // by key until enableFocus runs again.
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.clearFocus();
        }
    }

    public static void setRightDrawable(TextView textView, Drawable dra, int width, int height, int padding) {
        if (dra != null) {
            dra.setBounds(0, 0, width, height);
            // Only the right side is set; left, top and bottom drawables are removed.
            textView.setCompoundDrawables(null, null, dra, null);
            textView.setCompoundDrawablePadding(padding);
        }
    }

    public static void showKeyboard(View view) {
        showKeyboardDelayed(400, view);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- the same helpers under the names callers use ----

    public static void moveCursorToEnd(EditText editText) {
        // Places the caret after the last character, for example at index 5 for "hello".
        if (editText != null) editText.setSelection(editText.getText().length());
    }

    /** Takes the focus and the soft keyboard away from the view. */
    public static void releaseInput(View view) {
        if (view == null) return;
        // Clears focus first, then hides the keyboard through this view's window token.
        view.clearFocus();
        hideKeyboard(view);
    }

    public static void hideKeyboardDelayed(long delay, final View view) {
        if (view == null) return;
        // An anonymous Runnable is posted to the view's queue, so the keyboard is hidden on the UI
        // thread after delay ms; a null view posts nothing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(view);
            }
        }, delay);
    }
}
