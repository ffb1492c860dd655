// Stand-in for the licence ("sdktoken") server that RYLiveUtils asks: it can't be reached from here,
// so this one runs on 127.0.0.1 and refuses every request, whatever it is sent.
package licenceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    private static final byte[] REFUSAL = "{\"status\":false,\"appid\":\"\"}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;

    public LicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            System.out.println("licence server <- " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, REFUSAL.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(REFUSAL);
            }
        });
        server.start();
    }

    /** The address to give RYLiveUtils through the system property tencentlive.authUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
