package net.velrevo.yoyoapp.ui;

import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.activity.VisitorActivity;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.StringUtils;

/**
 * 空间头像区域统一点击回调
 */
class ZoneTopClickListener implements View.OnClickListener {
    // instances
    final ZoneTopView zoneTopView;
    private ImageInfo imageInfo;
    // 延迟任务，绑定来访者返回null
    private Runnable visitorAction;

    // constructor for add on click listener to the zone top area
    ZoneTopClickListener(ZoneTopView outer) {
        zoneTopView = outer;
        visitorAction = new ZoneTopVisitorRunnable(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_top_who_lookat_me_layout:// 来访者
                // on who look at me view click, forward to the visitor list
                Intent i = new Intent(zoneTopView.getContext(),
                        VisitorActivity.class);
                zoneTopView.getContext().startActivity(i);
                // The visitor shown is cleared 200 ms after the visitor list is opened.
                zoneTopView.postDelayed(visitorAction, 200);
                break;
            case R.id.zone_top_portrait: {
                // The image info is built on the first portrait click that yields a url and reused
                // afterwards, so a later portrait change is not picked up.
                if (imageInfo == null || imageInfo.url == null) {
                    imageInfo = new ImageInfo();
                    // Without a userItem the url stays unset.
                    if (zoneTopView.userItem != null) {
                        imageInfo.url = zoneTopView.userItem.getPortraitUrl();
                    }
                    try {
                        // If the sized URL cannot be built, the viewer opens without a cacheUrl.
                        String cacheUrl = StringUtils.getSizedImageUrl(
                                zoneTopView.userItem.getPortraitUrl(), false,
                                v.getWidth(), v.getHeight());
                        imageInfo.cacheUrl = cacheUrl;
                    } catch (Exception e) {
                    }
                }
                ShowImageWindow.startSingleImage(zoneTopView.portraitView, imageInfo, 1);
            }
            break;

            default:
                break;
        }

    }

}
