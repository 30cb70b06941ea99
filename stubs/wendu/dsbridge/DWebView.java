package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

/** Stand-in for DSBridge, written from its callers: pages call _dsbridge.call(name, '{"data", "callback"}'). */
public class DWebView extends WebView {
    private final HashMap<String, Object> objects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace, object);
    }

    public class Bridge {
        @JavascriptInterface
        public String call(String method, String arg) throws Exception {
            int dot = method.lastIndexOf('.');
            // Each page call goes to the namespace object's single call method, given the method
            // name, unlike DSBridge, which looks up and invokes the named method itself.
            Object object = objects.get(dot < 0 ? null : method.substring(0, dot));
            JSONObject json = new JSONObject(arg);
            CompletionHandler<Object> handler = v -> post(() ->
                    evaluateJavascript(json.optString("callback") + "(" + new JSONArray().put(v) + "[0])", null));
            // Page calls come on the web view's own thread: the object answers on the main thread.
            FutureTask<Object> task = new FutureTask<>(() -> object.getClass().getMethod("call", String.class, Object.class,
                    CompletionHandler.class).invoke(object, method.substring(dot + 1), json.opt("data"), handler));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                post(task);
            }
            return new JSONObject().put("data", task.get()).toString();
        }
    }
}
