package net.velrevo.yoyoapp.common.protocol.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.SSLHandshakeException;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.ReloginManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

public class BaseClient {

	public final static String AwakenServlet = "awakenServlet";
	public final static String SERVLET_KEY = "servlet";
	public final static String FALSE = "0";
	public final static String TRUE = "1";
	public final static String Token_VALUE = "token";
	/**
	 * Passed to the handler in place of an empty body after a failure, with top-level code -3.
	 */
	public final static String FailureResult = "{\"code\":-3,\"op\":{\"code\":0,\"msg\":\"网络请求出错\"}}";
	/**
	 * Bracketed keys mark internal entries of a request Map; the Map form of getJsonHttpResponse
	 * drops any key containing "[", so these are never posted.
	 */
	public final static String Token_key = "[Token_key]";
	protected final static String Need_Login_XMPP = "[Need_Login_XMPP]";
	/**
	 * Shared by all callers; both are built together in initHttpClient and rebuilt only when
	 * either is null.
	 */
	protected static ClientConnectionManager clientConnManager;
	
	protected static final String GZIP_DEFLATE = "gzip, deflate";
	protected static final String ACCEPT_ENCODING = "Accept-Encoding";
	protected static final int MAX_CONNECTIONS = 100;
	protected static AbstractHttpClient httpClient;

