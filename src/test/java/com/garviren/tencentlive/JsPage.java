package com.garviren.tencentlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garviren.tencentlive.example.ModuleHost;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** A page of the example host, whose calls keep their replies for the tests. */
class JsPage extends ModuleHost.Page {

    static final String REFUSAL = "您未注册sdktoken平台应用, 请先开通";

    /** One reply: success or error, its JSON, and whether the JS callback is dropped after it. */
    static class Reply {
        final boolean success;
        final JSONObject json;
        final boolean deleteCallback;

        Reply(boolean success, JSONObject json, boolean deleteCallback) {
            this.success = success;
            this.json = json;
            this.deleteCallback = deleteCallback;
        }
    }

    JsPage() throws Exception {
    }

    /** The replies to one call; listener replies keep coming into the same list. */
    List<Reply> call(String module, String method, String args) throws Throwable {
        List<Reply> replies = new ArrayList<>();
        assertTrue(method, call(module, method, new JSONObject(args),
                (success, json, deleteCallback) -> replies.add(new Reply(success, json, deleteCallback))));
        return replies;
    }

    JSONObject ok(String module, String method, String args) throws Throwable {
        List<Reply> replies = call(module, method, args);
        assertEquals(method, 1, replies.size());
        assertTrue(method + " " + replies.get(0).json, replies.get(0).success);
        return replies.get(0).json;
    }

    /** Asserts one error reply {code, msg} with this code and returns its msg. */
    String error(String module, String method, String args, int code) throws Throwable {
        List<Reply> replies = call(module, method, args);
        assertEquals(method, 1, replies.size());
        assertEquals(method + " " + replies.get(0).json, false, replies.get(0).success);
        assertEquals(method, code, replies.get(0).json.getInt("code"));
        return replies.get(0).json.getString("msg");
    }

    Object field(String module, String name) throws Exception {
        return field(module(module), name);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Asserts a snapshot reply {status:true, path:"<docPath>/snapshot/<uuid>.png"} naming a PNG file. */
    static void assertPngSnapshot(JSONObject reply, String docPath) throws Exception {
        assertTrue(reply.getBoolean("status"));
        String path = reply.getString("path");
        assertTrue(path, path.matches(java.util.regex.Pattern.quote(docPath) + "/snapshot/[0-9a-f-]{36}\\.png"));
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 4);
        assertTrue(Arrays.equals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head));
    }
}
