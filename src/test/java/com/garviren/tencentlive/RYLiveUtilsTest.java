/*
 * Checks that RYLiveUtils.checkAuth answers false both when a key or the package name is absent
 * and when the licence server refuses. The first test also proves that no network request is made
 * in the first case.
 */
package com.garviren.tencentlive;

import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RYLiveUtilsTest {

    @Test
    public void checkAuthSendsNothingWithoutAKeyAndPackageName() throws Exception {
        // Save the current property so the finally block can put it back, and other tests see the
        // same setting as before.
        String setting = System.getProperty("tencentlive.authUrl");
        // Port 0 picks a free port, and binding to loopback keeps the listener local. A backlog of
        // 1 is enough to hold a single connection that checkAuth might open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Every auth request now goes to this socket, so any request checkAuth sends would
            // show up as a connection here.
            System.setProperty("tencentlive.authUrl", "http://127.0.0.1:" + server.getLocalPort());
            RYLiveUtils utils = new RYLiveUtils();
            assertFalse(utils.checkAuth("/app/live/auth", new JSONObject("{packageName:'p', module:'live'}")));
            assertFalse(utils.checkAuth("/app/live/auth", new JSONObject("{pullKey:'k', module:'live'}")));
            // A connection made during the two calls above waits in the backlog, so accept returns
            // it at once. The 200 ms limit only bounds the wait when nothing came.
            server.setSoTimeout(200);
            try {
                server.accept().close();
                throw new AssertionError("a request was sent");
            } catch (SocketTimeoutException expected) {
                // nothing reached the server
            }
        } finally {
            // System.setProperty throws on a null value, so a property that was absent at the
            // start has to be cleared instead.
            if (setting == null) {
                System.clearProperty("tencentlive.authUrl");
            } else {
                System.setProperty("tencentlive.authUrl", setting);
            }
        }
    }

    @Test
    public void licenceServerRefuses() throws Exception {
        new JsPage();
        RYLiveUtils utils = new RYLiveUtils();
        // Here pushKey and packageName are both present, and checkAuth must still answer false.
        assertFalse(utils.checkAuth("/app/live/auth", new JSONObject("{pushKey:'k', packageName:'p', module:'live'}")));
    }
}
