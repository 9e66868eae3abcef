/*
 * Shows a location as a fixed icon with the location text laid over its bottom edge, both
 * image_midle_size wide. bind creates the two children on first use and then sets the text.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.bean.Location;

public class LocationView extends RelativeLayout {

    private Context context;

    private ImageView imageView;
    private TextView infoView;

    public LocationView(Context context) {
        super(context);
        this.context = context;
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void createImage() {
        if (imageView == null) {
            imageView = new ImageView(context);
            LayoutParams params = new LayoutParams((int) getResources()
                    .getDimension(R.dimen.image_midle_size), (int) getResources()
                    .getDimension(R.dimen.image_midle_size));
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.liaotian_weizhi);
            imageView.setId(2000);
        }
        // Adds the icon only when no view with id 2000 is found here, so repeated binds do not add
        // it twice.
        if (findViewById(2000) == null) {
            addView(imageView);
        }
    }

    private void createInfo() {
        if (infoView == null) {
            infoView = new TextView(context);
            LayoutParams params = new LayoutParams((int) getResources()
                    .getDimension(R.dimen.image_midle_size), LayoutParams.WRAP_CONTENT);
            // The text is pinned to the bottom, over the icon, and is cut off with an ellipsis
            // after two lines.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            infoView.setLayoutParams(params);
            infoView.setBackgroundResource(R.drawable.bg_bottom_selector_xml);
            infoView.setId(2001);
            infoView.setMaxLines(2);
            infoView.setEllipsize(TextUtils.TruncateAt.END);
            infoView.setTextAppearance(context, R.style.a32c);

        }
        // The same check by id 2001 keeps the text view from being added twice.
        if (findViewById(2001) == null) {
            addView(infoView);
        }
    }

    /**
     * location must be non-null. Only the text changes from one bind to the next.
     */
    public void bind(Location location) {
        createImage();
        createInfo();
        infoView.setText(location.info);

    }
}
