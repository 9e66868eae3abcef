/*
 * Shows text with every occurrence of a set of keywords colored, and in single-line mode shortens
 * the text from the left so a matched keyword stays visible. setHighlightedText builds a regex
 * alternation of the quoted keywords, and applyHighlights fills the shared spannable with color
 * spans, recording match ranges when singleLine is set. On the first draw after that, onDraw finds
 * a matched keyword via findHighlight. If the text up to that keyword is wider than the width from
 * onMeasure, fitText cuts leading characters and prefixes ellipsis, and the highlights are
 * reapplied to the shortened text. measureText writes into the shared textBounds rect, which each
 * fitting step reads right after calling it.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrevo.yoyoapp.ui.faceview.FaceTextView;

public class SearchTextView extends FaceTextView {
    private static int highlightColor = 0xFF517CCB;
    private static String patternSuffix = "";
    private static String patternSeparator = "|";
    private static String ellipsis = "";
    private int ellipsisWidth;
    private SpannableStringBuilder spannable = new SpannableStringBuilder();
    private List<MatchRange> ranges = null;
    private Rect textBounds = null;
    private Random random = new Random();
    private boolean highlighted;
    private boolean singleLine;
    private int maxWidth;
    private Pattern pattern;
    private String[] keywords;

    public SearchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SearchTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Recursively trims the text on the left until the part up to the match fits within w; if the
     * keyword alone is at least w wide, only the keyword is returned. Each pass cuts a random
     * number of leading characters through trimFrom: for a match starting at index 10, cutLeft
     * falls in 1..8. The method then retries on the result. searchText must occur in originText,
     * since start comes from indexOf.
     */
    private String fitText(int w, String originText, String searchText) {
        if (ellipsisWidth == 0) {
            measureText(ellipsis);
            ellipsisWidth = textBounds.width();
        }
        measureText(searchText);
        if (originText.contains(searchText) && textBounds.width() >= w) {
            return searchText;
        }
        String text = originText;
        int start = text.indexOf(searchText);
        int end = start + searchText.length();

        // text up to the end of the match
        String newText = text.substring(0, end);
        measureText(newText);
        if (textBounds.width() > w) {
            // trimFrom cuts at least two characters, so a one-character prefix is cut here.
            if (start == 1) {
                return ellipsis + text.substring(start);
            }
            int cutLeft = random.nextInt(start - 1);
            if (cutLeft == 0) {
                cutLeft++;
            }
            String cutText = trimFrom(w, text, newText, cutLeft);
            return fitText(w, cutText, searchText);
        }
        return originText;
    }

    /**
     * Drops the first left+1 characters of text. While the result is narrower than w and left > 1,
     * it retries with one character fewer dropped. It returns ellipsis plus the first cut that is
     * not narrower than w, or the cut made at left 1; fitText then measures that result again.
     */
    private String trimFrom(int w, String text, String newText, int left) {
        String result = newText;
        if (left > 0) {
            String trimmed = text.substring(left + 1, newText.length()) + text.substring(newText.length());

            measureText(trimmed);
            if (textBounds.width() < w && left > 1) {
                result = trimFrom(w, text, newText, left - 1);
            } else {
                result = ellipsis + trimmed;
            }

        }
        return result;
    }

    /**
     * Checks the keywords from index i onward for one equal to the text of any recorded match
     * range, and wraps that range and keyword in a MatchSpan, moving to the next keyword when none
     * matches. It depends on ranges having been filled by applyHighlights in single-line mode.
     */
    private MatchSpan findHighlight(String text, int i, CharSequence[] array) {
        for (MatchRange matchRange : ranges) {
            CharSequence selected = array[i];
            String subS = text.subSequence(matchRange.start, matchRange.end).toString();
            if (selected.equals(subS)) {
                return new MatchSpan(this, matchRange, selected.toString());
            }
        }
        return findHighlight(text, i + 1, array);
    }

    /**
     * For null input, left and right are set equal so width() reads 0; top and bottom keep their
     * earlier values.
     */
    private void measureText(CharSequence cs) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        if (cs == null) {
            textBounds.left = textBounds.right = 0;
            return;
        }
        getPaint().getTextBounds(cs.toString(), 0, cs.length(), textBounds);
    }

    /**
     * The shared builder and its spans are cleared first, so each call holds only origin. ranges
     * are rebuilt only when singleLine is set; otherwise they keep whatever the last single-line
     * call stored.
     */
    private void applyHighlights(CharSequence origin, Matcher matcher) {
        spannable.clear();
        spannable.clearSpans();

        if (singleLine) {
            if (ranges == null) {
                ranges = new ArrayList<MatchRange>();
            }
            ranges.clear();
        }

        spannable.append(origin);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            if (singleLine) {
                ranges.add(new MatchRange(this, start, end));
            }

            spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Resets highlighted so the next onDraw runs fitting for the new text. Pattern.quote makes
     * regex characters in keywords match literally. Because the alternation follows array order,
     * an earlier keyword wins over a later one that starts at the same place. Empty text or no
     * keywords sets the text as given and leaves keywords null, which turns fitting off in onDraw.
     */
    public void setHighlightedText(CharSequence origin, String[] array) {
        highlighted = false;
        keywords = null;

        if (TextUtils.isEmpty(origin) || array == null || array.length == 0) {
            setText(origin);
            return;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            b.append(Pattern.quote(array[i]));
            if (i != array.length - 1) {
                b.append(patternSeparator);
            }
        }
        b.append(patternSuffix);
        pattern = Pattern.compile(b.toString());
        applyHighlights(origin, pattern.matcher(origin));
        keywords = array;
        setText(spannable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs at most once per setHighlightedText call and only in single-line mode with recorded
        // matches. It measures the text up to the end of the found match against maxWidth and
        // refits only if that part is too wide.
        if (!highlighted && singleLine && getText() != null && pattern != null && keywords != null && ranges != null && ranges.size() != 0) {
            String searchText = getText().toString();
            MatchSpan matchSpan = findHighlight(searchText, 0, keywords);
            measureText(searchText.substring(0, matchSpan.range.end));
            if (textBounds.width() > maxWidth) {
                String fitText = fitText(maxWidth, searchText, matchSpan.text);
                applyHighlights(fitText, pattern.matcher(fitText));
                setText(spannable);
            }
            highlighted = true;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width limit for fitText comes straight from the parent's spec size, without
        // subtracting padding.
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // The flag is kept locally because applyHighlights and onDraw both branch on it.
        this.singleLine = singleLine;
    }

    /** Extra space between lines, in pixels. */
    public void setExtraSpace(int space) {
        setLineSpacing(space, 1f);
    }
}
