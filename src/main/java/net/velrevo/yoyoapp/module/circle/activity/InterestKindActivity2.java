/*
 * Shows an InterestKindView built in code as the whole screen, with no layout file.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.os.Bundle;

import net.velrevo.yoyoapp.ui.interestkindview.InterestKindView;

public class InterestKindActivity2 extends Activity {

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InterestKindView interestView = new InterestKindView(this);
        setContentView(interestView);
    };

}
