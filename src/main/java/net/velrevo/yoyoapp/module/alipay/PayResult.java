/*
 * Reads a payment result string by stripping braces and cutting fields out between fixed markers,
 * maps the status code to a message, and checks the RSA signature carried in the result field.
 * isSuccess drives it: it reruns parseResult, which fills resultStatusText, orderId, memo and
 * resultPayload. parseResult then hands resultPayload to verifySign, which splits it into
 * key/value pairs with parseParams and asks RsaSigner.rsaVerify to check everything before
 * "&sign_type=" against the sign value. Success needs both a 9000 status and a valid signature.
 */
package net.velrevo.yoyoapp.module.alipay;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayResult {
	/**
	 * Maps each status code to its message; codes not listed here get a generic fallback text in
	 * parseResult.
	 */
	private static final Map<String, String> STATUS_MESSAGES = new HashMap<String, String>();
	private String rawResult;
	String resultStatusText = null, memo = null, resultPayload = null;
	boolean signValid = false;
	String orderId;

	static {
		STATUS_MESSAGES.put("9000", "操作成功");
		STATUS_MESSAGES.put("4000", "系统异常");
		STATUS_MESSAGES.put("4001", "数据格式不正确");
		STATUS_MESSAGES.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		STATUS_MESSAGES.put("4004", "该用户已解除绑定");
		STATUS_MESSAGES.put("4005", "绑定失败或没有绑定");
		STATUS_MESSAGES.put("4006", "订单支付失败");
		STATUS_MESSAGES.put("4010", "重新绑定账户");
		STATUS_MESSAGES.put("6000", "支付服务正在进行升级操作");
		STATUS_MESSAGES.put("6001", "用户中途取消支付操作");
		STATUS_MESSAGES.put("7001", "网页支付失败");
	}

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * Returns the text after the first start marker, up to the first end marker or to the end of
	 * source when end is null. If substring throws, the whole source comes back instead of a
	 * field. Example: source "resultStatus=9000;memo=", start "resultStatus=", end ";memo" gives
	 * i=0, j=13 and end index 17, so "9000".
	 */
	private String getFirstContentBetween(String source, String start, String end) {
		int i = source.indexOf(start), j = start.length();
		try {
			return end != null ? source.substring(i + j, source.indexOf(end)) : source.substring(i + j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
	}

	public String getMemo() {
		return getFirstContentBetween(rawResult.replace("{", "").replace("}", ""), "memo=", ";result");
	}

	/**
	 * 字符串解析成json
	 */
	public JSONObject parseParams(String response, String spliter) {
		JSONObject json = new JSONObject();
		try {
			String[] orders = response.split(spliter);
			for (int i = 0; i < orders.length; i++) {
				String[] oredr = orders[i].split("=");
				// The value is cut from the original segment rather than taken from oredr[1], so a
				// value that itself contains "=" survives whole: "sign=ab==" gives key "sign" and
				// value "ab==". A segment without "=" throws here, and the catch returns the pairs
				// read so far.
				json.put(oredr[0], orders[i].substring((oredr[0].length() + 1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 验证签名
	 */
	private boolean verifySign(String aliOriginalResult) {
		boolean bRet = false;

		try {
			JSONObject jsonObj = parseParams(aliOriginalResult, "&");

			// 获得最初的字符串
			String strSignSource = aliOriginalResult.substring(0, aliOriginalResult.indexOf("&sign_type="));

			// 获得签名方式
			String strSignMethod = jsonObj.getString("sign_type").replace("\"", "");
			// 获得签名数据
			String strSign = jsonObj.getString("sign").replace("\"", "");
			// Only the RSA method is accepted, and quotes were stripped from both values above. A
			// missing "&sign_type=" marker or a missing sign_type or sign key throws before this,
			// leaving bRet false.
			bRet = strSignMethod.equalsIgnoreCase("RSA")
					&& RsaSigner.rsaVerify(
							strSignSource,
							strSign,
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Result", "Exception =" + e);
		}
		Log.i("Result", "checkSign =" + bRet);
		return bRet;
	}

	/**
	 * 解析支付结果：取出状态、订单号、memo 和 result，并验证签名
	 */
	public void parseResult() {
		// Cleared first so that a parse which throws part way leaves the signature marked invalid
		// rather than keeping an earlier result.
		signValid = false;
		try {
			String resultStatus = getFirstContentBetween(rawResult.replace("{", "").replace("}", ""), "resultStatus=", ";memo");

			if (STATUS_MESSAGES.containsKey(resultStatus))// 判断resultStatus
															// 为9000则代表支付成功
				resultStatusText = STATUS_MESSAGES.get(resultStatus);
			else
				resultStatusText = "其他错误";

			// Appends the raw code, so status "6001" becomes its message followed by "(6001)".
			// isSuccess later looks for "9000" in this combined text.
			resultStatusText = new StringBuilder(String.valueOf(resultStatusText)).append("(").append(resultStatus).append(")").toString();

			// 获取订单号
			orderId = getFirstContentBetween(rawResult.replace("{", "").replace("}", ""), "&out_trade_no=", "&subject=");
			// Drops the first character of the extracted order id. An empty id makes this throw,
			// which skips memo, payload and the signature check, leaving signValid false.
			orderId = orderId.substring(1, orderId.length());
			memo = getFirstContentBetween(rawResult.replace("{", "").replace("}", ""), "memo=", ";result");
			// A null end marker takes everything after "result=", which verifySign treats as the
			// signed parameter string.
			resultPayload = getFirstContentBetween(rawResult.replace("{", "").replace("}", ""), "result=", null);

			signValid = verifySign(resultPayload);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSuccess() {
		// Parses again on every call, so the signature check is repeated each time.
		parseResult();
		return TextUtils.isEmpty(resultStatusText) ? false : resultStatusText.contains("9000") && signValid;
	}
}
