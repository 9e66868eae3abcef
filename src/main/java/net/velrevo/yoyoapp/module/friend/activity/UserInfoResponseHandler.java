/*
 * Finishes a profile edit on ModifyPersonalInfoActivity, using the request parameters passed as
 * obj to tell which fields were edited. On a code 1 reply, applyUpdates copies each edited field
 * into the activity's user and the user database. A reply with any other code, or a failure, goes
 * to refreshUi, which redraws those fields from the user object as it stands. Each field is
 * handled on its own, so one request can carry several fields.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class UserInfoResponseHandler extends ResponeHandler<Response> {

    final ModifyPersonalInfoActivity activity;

    UserInfoResponseHandler(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once when there are no parameters or no loaded user, so nothing is written.
     */
    private void applyUpdates(Object obj) {
        if (obj == null || activity.user == null)
            return;

        Map<String, Object> map = (Map<String, Object>) obj;

        if (map.containsKey("portraitUrl")) {
            String newPortrait = (String) map.get("portraitUrl");
            activity.user.setPortraitUrl(newPortrait);
            saveUserField("portraitUrl", newPortrait);

            // A portrait change also triggers the temporary-chat refresh, called with true.
            ChatActivityEnterclose.sendRefreshTempChatBroadcast(true);
        }
        if (map.containsKey("zoneBackgroundUrl")) {
            String newBg = (String) map.get("zoneBackgroundUrl");
            activity.user.setZoneBackgroundUrl(newBg);
            // For some fields the database column name differs from the request key:
            // zoneBackgroundUrl is stored as zoneBgUrl, nickname as nickName and birthdate as
            // birthday.
            saveUserField("zoneBgUrl", newBg);
        }
        if (map.containsKey("nickname")) {
            String newNick = (String) map.get("nickname");
            activity.user.setNickname(newNick);
            saveUserField("nickName", newNick);
        }
        if (map.containsKey("gender")) {
            Object genderInput = map.get("gender");
            // The gender arrives as a string and is parsed, so "1" becomes 1; a non-numeric value
            // throws NumberFormatException, and the fields after it in this call are not applied.
            Integer processedGender = Integer.valueOf((String) genderInput);
            activity.user.setGender(processedGender);
            saveUserField("gender", processedGender);

            // Announce the gender change and refresh chat data in the background
            activity.sendBroadcast(new Intent(BroadcastActions.ACTION_GENDER_CHANGED));
            new SexDataUpdateThread(this).start();
        }
        if (map.containsKey("signature")) {
            String newSignature = (String) map.get("signature");
            activity.user.setSignature(newSignature);
            saveUserField("signature", newSignature);
        }
        if (map.containsKey("birthdate")) {
            String newBirth = (String) map.get("birthdate");
            activity.user.setBirthday(newBirth);
            // A new birthday clears the stored constellation instead of computing a new one here.
            activity.user.setConstellation(null);
            saveUserField("birthday", newBirth);
        }
        if (map.containsKey("city")) {
            String newCity = (String) map.get("city");
            activity.user.setCity(newCity);
            saveUserField("city", newCity);
        }
    }

    /**
     * Writes one column of the current user's row, keyed by user name.
     */
    private void saveUserField(String column, Object value) {
        UserDbUtils.update(activity.user.getUsername(), column, value);
    }

    /**
     * Each value is read again from activity.user rather than from the parameters, so the screen
     * shows the stored state instead of the requested value.
     */
    private void refreshUi(Object obj) {
        if (obj == null || activity.user == null)
            return;

        Map<String, Object> map = (Map<String, Object>) obj;

        if (map.containsKey("portraitUrl")) {
            MultimediaUtil.loadImage(activity.user.getPortraitUrl(), activity.avatarImage,
                    R.drawable.quanziyonghu_xiao);
        }
        if (map.containsKey("zoneBackgroundUrl")) {
            MultimediaUtil.loadImage(activity.user.getZoneBackgroundUrl(), activity.backgroundImage, 0);
        }
        if (map.containsKey("nickname")) {
            activity.setNicknameText(activity.user.getNickname());
        }
        if (map.containsKey("gender")) {
            int genderVal = activity.user.getGender();
            // Gender 0 shows the female string, and any other value, for example 1, shows male.
            int genderResId = genderVal == 0 ? R.string.female : R.string.male;
            activity.setItemTextRes(genderResId);
        }
        if (map.containsKey("signature")) {
            activity.setSignatureText(activity.user.getSignature());
        }
        if (map.containsKey("birthdate")) {
            String birthText = activity.getBirthdayText(true);
            activity.setBirthdayText(birthText);
        }
        // City is redrawn here like the other fields.
        if (map.containsKey("city")) {
            activity.setCityText(activity.user.getCity());
        }
    }

    @Override
    public void onFailure(Response response, Object obj) {
        setCancelToast(false);
        refreshUi(obj);
    }

    @Override
    public void onSuccess(Response response, Object obj) {
        setCancelToast(true);
        if (response == null)
            return;

        // Only code 1 stores the change; any other code, for example 0, redraws the old values.
        if (response.getCode() == 1) {
            applyUpdates(obj);
        } else {
            refreshUi(obj);
        }

        // The user broadcast is sent after either branch, but not after a null reply or a failure.
        activity.sendUserBroadcast();
    }
}
