/*
 * Shows the image of one relationship test result: getIntentData reads the result id and a flag
 * choosing between the two test kinds, bindData starts the request and sets the title, and the
 * response handler loads the returned image URL into the view. A loading hint is shown before the
 * request and hidden in onFinish.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YouYoResponse;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.friend.been.RelationshipTestResultResponse;
import net.velrevo.yoyoapp.util.MultimediaUtil;

public class FateTestResultActivity extends TitleBarActivity {

    ImageView resultImage;
    private String resultId;
    private boolean isFateTest;

    /**
     * The request sends type "2" with the result id; resultId comes from the "id" extra and can be
     * null if the extra was absent.
     */
    private void loadResult() {
        LoadingHint.showHint(getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("id", resultId);

        YoYoClient.startRequestHadId(ApiUrls.getRelationshipTestResultUrl(), params, resultHandler);
    }

    @Override
    protected void bindData() {
        super.bindData();
        loadResult();
        // The title picks between the two test kinds by the flag read from the intent.
        titlebar.setTitle(isFateTest ? "缘份测试结果" : "好友测试结果");
    }

    @Override
    protected void findView() {
        super.findView();
        resultImage = (ImageView) findViewById(R.id.fate_test_result_image);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        resultId = intent.getStringExtra("id");
        isFateTest = intent.getBooleanExtra("isFateTest", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.activity_fate_test_result, null);
        setContentView(v);
        // The flag picks one of two background colours for the whole inflated layout.
        v.setBackgroundColor(isFateTest ? 0xfff5d2e0 : 0xffd2e8f5);
    }

    ResponeHandler<RelationshipTestResultResponse> resultHandler = new ResponeHandler<RelationshipTestResultResponse>(
            RelationshipTestResultResponse.class) {

        @Override
        public void onSuccess(YouYoResponse<RelationshipTestResultResponse> response) {
            RelationshipTestResultResponse result = response.getResult();
            // The returned image URL goes into resultImage, with a default drawable while loading
            // or on failure.
            MultimediaUtil.loadImage(result.imgUrl, resultImage, R.drawable.test_default);
        }

        @Override
        public void onFailedResult(YouYoResponse<RelationshipTestResultResponse> response) {
            super.onFailedResult(response);
        }

        @Override
        public void onError(Throwable error, String content) {
            super.onError(error, content);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Hides the hint shown in loadResult once the request ends.
            LoadingHint.hideHint();
        }
    };
    ImageLoadingListener imageListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
}
