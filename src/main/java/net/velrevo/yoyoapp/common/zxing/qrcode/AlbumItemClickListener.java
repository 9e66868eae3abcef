/*
 * Handles taps in the scan screen's choice menu. It first dismisses the menu; position 0 then
 * opens the local image picker, and position 1 opens the user's quick-mark card screen.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.MyQuickMarkActivity;
import net.velrevo.yoyoapp.util.ImagePicker;

class AlbumItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    AlbumItemClickListener(CaptureActivity captureactivity)
    {
        super();
        this.captureActivity = captureactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        captureActivity.menuDialog.dismiss();
        // Positions follow the item order set in showImageMenu. Any other position only closes the
        // menu.
        switch (position)
        {
            case 0:
                ImagePicker.openLocalImageForCircle(captureActivity, true);
                return;
            case 1:
                MyQuickMarkActivity.start(captureActivity, null);
                return;
        }
    }

    final CaptureActivity captureActivity;
}
