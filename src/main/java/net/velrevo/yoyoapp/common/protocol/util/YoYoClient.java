/*
 * Sends HTTP requests on a fixed pool of worker threads and delivers each result back through a
 * Handler made on the thread that first built the singleton. Each request object is wrapped in a
 * RequstObjTab, the caller's ResponeHandler is stored under that tab in a shared map, and a
 * RequestRunnable is queued. For map requests carrying the token, cache flag and cache file name
 * keys, the runnable first posts a file-cached result, then does the network request unless only
 * cached data was asked for. handleMessage looks up or removes the listener and dispatches the
 * result; shutdown stops the pool and connection manager and clears listeners.
 */
package net.velrevo.yoyoapp.common.protocol.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.FileCacheUtil;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

public class YoYoClient extends BaseClient {
    /** 如果该Map携带参数中 该KEY的值为"1" 则表示 来自缓存的数据 */
    public static final String IsCacheDataKey = "[isCacheData]";
    /**
     * 如果该Map携带参数中 该KEY对应的VALUE为"1"
     * 则表示 需要缓存
     */
    public static final String Need_Cache_Key = "[isNeedCache]";
    /** 如果该Map携带参数中含有 该KEY 则表示 要缓存的文件名/key */
    public static final String Cache_File_Name_Key = "[Cache_File_Name]";
    /** 默认最大的请求并发量 */
    public static final int MAX_REQUSET_COUNT = 10;
    /**
     * Shared pool of MAX_REQUSET_COUNT threads; initHttpDatas builds a new one when it is null or
     * already shut down, so requests made after shutdown still run.
     */
    private static ExecutorService executorService;
    /**
     * Built lazily by initInstance; its constructor is what sets the static handler, so the first
     * caller's thread decides where results are delivered.
     */
    private static YoYoClient yoyoClient;

    private static ClientConnectionManager clientConnManager;

    /**
     * Stays null if the singleton was first built on a thread without a Looper, and then
     * sendMessageToHandler posts nothing.
     */
    private static Handler handler;

    private static Request awakenServletRequest;

    /**
     * Maps each RequstObjTab returned to a caller to its listener; every method that touches it is
     * static synchronized, because worker threads and the handler thread both use it.
     */
    private static HashMap<Object, ResponeHandler<?>> responeHandlers = new HashMap<Object, ResponeHandler<?>>();

    private static String urlSeparator = "/";
    private static String EMPTY_STR = "";

    /**
     * Message的Bundle中 该KEY 表示 结果是否从缓存里读取
     */
    public static final String isReadCacheKey = "isReadCache";

    /**
     * Message的Bundle中 该KEY 表示 是否只从缓存里读取结果
     */
    public static final String isReadCacheOnlyKey = "isReadCacheOnly";
    /**
     * 如果该Map携带参数中含有 该KEY<br>
     * 则表示 读取到缓存后 不再请求服务器<br/>
     * 如果不缓存 该KEY就无效
     */
    public static final String onlyReadCacheDataKey = "[onlyReadCacheDataKey]";
    public static final String Need_Login_XMPP = "[Need_Login_XMPP]";

    /**
     * 初始化HttpClient
     */
    private static void initHttpDatas() {
        // The pool is checked on every request, so it is reused while alive.
        if ((executorService == null) || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(MAX_REQUSET_COUNT);
        }
        initHttpClient();
    }

    /**
     * 初始化Class对象
     */
    private static void initInstance() {
        if (yoyoClient == null) {
            yoyoClient = new YoYoClient();
        }
    }

