/*
 * Turns a server's JSON reply into a typed Response and sends it to success or failure callbacks
 * for one request. parseJson(String, Object, boolean) unwraps the envelope, fills entityClass from
 * the payload with Gson and stores the envelope code as opCode. onDispatchResponse then picks
 * onSuccess or onFailure from opCode and the payload code, and may show a toast. The default
 * two-argument onSuccess and onFailure fan out into the finer hooks and end with onFinish, so a
 * subclass overrides either those two methods or the hooks. entityClass must be set before replies
 * are handled, from the subclass's type argument or from the Class constructor.
 */
package net.velrevo.yoyoapp.common.protocol.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.FileCacheUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponeHandler<T extends Response> {

	public static final String CODE="code";
	public static final String DATA="data";
	public static final String SERVLET="servlet";
	public static final String OP="op";
	
	/**
	 * Works with isCancelToast(): a toast is suppressed only when both are true, so with the
	 * defaults no toast shows until setCancelToast(false) is called or an override returns false.
	 */
	private boolean isCancelToast = true;
	private Gson gson = new Gson();

	/**
	 * Gson target for both the whole reply and its data object. It stays null when no concrete
	 * type argument is found, and then a null reply reaches onFailure with a null response.
	 */
	protected Class<T> entityClass;

	// -----------------------------------------------
	// 构造器及初始化的方法
	// -----------------------------------------------
	public ResponeHandler() {
		this(false);
	}

	/**
	 * Handler of the second form (onSucces / onFailedResult), given its reply type directly.
	 */
	public ResponeHandler(Class<T> entityClass) {
		// this(false) runs first and may already fill entityClass from the generic superclass; the
		// given class then replaces it.
		this(false);
		this.entityClass = entityClass;
	}

	/**
	 * 构造函数，初始化类模板
	 * 
	 * @param fromParent
	 */
	@SuppressWarnings("unchecked")
	public ResponeHandler(boolean fromParent) {
		// For an anonymous subclass such as new ResponeHandler<IpsResponse>(){}, this is
		// ResponeHandler<IpsResponse>, so entityClass becomes IpsResponse.class.
		Type genType = getClass().getGenericSuperclass();
		if (genType == null) {
			return;
		}
		// With fromParent, a subclass of a non-generic subclass looks one level further up for the
		// type argument.
		if (fromParent && !(genType instanceof ParameterizedType)) {
			genType = getClass().getSuperclass().getGenericSuperclass();
		}
		if (genType == null) {
			return;
		}
		if (!(genType instanceof ParameterizedType)) {
			return;
		}
		Type[] params = ((ParameterizedType) genType)
				.getActualTypeArguments();
		if (params == null || params.length < 1) {
			return;
		}
		entityClass = (Class<T>) params[0];
	}

	/**
	 * 响应消息为null的处理
	 */
	private boolean doResponseNull(Response response, Object requestObj) {
		if (response == null) {
			T failure = null;
			try {
				// Builds an empty reply of the expected type with opCode -1, so failure handlers
				// get the usual shape; if construction throws, onFailure receives null.
				failure = entityClass.newInstance();
				failure.opCode = -1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
			onFailure(failure, requestObj);
			return true;
		}
		return false;
	}

	// ----------------------------------------------
	// 解析数据包
	// ----------------------------------------------
	@SuppressWarnings("unused")
	private T parseJson(String jsonString) throws JSONException {
		// The whole text is read first so that code and msg are known. For example
		// {"code":1,"msg":"ok","data":{...}} yields the data fields with code 1 and msg ok copied
		// on.
		T result = gson.fromJson(jsonString, entityClass);
		String model = null;
		// This is a substring test, so any occurrence of the word triggers the lookup. When data
		// is missing or is not an object, getJSONObject throws, model stays null and the outer
		// result is returned.
		if (jsonString == null || jsonString.contains(DATA)) {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject dataObject = null;
            try {
            	dataObject = jsonObject.getJSONObject(DATA);
            	if (dataObject == null) {
            		return result;
            	}
            	model = dataObject.toString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			T dataResult = null;
			if (model != null) {
				try {
					dataResult = gson.fromJson(model, entityClass);
					//防止状态码被覆盖掉
					dataResult.setCode(result.getCode());
					dataResult.setMsg(result.getMsg());
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (dataResult != null) {
				result = dataResult;
			}
		}
		return result;
	}

	/**
	 * 保存缓存
	 * 
	 * @param model
	 * @param requestObj
	 * @param isFromCache
	 */
	private void saveCache(final String model, Object requestObj,
			boolean isFromCache) {
		// Replies read from the cache are never written back.
		if (model == null || requestObj == null || isFromCache) {
			return;
		}
		String cacheFileName = null;
		boolean isNeedCache = false;
		if (requestObj != null && requestObj instanceof HashMap<?, ?>) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) requestObj;
			cacheFileName = map.get("[Cache_File_Name]");
			if ("1".equals(map.get("[isNeedCache]"))) {
				isNeedCache = true;
			}
		}
		// Needs both "[isNeedCache]" set to "1" and a non-empty file name; the write runs on its
		// own thread so the caller does not wait for file I/O.
		if (isNeedCache && !TextUtils.isEmpty(cacheFileName)) {
			final String fileName = cacheFileName;
			new Thread() {
				@Override
				public void run() {
					FileCacheUtil.writeCache(model, fileName);
				}
			}.start();
		}
	}

	private void showToast(T response) {
		if (response != null) {
			String message = response.getMsg();
			if (TextUtils.isEmpty(message) || "操作成功".equals(message)) {// 成功状态不显示
				return;
			}
			// 取消状态，并且属性为true
			if (isCancelToast() && isCancelToast) {
				return;
			}
			// 定义了需要使用顶部框
			if (isToastShowAtTop() || response.opCode == -3) {
				ToastUtil.showTopToast(message);
			} else {
				ToastUtil.showToast(message);
			}
		}
	}

	// ----------------------------------------------
	// 暴露及接口的实现方法
	// ----------------------------------------------
	public HashMap<String, String> getMapRequstObj(Object requestObj) {
		// Returns the same HashMap when given one, a HashMap copy of any other Map, and null for
		// anything else.
		if (requestObj instanceof java.util.Map<?, ?>) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = requestObj instanceof HashMap<?, ?>
					? (HashMap<String, String>) requestObj
					: new HashMap<String, String>((Map<String, String>) requestObj);
			return map;
		}
		return null;
	}

	/**
	 * A request is marked as cache-sourced either by "[isCacheData]" set to "1" in a map or by the
	 * isCacheData field of a Request.
	 */
	public boolean isCacheData(Object requestObj) {
		if (requestObj == null) {
			return false;
		}
		if (requestObj instanceof java.util.Map<?, ?>) {
			String isCacheData = (String) ((Map<?, ?>) requestObj)
					.get("[isCacheData]");
			if (isCacheData != null && "1".equals(isCacheData)) {
				return true;
			} else {
				return false;
			}
		} else if (requestObj instanceof Request) {
			return ((Request) requestObj).isCacheData;
		}
		return false;
	}

	protected boolean isCancelToast() {
		return true;
	}

	protected boolean isToastShowAtTop() {
		return false;
	}

	/**
	 * 控制是否显示操作消息，在设置的时候覆盖掉isCancelToast()的返回结果
	 * 
	 * @param isCancelToast
	 */
	public void setCancelToast(boolean isCancelToast) {
		this.isCancelToast = isCancelToast;
	}

	public void onDispatchResponse(String model, Response response,
			Object requestObj) {
		if (doResponseNull(response, requestObj)) {
			return;
		}
		// opCode is the envelope code set by parseJson, while code is the payload's own status.
		int opcode = response.opCode;
		int code = response.getCode();
		if (doResponseNull(response, requestObj)) {
			return;
		}
		try {

			// For example opCode 1 with code 0 goes to onFailure, and opCode 0 also starts a
			// throttled token refresh. Only an opCode other than 0 and -1, together with code 1,
			// reaches onSuccess.
			if (opcode == 0) {
				onFailure((T) response, requestObj);
				UpdateTokenUtil.updateToken();// 更新token
			} else if (opcode == -1 || code != 1) {
				onFailure((T) response, requestObj);// 操作失败
			} else {
				onSuccess((T) response, requestObj);// 操作成功
			}
			// Non-negative opCodes and -3 can toast, so a -1 failure shows none.
			if ((opcode >= 0)||(opcode==-3)) {
				showToast((T) response);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把json数据转换成包对象
	 */
	public Response parseJson(String jsonText, Object requestObj,
			boolean isFromCache) {
		String servlet = null;
		if (requestObj != null && requestObj instanceof HashMap<?, ?>) {
			servlet = (String) ((HashMap<?, ?>) requestObj).get(SERVLET);
		}
		if (DebugLog.DEBUG) {
			DebugLog.logDebug("servlet "+servlet+"-----------"+ jsonText);
		}
		// Stays 1 when the text has no envelope or no readable code, so a bare reply is judged by
		// its own code alone.
		int opcode = 1;
		String model;
		try {
			// An envelope carries the payload under op and the status under code. If this parsing
			// throws, the whole text is used as the payload.
			JSONObject jsonObject = new JSONObject(jsonText);
			model = jsonObject.getJSONObject(OP).toString();
			try {
				opcode = Integer.valueOf(jsonObject.get(CODE).toString());
			} catch (Exception e) {
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			model = jsonText;
		}
		Response t = null;
		try {
			t = parseJson(model);
			// Only replies that succeeded at both levels are cached.
			if (opcode == 1 && t != null && 1==t.getCode()) {
				try {
					saveCache(model, requestObj, isFromCache);
				} catch (Exception e) {
				}
			}
			t.opCode = opcode;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return t;
	}

	// ----------------------------------------
	// 定义的接口

	// The two calls below lead to the second form of handler (onSuccess(YouYoResponse),
	// onSucces, onHandleData / onFailedResult, onHandleFailure, then onFinish) unless overridden.
	public void onSuccess(T response, Object requestObj) {
		// Any exception thrown by the hooks goes to onError, and onFinish runs either way.
		try {
			onSuccess(new YouYoResponse<T>(response, requestObj));
		} catch (Throwable e) {
			onError(e, null);
		}
		onFinish();
	}

	public void onFailure(T response, Object requestObj) {
		try {
			onFailedResult(new YouYoResponse<T>(response, requestObj));
			// A null response, such as one from doResponseNull when the type can't be built, is
			// reported as opCode -1 and code 0 with no message.
			ResultDesc desc = response == null ? new ResultDesc(-1, 0, null)
					: new ResultDesc(response.opCode, response.getCode(), response.getMsg());
			onHandleFailure(desc, isCacheData(requestObj));
			onFailure(new Exception(desc.getMsg()));
		} catch (Throwable e) {
			onError(e, null);
		}
		onFinish();
	}

	public void onSuccess(YouYoResponse<T> response) {
		onSuccess(response.getResult());
	}

	public void onSuccess(T data) {
		// onSucces runs before onHandleData, and both get the same object.
		onSucces(data);
		onHandleData(data);
	}

	// a failed reply (its message) or an error
	public void onFailure(Throwable error) {
	}

	public void onSucces(T data) {
	}

	public void onHandleData(T data) {
	}

	public void onFailedResult(YouYoResponse<T> response) {
	}

	public void onHandleFailure(ResultDesc desc, boolean isCache) {
	}

	public void onError(Throwable error, String content) {
		// content is null when called from the dispatch methods; the error then reaches
		// onFailure(Throwable).
		DebugLog.logDebug("ResponeHandler " + content + " " + error);
		onFailure(error);
	}

	public void onFinish() {
	}

}
