// Stand-in for the ad server's pages (a host: the ad service). Robolectric's WebView runs no script, so this
// calls, as the page's script would, the @JavascriptInterface method of the object that the SDK added to a
// WebView under a name, with the page's arguments.
package adserver;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class AdServerPage {

    private AdServerPage() {
    }

    public static Object call(WebView page, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface(name);
        // A page's script would see undefined here; this throws instead.
        if (bridge == null) {
            throw new IllegalStateException("no object \"" + name + "\" on the page " + shadowOf(page).getLastLoadedUrl());
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }
}
