package com.quamero.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.json.JSONException;
import org.robolectric.Robolectric;

import java.util.function.Consumer;

/**
 * The host's side of a call from JavaScript, for the tests and the example host.
 */
public final class Calls {
    private Calls() {
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Calls a plugin method with arguments such as {codeId:'c1'} and returns the call to read. */
    public static PluginCall run(Consumer<PluginCall> method, String json) {
        try {
            PluginCall call = new PluginCall(new JSObject(json));
            method.accept(call);
            return call;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the SDK callbacks posted to the main looper. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
