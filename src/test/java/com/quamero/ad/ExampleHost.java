package com.quamero.ad;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Plays the Capacitor host's part: hands the three plugins an Activity and, for each line
 * "Name.method {json}" of a file, calls that plugin method as JavaScript would and prints how the
 * call settled. Run: mvn -q test -Dtest=ExampleHost -Dcalls=FILE (default example/calls.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Map<String, Plugin> plugins = Calls.plugins();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String result;
            try {
                result = settle(plugins, line);
            } catch (Exception e) {
                result = "error " + e;
            }
            System.out.println(line + " -> " + result);
        }
    }

    private static String settle(Map<String, Plugin> plugins, String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String[] name = parts[0].split("\\.", 2);
        Plugin plugin = plugins.get(name[0]);
        if (plugin == null || name.length < 2) throw new IllegalArgumentException("no plugin method " + parts[0]);
        PluginCall call = Calls.run(plugin, name[1], parts.length > 1 ? parts[1] : "{}");
        Calls.idle();
        if (call.isResolved()) return "resolve " + call.getResult();
        if (!call.isRejected()) return "pending";
        return "reject " + call.getErrorMessage() + (call.getErrorCode() != null ? " (" + call.getErrorCode() + ")" : "");
    }
}
