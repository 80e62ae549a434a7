// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service that no reachable
// registry serves: the error handed to the failure callbacks.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
