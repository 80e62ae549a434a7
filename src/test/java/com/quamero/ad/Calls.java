package com.quamero.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.quamero.ad.bytedance.BytedanceUnionAdPlugin;
import com.quamero.ad.gromore.GroMoreAdPlugin;
import com.quamero.ad.tencent.TencentAdPlugin;

import org.json.JSONException;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The host's side of calls from JavaScript, for the tests and the example host.
 */
public final class Calls {
    private Calls() {
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The three plugins by their JavaScript names, each handed an Activity. */
    public static Map<String, Plugin> plugins() {
        Map<String, Plugin> plugins = new LinkedHashMap<>();
        for (Plugin plugin : new Plugin[] {new TencentAdPlugin(), new GroMoreAdPlugin(), new BytedanceUnionAdPlugin()}) {
            plugin.setActivity(activity());
            plugins.put(plugin.getClass().getAnnotation(CapacitorPlugin.class).name(), plugin);
        }
        return plugins;
    }

    /** Calls a plugin method with arguments such as {codeId:'c1'} and returns the call to read. */
    public static PluginCall run(Consumer<PluginCall> method, String json) {
        PluginCall call = newCall(json);
        method.accept(call);
        return call;
    }

    /** Calls the @PluginMethod of this name, as the host does for JavaScript. */
    public static PluginCall run(Plugin plugin, String methodName, String json) throws ReflectiveOperationException {
        Method method = plugin.getClass().getMethod(methodName, PluginCall.class);
        if (!method.isAnnotationPresent(PluginMethod.class)) throw new NoSuchMethodException("not a plugin method: " + methodName);
        PluginCall call = newCall(json);
        method.invoke(plugin, call);
        return call;
    }

    private static PluginCall newCall(String json) {
        try {
            return new PluginCall(new JSObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the SDK callbacks posted to the main looper. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