	/**
	 * executionCount counts attempts so far, so a failing request is tried at most three times.
	 * Dropped connections and protocol errors retry, SSL handshake failures never do, and socket
	 * errors retry while the network reports connected. Any other error, including a socket error
	 * while offline, retries only for requests without a body.
	 */
	protected static HttpRequestRetryHandler requestRetryHandler = new HttpRequestRetryHandler() {

		// Retry up to 3 times
		@Override
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			boolean retry = true;
			if (executionCount >= 3) {
				// Do not retry if over max retry count
				retry = false;
			} else if (exception instanceof NoHttpResponseException
					|| exception instanceof ClientProtocolException) {
				// If the server dropped connection on us, then re-attempt it
				// exception caused either by a
				// NoHttpResponseException or a ClientProtocolException then we
				// should retry for sure!
				retry = true;
			} else if(exception instanceof SSLHandshakeException){
				 // Do not retry on SSL handshake exception
				retry = false;
			} else if (exception instanceof SocketException
					&& net.velrevo.yoyoapp.util.NetworkUtil.isConnected()) {
				if(DebugLog.debug){
					DebugLog.logDebug("osean", "SocketException");
				}
				retry = true;
			} else {
				HttpRequest request = (HttpRequest) context
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				// A POST carries an entity, so it counts as non-idempotent and is not retried
				// here.
				boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
				// Retry if the request is considered idempotent
				if (!idempotent) {
					retry = false;
				}
			}
			return retry;
		}
	};

	protected static boolean isReconnectioning = false;
	protected static long lastLoginTime = 0;
	/**
	 * With a Map, reconnect only when a token other than the literal "token" is present and
	 * Need_Login_XMPP is absent or "1"; token "ab12" with flag "0" gives false. Without a Map the
	 * Request's own flag decides, and with neither the result is false.
	 */
	private static boolean isNeedXmppReconnect(Map<String, String> map,
			Request request) {
		boolean needReconnect = false;
		
		if (map != null) {
			String needLoginXmpp = map.get(Need_Login_XMPP);
			String token = map.get(Token_key);
			if (token != null && !token.equals(Token_VALUE)) {
				if (needLoginXmpp == null || TRUE.equals(needLoginXmpp)) {
					needReconnect = true;
				} else {
					needReconnect = false;
				}
			}
		} else if(request != null) {
			needReconnect = request.isNeedXmppConnect;
		}
		return needReconnect;
	}

	// the reply comes back as the handler's reply type, which the caller's variable names
	@SuppressWarnings("unchecked")
	public static <T extends Response> T doRequest(String url, Request request, ResponeHandler<?> handler) {
		// Null when url is null or no ResponseInfo came back, which happens when the handler is
		// null.
		Response response = null;
		initHttpClient();
		if (url != null) {
			// 请求地址后拼接 jid 和 token
			String jid = XmppUtils.getRequsetJid();
			String token = XmppUtils.getToken();
			RequstObjTab tab = packageRequstObj(request);
			ResponseInfo info = toDoRequset(url + File.separatorChar + jid + File.separatorChar + token, tab,
					handler, false);
			if (info != null) {
				// Parsed opCode 0 triggers a token refresh; the IP refresh runs whenever ApiUrls
				// asks for it, even after a failure.
				if (info.response != null && info.response.opCode == 0) {
					UpdateTokenUtil.updateToken();
				}
				if (ApiUrls.needUpdateIp()) {
					UpdateIpUtil.updateIP();
				}
				response = info.response;
			}
		}
		return (T) response;
	}
	
	/**
	 * Every path ends in parseJsonToResponse, so the result is null only when tab or handler is
	 * null. isSuccess turns false on a non-200 status or on any exception, and then the handler
	 * sees FailureResult.
	 */
	protected static ResponseInfo toDoRequset(String url, RequstObjTab tab,
			ResponeHandler<?> handler, boolean isCacheData) {
		Map<String, String> map = null;
		Request request = null;
		boolean isSuccess = true;
		String responseResult = null;
		try {
			// Only a Map or a Request takes part in the relogin check; any other object skips it.
			if (tab != null && tab.requsetObj != null) {
				if (tab.requsetObj instanceof Map) {
					map = (Map<String, String>) tab.requsetObj;
				}else if(tab.requsetObj instanceof Request) {
					request = (Request) tab.requsetObj;
				}
			}
			//请求网络
			if ((map != null || request != null)) {
				if (!XmppUtils.isConnected()
						&& isNeedXmppReconnect(map, request)) {						
					if(DebugLog.debug){
						DebugLog.logDebug("relogin", "到达时间：" + DateTimeUtils.formatNow());
					}
					// Relogin starts only if none is running, the network is up and more than 9000
					// ms passed since the last start. Setting lastLoginTime before relogin makes
					// calls within that window skip it; with lastLoginTime at 0 the time check
					// passes on the first call.
					if(!isReconnectioning && NetworkUtil.isConnected() && (System.currentTimeMillis()-lastLoginTime)>9*1000) {
						lastLoginTime = System.currentTimeMillis();
						if(DebugLog.debug){
							DebugLog.logDebug("relogin", "开始时间：" + DateTimeUtils.formatNow());
						}
						ReloginManager.relogin();
					}
				}
			}
			
			// URLs starting with AwakenServlet never reach the network, and the handler gets
			// FailureResult.
			if (url != null && !url.startsWith(AwakenServlet)) {
				
				HttpResponse hr = null;
				HttpClient client = getHttpClient();
				// No client exists, so the handler is given FailureResult.
				if(client == null){
					return parseJsonToResponse(tab, responseResult, false, isCacheData, handler);
				}
				Object obj = tab.getRequsetObj();
				if(obj instanceof Request){
					hr = getJsonHttpResponse(url, client, (Request)obj);
				}else if(obj instanceof Map){
					hr = getJsonHttpResponse(url, client, (Map)obj);
				}
				
				HttpEntity entity = hr.getEntity();
				ByteArrayBuffer buffer = null;
				InputStream input = null;
				InputStream gzipInput = null;
				// Only a 200 reply is read; otherwise responseResult stays null and the handler
				// later sees FailureResult.
				boolean success = (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) ? true
						: false;
				isSuccess = success;
				try {
					// 解析请求字符串
					String encoding = hr.containsHeader("Content-Encoding") ? hr.getFirstHeader("Content-Encoding").getValue().toLowerCase(Locale.ENGLISH) : "";
					if (success && (encoding.contains("gzip") || encoding.contains("deflate"))) {
						buffer = new ByteArrayBuffer(4096);
						input = entity.getContent();
						// A header naming both encodings selects gzip.
						gzipInput = encoding.contains("gzip") ? new GZIPInputStream(input) : new InflaterInputStream(input);
						byte[] tmpBuffer = new byte[4096];
						int bytesRead;
						while ((bytesRead = gzipInput.read(tmpBuffer)) != -1) {
							buffer.append(tmpBuffer, 0, bytesRead);
						}
						responseResult = new String(buffer.toByteArray(),
								"UTF-8");
					} else {
						if (success) {
							responseResult = EntityUtils.toString(entity);
						}
					}

				} catch (Exception ex) {
					isSuccess = false;
					ex.printStackTrace();
				} finally {
					// Each cleanup step has its own try, so one failure does not skip the rest,
					// for example a buffer that was never allocated on the uncompressed path.
					// consumeContent frees the connection for the pool.
					try {
						buffer.clear();
						buffer = null;
					} catch (Exception ex) {
					}
					try {
						gzipInput.close();
						gzipInput = null;
					} catch (Exception ex) {
					}
					try {
						if (entity != null) {
							entity.consumeContent();
						}
					} catch (Exception ex) {
					}
				}

			} else {
				return parseJsonToResponse(tab, null, false, isCacheData, handler);
			}
		} catch (Exception ex) {
			isSuccess = false;
			ex.printStackTrace();
		}
		return parseJsonToResponse(tab, responseResult, isSuccess,
				isCacheData, handler);
	}
	
	private static HttpClient getHttpClient(){
		return httpClient;
	}
	
	/**
	 * Builds the form from the Request's fields via packageParams. IOExceptions from execute reach
	 * the caller once the retry handler gives up.
	 */
	public static HttpResponse getJsonHttpResponse(String url, HttpClient client ,Request request) throws IOException {
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader(ACCEPT_ENCODING, GZIP_DEFLATE);
		List<BasicNameValuePair> keyValues = packageParams(request);
		httppost.setEntity(new UrlEncodedFormEntity(keyValues,HTTP.UTF_8));
		HttpResponse hr = client.execute(httppost);
		if(DebugLog.debug){
			DebugLog.logDebug("请求Url：" + url + "");
			DebugLog.logDebug("请求字符串：" + keyValues.toString() + "");
		}
		return hr;
	}
	
	/**
	 * Posts every entry whose key is non-null, has no "[" and is not "servlet"; {uid=7,
	 * [Token_key]=x, servlet=s} posts only uid=7.
	 */
	public static HttpResponse getJsonHttpResponse(String url, HttpClient client,Map<String, String> map) throws IOException {
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader(ACCEPT_ENCODING, GZIP_DEFLATE);
		List<BasicNameValuePair> keyValues = new ArrayList<BasicNameValuePair>();
		Set<Entry<String, String>> set = map.entrySet();
		for (Iterator<Entry<String, String>> it = set
				.iterator(); it.hasNext();) {
			Entry<String, String> entry = it
					.next();
			String key = entry.getKey();
			if(key != null && !key.contains("[") && !SERVLET_KEY.equals(key))
				keyValues.add(new BasicNameValuePair(key, entry
					.getValue()));
		}
		if(DebugLog.debug){
			DebugLog.logDebug("请求Url：" + url + "");
			DebugLog.logDebug("请求字符串：" + keyValues.toString() + "");
		}
		httppost.setEntity(new UrlEncodedFormEntity(keyValues,HTTP.UTF_8));
		return client.execute(httppost);
	}
	
	/**
	 * 不同的对象，不同的tab
	 */
	public static class RequstObjTab{
		/**
		 * Static counter shared by all instances rather than a per-object id. Each construction
		 * increments it, and it wraps from 101 back to 0, so it stays within 0..100.
		 */
		public static int tab = 0;
		public Object requsetObj;
		
		public Object getRequsetObj() {
			return requsetObj;
		}
		
		public RequstObjTab(Object requsetObj) {
			tab ++;
			if(tab > 100) {
				tab = 0;
			}
			this.requsetObj = requsetObj;
		}
	}
	
	private static RequstObjTab packageRequstObj(Object obj) {
		return new RequstObjTab(obj);
	}
	
	/**
	 * Pairs the request wrapper with the parsed Response, the success flag and the text given to
	 * the handler, which is FailureResult after a failure with no body.
	 */
	public  static class ResponseInfo {
		public RequstObjTab requstObj;
		public Response response;
		public String result;
		public boolean isSuccess;
		public ResponseInfo(RequstObjTab requstObj, Response response, boolean isSuccess, String result) {
			this.requstObj = requstObj;
			this.response = response;
			this.isSuccess = isSuccess;
			this.result = result;
		}
	}
	
	/**
	 * Null when the wrapper or handler is null. Only a failure with an empty body gets
	 * FailureResult; a success with an empty body passes that empty value to the handler
	 * unchanged.
	 */
	public static ResponseInfo parseJsonToResponse(RequstObjTab requstObjTab, String result, boolean isSuccess, boolean isCacheData, ResponeHandler<?> handler) {
		ResponseInfo responseInfo = null;
		if (requstObjTab != null && handler != null) {
			if(!isSuccess && TextUtils.isEmpty(result)) {
				result = FailureResult;
			}
			Response response = handler.parseJson(result, requstObjTab.requsetObj, isCacheData);
			responseInfo = new ResponseInfo(requstObjTab, response, isSuccess, result);
		}
		return responseInfo;
	}

	public static List<BasicNameValuePair> packageParams(Object obj) {
		// 初始化字段数组
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		addParams(obj, list);
		return list;
	}

	/**
	 * Reads only fields declared on the runtime class, not its superclasses, each through a public
	 * getter: first getX for field x, then "get" plus the name unchanged. Fields with no getter or
	 * a null value are left out, and values go through toString, so field opCode 0 with
	 * getOpCode() gives opCode=0.
	 */
	private static void addParams(Object obj, List<BasicNameValuePair> list) {
		Class<?> clazz = obj.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String fieldName = field.getName();
			field.setAccessible(true);
			Method getter = null;
			try {
				getter = clazz.getMethod("get" + initMethodName(fieldName));
			} catch (NoSuchMethodException ex) {
				try {
					getter = clazz.getMethod("get" + fieldName);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
			Object value = null;
			if (getter != null) {
				try {
					value = getter.invoke(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (value != null) {
				list.add(new BasicNameValuePair(fieldName, value.toString()));
			}
		}
	}

	/**
	 * 首字母大写，用于拼接 get 方法名，如 opCode 得到 OpCode
	 */
	private static String initMethodName(String fieldName) {
		String newMethodName = new String(fieldName);
		
		if (newMethodName != null && !"".equals(newMethodName)) {
			String firstLetter = newMethodName.substring(0, 1);
			// replaceFirst hits index 0 because firstLetter is the string's first character.
			newMethodName = newMethodName.replaceFirst(firstLetter, firstLetter.toUpperCase());
		}
		return newMethodName;
	}
	
	/**
	 * Synchronized so concurrent first calls build a single client; later calls return at once
	 * unless either shared object is null.
	 */
	public static synchronized void initHttpClient(){
		if (httpClient == null || clientConnManager == null ) {
			HttpParams params = new BasicHttpParams();
			//设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, HttpConfigurationUtil.TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HttpConfigurationUtil.TIMEOUT);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
	
			// 从连接池中取连接的超时时间
			ConnManagerParams.setTimeout(params, 5000);
			
			// Per-route and total limits are both 100, so one host can use the whole pool.
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));
			ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
			
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			
			// Redirects are not followed; a 3xx reply is not 200 and ends as a failure.
			HttpClientParams.setRedirecting(params, false);
			
			HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");

			HttpConnectionParams.setTcpNoDelay(params, true);
			
			SchemeRegistry supportedSchemes = new SchemeRegistry();
	        supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	        clientConnManager = new ThreadSafeClientConnManager(params, supportedSchemes);
	        httpClient = new DefaultHttpClient(clientConnManager, params);
					
			HttpProtocolParams.setUseExpectContinue(params, false);
			httpClient.setHttpRequestRetryHandler(requestRetryHandler);
		}
	}
}
