package com.garviren.tencentlive.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import licenceserver.LicenceServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: it does the APICloud engine's part, in an Activity that Robolectric runs. It loads
 * the modules that module.json names and runs the JS calls of a calls file, printing each reply:
 * mvn -q test -Dtest=ModuleHost -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

    /** One page: an Activity, its window, and the modules that its calls load. */
    public static class Page {

        private static HandlerThread engine;

        public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        public final UZWebView webView = new UZWebView(activity);
        private final Map<String, UZModule> modules = new HashMap<>();

        public Page() throws Exception {
            if (engine == null) {
                // The licence server's stand-in on this machine; RYLiveUtils reads its address once.
                System.setProperty("tencentlive.authUrl", new LicenceServer().url());
                // Modules are built on a thread whose Looper keeps running while a call waits, as the
                // engine does: init's licence check waits for the module's own handler.
                engine = new HandlerThread("engine");
                engine.start();
            }
        }

        public UZModule module(String name) throws Exception {
            if (!modules.containsKey(name)) {
                JSONArray list = new JSONArray(read("src/main/assets/uzmap/module.json"));
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i).getString("name").equals(name)) {
                        final Class<?> type = Class.forName(list.getJSONObject(i).getString("class"));
                        FutureTask<UZModule> build = new FutureTask<>(
                                () -> (UZModule) type.getConstructor(UZWebView.class).newInstance(webView));
                        new Handler(engine.getLooper()).post(build);
                        modules.put(name, build.get());
                    }
                }
            }
            return modules.get(name);
        }

        /** Calls jsmethod_method with args, then lets the main looper run; false when there's no such method. */
        public boolean call(String module, String method, JSONObject args, UZModuleContext.Callback replies)
                throws Throwable {
            Method jsmethod;
            try {
                jsmethod = module(module).getClass().getMethod("jsmethod_" + method, UZModuleContext.class);
            } catch (NoSuchMethodException e) {
                return false;
            }
            try {
                jsmethod.invoke(module(module), new UZModuleContext(args, activity, replies));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void run() throws Throwable {
        Page page = new Page();
        JSONArray calls = new JSONArray(read(System.getProperty("calls", "example/calls.json")));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            final String name = call.getString("module") + "." + call.getString("method");
            JSONObject args = call.has("args") ? call.getJSONObject("args") : new JSONObject();
            boolean found = page.call(call.getString("module"), call.getString("method"), args,
                    (success, json, deleteCallback) ->
                            System.out.println(name + " -> " + (success ? "success " : "error ") + json));
            if (!found) {
                System.out.println(name + " -> no such method");
            }
        }
    }
}