    /**
     * 解析传递过来的Object <br>
     * 将 Object 对象 按 字段名:getter返回值 的方式封装<br>
     * 先以 首字母大写 的方式 即 getUserName 为获取方法<br>
     * 获取不到 则以 get + 字段名 即 getuserName 为获取方法<br>
     * 值为null 的字段不封装
     *
     * @param requsetObj
     * @param values
     */
    private static void addParams(Object requsetObj, List<BasicNameValuePair> values) {
        Class<?> clazz = requsetObj.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            field.setAccessible(true);
            Method getValMethod = null;
            try {
                // Example: field userName is read through public getUserName, falling back to
                // getuserName; getMethod only finds public methods, including inherited ones.
                getValMethod = clazz.getMethod("get" + initMethodName(fieldName));
            } catch (NoSuchMethodException e2) {
                try {
                    getValMethod = clazz.getMethod("get" + fieldName);
                } catch (NoSuchMethodException e3) {
                    // With neither getter present, the field is skipped because getValMethod stays
                    // null.
                    e3.printStackTrace();
                }
            }
            Object objValue = null;
            if (getValMethod != null) {
                try {
                    objValue = getValMethod.invoke(requsetObj);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Null values are left out; others become strings via toString, e.g. an Integer 5 is
            // sent as "5".
            if (objValue != null) {
                BasicNameValuePair bnv = new BasicNameValuePair(fieldName, objValue.toString());
                values.add(bnv);
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private YoYoClient() {
        // The anonymous Handler binds to the current thread's Looper and forwards each message to
        // handleMessage on that thread.
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    YoYoClient.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 初始化方法Name
     *
     * @param key
     * @return
     */
    private static String initMethodName(String key) {
        // Upper-cases only the first character, e.g. "userName" becomes "UserName"; an empty key
        // is returned unchanged.
        String methodName = new String(key);
        if ((methodName != null) && !"".equals(methodName)) {
            String firstLetter = methodName.substring(0, 1);
            methodName = methodName.replaceFirst(firstLetter, firstLetter.toUpperCase());
        }
        return methodName;
    }

    /**
     * Only drops the listener; the queued request still runs, but its result finds no listener and
     * is not dispatched.
     */
    public static synchronized void cancleResponse(RequstObjTab requstObj) {
        try {
            responeHandlers.remove(requstObj);
        } catch (Throwable t) {
        }
    }

    public static synchronized void addResponeListener(Object requstId, ResponeHandler<?> resonpeListener) {
        try {
            // A null id or null listener registers nothing, and a second listener for an id
            // already present is ignored, so the first one wins.
            if ((requstId != null) && !responeHandlers.containsKey(requstId)) {
                if (resonpeListener != null) {
                    // 把请求obj 与 响应侦听器对应放入到map里
                    responeHandlers.put(requstId, resonpeListener);
                }
            }
        } catch (Throwable t) {
        }

    }

    /**
     * Leaves the listener in place, for a cached result that will be followed by a network result.
     */
    public static synchronized ResponeHandler<?> getResponeListener(Object requstId) {
        try {
            if (responeHandlers.containsKey(requstId)) {
                // 获取响应侦听器
                return responeHandlers.get(requstId);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns the removed listener, or null if the id was null or not registered.
     */
    public static synchronized ResponeHandler<?> removeResponeListener(Object requstId) {
        try {
            if (requstId != null) {
                if (responeHandlers.containsKey(requstId)) {
                    // 删除对应的 响应侦听器
                    return responeHandlers.remove(requstId);
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Sends one shared empty Request to "awakenServlet" with the jid and token appended to the
     * path and no listener, so its response is never dispatched.
     */
    public static void awakenServlet() {
        if (awakenServletRequest == null) {
            awakenServletRequest = new Request();
        }
        startRequest("awakenServlet", awakenServletRequest, true, null);
    }

    /**
     * Stops the pool from taking new tasks, closes and drops the connection manager, clears the
     * inherited client and forgets every listener; each step swallows its own exception so a
     * failure does not stop the next.
     */
    public static synchronized void shutdown() {
        try {
            if (executorService != null) {
                // 关闭线程池
                executorService.shutdown();
            }
        } catch (Exception e) {
        }

        try {
            if (clientConnManager != null) {
                clientConnManager.closeExpiredConnections();
                clientConnManager.shutdown();
                clientConnManager = null;
            }
        } catch (Exception e) {
        }

        httpClient = null;

        try {
            if (responeHandlers != null) {
                // 清除Map里的对象
                responeHandlers.clear();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on the handler's thread.
     */
    final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        boolean isReadCache = bundle.getBoolean(isReadCacheKey);
        boolean isReadCacheOnly = bundle.getBoolean(isReadCacheOnlyKey);
        ResponseInfo responseInfo = (ResponseInfo) message.obj;
        RequstObjTab obj = responseInfo.requstObj;
        ResponeHandler responseListener = null;
        // A cached result that a network request will follow keeps the listener; a cache-only
        // result or a network result (both flags false) removes it, so the listener can be called
        // twice, once from cache and once from the network.
        if (isReadCache && !isReadCacheOnly) {
            responseListener = getResponeListener(obj);
        } else {
            responseListener = removeResponeListener(obj);
        }
        String response = responseInfo.result;
        if (responseListener != null) {
            // Map requests are marked "1" for cached data or "0" for network data; the same map is
            // reused, so the second dispatch overwrites the first value.
            if ((obj != null) && (obj.requsetObj != null) && (obj.requsetObj instanceof HashMap<?, ?>)) {
                ((HashMap<String, String>) obj.requsetObj).put(IsCacheDataKey, isReadCache ? "1" : "0");
            }
            responseListener.onDispatchResponse(response, responseInfo.response, obj.requsetObj);
        }
    }

    /**
     * Cuts the host part off by starting at the last occurrence of CONTEXT_PATH, else
     * CONTEXT_PATH_ALT; e.g. host + CONTEXT_PATH + "/x" gives CONTEXT_PATH + "/x". If neither
     * occurs, index stays 0 and the whole string returns; a null servlet ends in the catch and
     * returns null.
     */
    public static String getNoIPServlet(String servlet) {
        try {
            int index = 0;
            if (servlet.contains(ApiUrls.CONTEXT_PATH)) {
                index = servlet.lastIndexOf(ApiUrls.CONTEXT_PATH);
            } else if (servlet.contains(ApiUrls.CONTEXT_PATH_ALT)) {
                index = servlet.lastIndexOf(ApiUrls.CONTEXT_PATH_ALT);
            }
            return servlet.substring(index);
        } catch (Exception e) {
        }
        return servlet;
    }

    public static List<BasicNameValuePair> packageParams(Object requsetObj) {
        ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        addParams(requsetObj, values);
        return values;
    }

    private static RequstObjTab packageRequstObj(Object requsetObj) {
        return new RequstObjTab(requsetObj);
    }

    /**
     * Order matters: the singleton is built first so the handler exists, and the listener is
     * registered before the task is queued so the worker can find it.
     */
    public static BaseClient.RequstObjTab requsetWithoutCheck(String servlet, Object requstObj, ResponeHandler<?> responseListener) {
        initInstance();
        initHttpDatas();
        BaseClient.RequstObjTab obj = packageRequstObj(requstObj);
        addResponeListener(obj, responseListener);
        executorService.execute(new RequestRunnable(servlet, obj));
        return obj;
    }

    /**
     * Returns true only when a cached response was found and posted to the handler.
     */
    static boolean readCache(RequstObjTab obj, ResponeHandler<?> responseListener) {
        if (obj == null) {
            return false;
        }
        Object requsetObj = obj.requsetObj;
        if (requsetObj == null || (!(requsetObj instanceof HashMap<?, ?>))) {
            return false;
        }
        HashMap<String, String> params = (HashMap<String, String>) requsetObj;
        // All three keys must be present; startRequestHadId puts "[Token_key]" and the cache file
        // name, so in practice only maps routed through it are cached.
        if (!params.containsKey("[Token_key]") || !params.containsKey(Need_Cache_Key)
                || (!params.containsKey(Cache_File_Name_Key))) {
            return false;
        }
        String cacheResponse = null;
        // A flag other than "1" or a cache miss returns false and the network request proceeds.
        if ("1".equals(params.get(Need_Cache_Key))) {
            boolean isReadCacheOnly = params.containsKey(onlyReadCacheDataKey);
            cacheResponse = FileCacheUtil.readCache(params.get(Cache_File_Name_Key).toString());
            if (cacheResponse != null) {
                ResponseInfo responseInfo = parseJsonToResponse(obj, cacheResponse, true, true, responseListener);
                // isReadCacheOnly tells handleMessage whether to remove the listener now, since no
                // network result will follow.
                sendMessageToHandler(responseInfo, true, isReadCacheOnly);
            }
        }

        return cacheResponse != null;
    }

    /**
     *
     * 普通请求
     *
     * @param servlet
     * @param requstObj
     * @param hasToken
     *            是带有 TokenId 和 UserId 的
     * @param responseListener
     * @return
     */
    public static BaseClient.RequstObjTab startRequest(String servlet, Request requstObj, boolean hasToken, ResponeHandler<?> responseListener) {
        // A null servlet queues nothing and returns null.
        if (servlet == null) {
            return null;
        }
        if (ApiUrls.needUpdateIp()) {
            UpdateIpUtil.updateIP();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(servlet);
        // Example: servlet "a" with jid J and token T becomes "a/J/T".
        if (hasToken) {
            builder.append(urlSeparator);
            builder.append(XmppUtils.getRequsetJid());
            builder.append(urlSeparator);
            builder.append(XmppUtils.getToken());
        }
        return requsetWithoutCheck(builder.toString(), requstObj, responseListener);
    }

    /**
     * 支持发送Map<br>
     * 含有Token_key 但没有 isNeedCache 时 默认设为 "0" 即不缓存
     *
     * @param servlet
     * @param requstObj
     * @param responseListener
     * @return
     */
    public static BaseClient.RequstObjTab startRequest(String servlet, Map<String, String> requstObj, ResponeHandler<?> responseListener) {
        if (ApiUrls.needUpdateIp()) {
            UpdateIpUtil.updateIP();
        }
        // Token-bearing maps get an explicit "0" so readCache's key check can see the flag; a
        // caller's own value is kept.
        if (requstObj.containsKey("[Token_key]") && (!requstObj.containsKey(Need_Cache_Key))) {
            requstObj.put(Need_Cache_Key, "0");
        }
        return requsetWithoutCheck(servlet, requstObj, responseListener);
    }

    /**
     * 此封装的请求 请求是以URL 多出组合了 UserId 和 tokenId
     *
     * @param servlet
     * @param requstObj
     * @param responseListener
     * @return
     */
    public static BaseClient.RequstObjTab startRequestHadId(String servlet, Map<String, String> requstObj, ResponeHandler<?> responseListener) {
        if (requstObj == null) {
            requstObj = new HashMap<String, String>();
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(servlet)) {
            String userId = XmppUtils.getRequsetJid();
            builder.append(servlet);
            // The jid is appended only when the servlet does not already contain it, so a URL that
            // was built before is not extended twice.
            if ((userId != null) && !servlet.contains(userId)) {
                builder.append(urlSeparator);
                builder.append(userId);
            }
            // The flags are taken out so they stay out of requstObj.toString(), the key is built
            // from the host-less path plus the remaining parameters, then the flags are put back.
            // Example: path P and params {page=1} give the key "P{page=1}". The token path segment
            // and a token this method adds come later, so they are not part of the key.
            if ("1".equals(requstObj.get(Need_Cache_Key))) {
                String isReadCacheOnly = requstObj.remove(onlyReadCacheDataKey);
                String isNeedCache = requstObj.remove(Need_Cache_Key);
                String cacheFileKey = getNoIPServlet(builder.toString());
                String cacheFileKey2 = requstObj.isEmpty() ? EMPTY_STR : requstObj.toString();
                requstObj.put(Cache_File_Name_Key, cacheFileKey + cacheFileKey2);
                if (isReadCacheOnly != null) {
                    requstObj.put(onlyReadCacheDataKey, isReadCacheOnly);
                }
                if (isNeedCache != null) {
                    requstObj.put(Need_Cache_Key, isNeedCache);
                }
            }
            String tokenId = XmppUtils.getToken();
            // Put even when the token is null; a HashMap still reports the key as present, which
            // satisfies readCache's check.
            requstObj.put("[Token_key]", tokenId);
            if ((tokenId != null) && !servlet.contains(tokenId)) {
                builder.append(urlSeparator);
                builder.append(tokenId);
            }
        }
        String url = builder.toString();
        // Records the final URL under "servlet" unless the caller set one; it is added after the
        // cache key, so it does not change the key.
        if (!requstObj.containsKey("servlet") && (servlet != null)) {
            requstObj.put("servlet", url);
        }
        // Goes through the map overload, which may refresh the IP and defaults the cache flag.
        return startRequest(url, requstObj, responseListener);
    }

    static class RequestRunnable implements Runnable {
        private String servlet;
        private BaseClient.RequstObjTab tabObj;

        public RequestRunnable(String servlet, RequstObjTab tabObj) {
            this.servlet = servlet;
            this.tabObj = tabObj;
        }

        @Override
        public void run() {
            // The listener is read once up front and passed both to the cache read and to the
            // network request.
            ResponeHandler<?> responseListener = getResponeListener(tabObj);
            try {
                Map<String, String> params = null;
                if ((tabObj != null) && (tabObj.requsetObj != null) && (tabObj.requsetObj instanceof Map)) {
                    params = (Map<String, String>) tabObj.requsetObj;
                }
                boolean isReadCache = readCache(tabObj, responseListener);
                // Returns early only on a cache hit with onlyReadCacheDataKey present; otherwise,
                // even after a cached dispatch, the network request follows. An exception while
                // reading the cache also falls through to the network request.
                if (isReadCache && (params != null) && params.containsKey(onlyReadCacheDataKey)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResponseInfo responseInfo = toDoRequset(servlet, tabObj, responseListener, false);
            // Both flags false, so handleMessage removes the listener after this dispatch.
            sendMessageToHandler(responseInfo, false, false);

        }
    }

    /**
     * A null responseInfo sends nothing; message.what is not read by handleMessage, which relies
     * on the Bundle flags and message.obj.
     */
    static void sendMessageToHandler(ResponseInfo responseInfo, boolean isReadCache, boolean isReadCacheOnly) {
        if (responseInfo != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = responseInfo;
            Bundle bundle = new Bundle();
            bundle.putBoolean(isReadCacheKey, isReadCache);
            bundle.putBoolean(isReadCacheOnlyKey, isReadCacheOnly);
            message.setData(bundle);
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }
}
