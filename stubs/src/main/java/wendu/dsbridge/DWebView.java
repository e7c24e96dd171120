/** Stand-in for the unserved DSBridge library: only the members the app calls. */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

/** A WebView with script enabled, as the pages shown in it expect. */
public class DWebView extends WebView {

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Exposes the {@code @JavascriptInterface} methods {@code (Object arg, CompletionHandler)} of
     * {@code object} to page script as {@code <namespace>.call(method, arg)} (namespace null: the
     * default {@code dsbridge}); the call answers the value the method completes with at once.
     */
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(new Bridge(object), namespace == null ? "dsbridge" : namespace);
    }

    /** Dispatches a script call to the named method of the exposed object. */
    private static final class Bridge {

        private final Object mTarget;

        Bridge(Object target) {
            mTarget = target;
        }

        @JavascriptInterface
        public String call(String method, String arg) {
            String[] answer = new String[1];
            try {
                // Only (Object, CompletionHandler) methods are found here; DSBridge also calls
                // one-argument synchronous methods.
                Method m = mTarget.getClass().getMethod(method, Object.class, CompletionHandler.class);
                if (m.getAnnotation(JavascriptInterface.class) == null) {
                    return null;
                }
                // Later completions are lost, giving script null; DSBridge delivers them to the
                // page's callback.
                m.invoke(mTarget, arg, (CompletionHandler<Object>) value -> answer[0] = String.valueOf(value));
            } catch (ReflectiveOperationException e) {
                return null;
            }
            return answer[0];
        }
    }
}
