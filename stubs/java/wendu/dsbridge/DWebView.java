// Stand-in for DSBridge (wendu.dsbridge) DWebView, on the X5 WebView: Java objects whose @JavascriptInterface methods a page can call.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered objects are looked up by "namespace.method" (just "method" for the null/empty
 * namespace). A method is callable when it carries @JavascriptInterface and has one of two shapes:
 * <ul>
 * <li>{@code R method(Object arg)}: synchronous, its return value is the answer;</li>
 * <li>{@code void method(Object arg, CompletionHandler handler)}: asynchronous, the answer comes
 * through the handler, from any thread.</li>
 * </ul>
 * The argument is the call's JSON value: a String, Number, Boolean, org.json JSONObject/JSONArray,
 * or null.
 * <p>
 * The page reaches it through the JS object {@code _dsbridge}:
 * {@code _dsbridge.call(method, JSON.stringify({data: arg, _dscbstub: "callbackName"}))} returns
 * {@code {"code":0,"data":result}} (code -1: no such method). An asynchronous answer is delivered
 * by calling {@code window[callbackName](value)} on the page; the callback is deleted on
 * complete(), kept on setProgressData().
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return callFromPage(method, argStr);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Registers object under namespace (null = the default namespace); replaces any object there.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /**
     * Calls a registered method by name as the page does. argJson is the argument as JSON text
     * (e.g. {@code "{\"a\":1}"} or {@code "\"text\""}; null = no argument). An asynchronous method
     * answers through handler (which may be null); the return value is then null. A synchronous
     * method's return value is returned.
     *
     * @throws IllegalArgumentException when no such method is registered
     */
    public Object callHandlerFromJs(String method, String argJson, CompletionHandler handler) {
        Object arg = null;
        if (argJson != null) {
            try {
                arg = new JSONTokener(argJson).nextValue();
            } catch (JSONException e) {
                arg = argJson;
            }
        }
        return invoke(method, arg, handler);
    }

    private String callFromPage(String method, String argStr) {
        JSONObject answer = new JSONObject();
        try {
            Object arg = null;
            String callbackName = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                arg = args.opt("data");
                if (arg == JSONObject.NULL) {
                    arg = null;
                }
                callbackName = args.optString("_dscbstub", null);
            }
            CompletionHandler<Object> handler = callbackName == null ? null : new PageCallback(callbackName);
            Object result = invoke(method, arg, handler);
            answer.put("code", 0);
            answer.put("data", result == null ? JSONObject.NULL : result);
        } catch (IllegalArgumentException | JSONException e) {
            try {
                answer.put("code", -1);
                answer.put("data", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // put with a String never fails
            }
        }
        return answer.toString();
    }

    private Object invoke(String name, Object arg, CompletionHandler handler) {
        String namespace = "";
        String methodName = name;
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            namespace = name.substring(0, dot);
            methodName = name.substring(dot + 1);
        }
        Object target = javaScriptNamespaceInterfaces.get(namespace);
        if (target == null) {
            throw new IllegalArgumentException("no object in namespace \"" + namespace + "\" for " + name);
        }
        Method async = null;
        Method sync = null;
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(methodName) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            if (types.length == 2 && types[0] == Object.class && types[1] == CompletionHandler.class) {
                async = m;
            } else if (types.length == 1 && types[0] == Object.class) {
                sync = m;
            }
        }
        try {
            if (async != null) {
                async.setAccessible(true);
                async.invoke(target, arg, handler);
                return null;
            }
            if (sync != null) {
                sync.setAccessible(true);
                return sync.invoke(target, arg);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
        throw new IllegalArgumentException("no @JavascriptInterface method " + name);
    }

    /**
     * Answers an asynchronous call by calling the page's callback function.
     */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callbackName;

        PageCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean finished) {
            String quotedName = JSONObject.quote(callbackName);
            String valueJs = value == null ? "null"
                    : value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
            final String script = "javascript:(function(){var f=window[" + quotedName + "];if(f){f(" + valueJs + ");"
                    + (finished ? "delete window[" + quotedName + "];" : "") + "}})()";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }
}
