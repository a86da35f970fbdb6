/*
 * Checks RequestSigner.digestRequest against a local JDK HttpServer that echoes back the request
 * path, so the response shows which URL the signer actually fetched. A second test expects an
 * empty URL to end in a RuntimeException.
 */
package com.special.news.request;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signedRequestGetsTheUrlTheBuilderMade() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            NewsQuery query = NewsQuery.create();
            // Pointing baseUrl at the local server keeps the request off the network, and getUrl
            // must still start with it.
            query.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            String url = query.getUrl();
            assertTrue(url, url.startsWith(query.baseUrl));

            HttpResponse response = RequestSigner.digestRequest(url);
            assertEquals(200, response.getStatusCode());
            // The echoed path must equal the path of the built URL, so the signer fetched that
            // path unchanged.
            assertEquals(URI.create(url).getPath(), response.getBody());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void emptyUrlIsRefused() {
        try {
            RequestSigner.digestRequest("");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
