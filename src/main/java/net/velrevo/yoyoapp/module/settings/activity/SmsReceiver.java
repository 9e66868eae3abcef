/*
 * Reads incoming SMS broadcasts and fills the verification-code field when a message matches the
 * expected binding template. It clears the field first and skips parsing on one device brand. For
 * each PDU it takes the text between the first full-width colon and the first full-width period.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;

import net.velrevo.yoyoapp.util.ViewUtils;

class SmsReceiver extends BroadcastReceiver {
	
	final BindingPhoneIdentifyingCodeActivity activity;
	
	SmsReceiver(BindingPhoneIdentifyingCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setEditText("");
		// On this brand the field stays empty and no PDU is read.
		if (Build.BRAND.equals("Meizu")) {
			activity.setEditText("");
		} else {
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			SmsMessage[] messages = new SmsMessage[pdus.length];
			// With several PDUs, each one writes the field again, so the last part decides what
			// remains.
			for (int i = 0; i < pdus.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				String messageText = messages[i].getMessageBody();
				messages[i].getDisplayOriginatingAddress();
				
				if(!messageText.equals("")) {
					
					int colon = messageText.indexOf("：");
					int period = messageText.indexOf("。");
					// If the period is missing or comes before the colon (e.g. colon at 10, period
					// at -1), the message is skipped and the field cleared.
					if (period <= colon) {
						activity.setEditText("");
						continue;
					}
					String code  = messageText.substring(colon+1,period).trim();	//得到：和。之间的字符
					//验证码模板，必须是相同的
					String yanzheng = "您在“友友”绑定手机的验证码是：" + code + "。【友友APP】";
					//内容与模板相同时读取验证码
					if(!messageText.equals(yanzheng)) {
						
						activity.setEditText("");
					}else if(code != "" || code != null) {
						activity.setEditText(code);
						ViewUtils.enableFocus(activity.getEditText());
					}
					
				}else {
					activity.setEditText("");
				}
				
			}
		}
	}
}
