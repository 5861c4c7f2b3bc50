/*
 * Calls o00's a method against a real loopback HTTP server under Robolectric and checks what comes
 * back or is thrown. One test serves a 201 response whose body is built from the request's
 * X-client header, plus an Etag header. It expects the result's a, b and c to carry the status,
 * the body bytes and the headers. The other test targets a port with no listener and expects ib
 * with the message "Connection refused".
 */
package com.google.android.gms.internal.ads;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class o00Test {

    @Test
    public void returnsTheServedResponse() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress, so no fixed
        // port can clash.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/asset", exchange -> {
            // The body echoes the request header, which proves the header map given to bb reached
            // the server: "test" becomes "asset for test".
            byte[] body = ("asset for " + exchange.getRequestHeaders().getFirst("X-client")).getBytes(UTF_8);
            exchange.getResponseHeaders().add("Etag", "v1");
            // The declared length must equal body.length, because the exchange expects exactly
            // that many bytes before close.
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/asset";
            xa response = new o00(RuntimeEnvironment.getApplication())
                    .a(new bb(url, Collections.singletonMap("X-client", "test")));
            assertEquals(201, response.a);
            assertEquals("asset for test", new String(response.b, UTF_8));
            assertEquals("v1", response.c.get("Etag"));
        } finally {
            // A zero delay stops the server at once, so its thread does not outlive the test.
            server.stop(0);
        }
    }

    @Test
    public void throwsTheServiceMessageWhenNothingListens() throws Exception {
        int port;
        // Binding and then closing the socket yields a port that was free a moment ago and now has
        // no listener, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        try {
            new o00(RuntimeEnvironment.getApplication())
                    .a(new bb("http://127.0.0.1:" + port + "/asset", Collections.emptyMap()));
            // Reached only if a returns normally instead of throwing.
            fail("expected ib");
        } catch (ib e) {
            assertEquals("Connection refused", e.getMessage());
        }
    }
}
