/*
 * An emoji-capable text field that installs a byte-length input filter at construction and keeps a
 * byte limit that defaults to 100. The filter is given a reference to this view. All three setters
 * store the same value, which is a byte count rather than a character count.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import net.velrevo.yoyoapp.ui.faceview.FaceEditText;

public class MaxByteLengthEditText extends FaceEditText {
    int maxBytes = 100;
    private String charset = "GBK";
    private InputFilter lengthFilter = new MaxByteLengthFilter(this);

    public MaxByteLengthEditText(Context context) {
        super(context);
        applyFilter();
    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFilter();
    }

    private void applyFilter() {
        // addInputFilter comes from FaceEditText, and the filter is added in every constructor.
        this.addInputFilter(lengthFilter);
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setMaxByteLength(int maxBytes) {
        setMaxBytes(maxBytes);
    }

    public void setMaxLength(int maxBytes) {
        setMaxBytes(maxBytes);
    }
}
