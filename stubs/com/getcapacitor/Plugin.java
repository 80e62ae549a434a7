// Stand-in for the Capacitor host's Plugin base class (com.getcapacitor), which no reachable
// registry serves in a form that builds here: the plugin's Activity, handed in by the host.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
    private Activity activity;

    /** Host side: hands the plugin the Activity that it runs in. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }
}
