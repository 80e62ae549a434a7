// Stand-in for the Capacitor host's PluginCall (com.getcapacitor): one call from JavaScript with its
// arguments. It settles once, as a JavaScript promise does: the first resolve or reject stands.
package com.getcapacitor;

public class PluginCall {
    private final JSObject data;
    private boolean resolved;
    private boolean rejected;
    private JSObject result;
    private String errorMessage;
    private String errorCode;

    /** Host side: a call carrying these arguments. */
    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        if (resolved || rejected) return;
        resolved = true;
        result = data;
    }

    public void reject(String message) {
        reject(message, (String) null);
    }

    public void reject(String message, Exception exception) {
        reject(message, (String) null);
    }

    public void reject(String message, String code) {
        if (resolved || rejected) return;
        rejected = true;
        errorMessage = message;
        errorCode = code;
    }

    /** Host side: how the call was settled. Neither resolved nor rejected means pending. */
    public boolean isResolved() {
        return resolved;
    }

    public boolean isRejected() {
        return rejected;
    }

    public JSObject getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
