/*
 * Checks which handler method ApiRequestRouter calls for each kind of reply. The handlers are
 * dynamic proxies that log every call, as its method name and first argument, into a shared list;
 * each request expects two calls, hideProgress and then the outcome. Login and
 * CheckAvailableBalance go to the backend prepared by AppHarness, while LastTransaction is pointed
 * at a local HttpServer whose status code and body the test sets before each request. A refused
 * connection comes from pointing the service at a port that has just been closed.
 */
package com.lanbefen.model;

import static org.junit.Assert.assertEquals;

import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.login.LoginPresenter;
import com.lanbefen.report.lasttransaction.LastTransactionPresenter;
import com.lanbefen.userContent.Messages;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;
import in.co.elrovo.AppHarness;
import retrofit2.Retrofit;

/**
 * The router's routing by reply, for keys whose handlers record what the router calls on them: Login and
 * CheckAvailableBalance answered by the stand-in backend, and "LastTransaction" by a tiny local server where a
 * reply the backend never gives is needed (other HTTP codes, odd statuses, a refused connection).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestRouterTest {

    /**
     * One server per test, on a loopback port the system picks (port 0), stopped in stop().
     */
    HttpServer server;
    int code;
    /**
     * Read by the server's handler on each exchange, so served() sets both before sending.
     */
    String reply;
    final List<String> calls = new ArrayList<>();
    ApiRequestRouter router;

    @Before
    public void start() throws IOException {
        AppHarness.backend();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The content length is the byte count of the UTF-8 text, not its character count.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        router = new ApiRequestRouter();
        router.loginHandler = recorder(LoginPresenter.class);
        router.availableBalanceHandler = recorder(BalancePresenter.class);
        router.lastTransactionHandler = recorder(LastTransactionPresenter.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    <T> T recorder(Class<T> type) {
        // Every call on the proxy is recorded and returns null, so a handler method with a
        // primitive return type would fail when unboxing that null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only the first argument is kept: onSuccess("B1") becomes "onSuccess B1", and
            // hideProgress() becomes just "hideProgress".
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            return null;
        }));
    }

    /** What the handler of the key hears for one request. */
    List<String> routed(String request, String keydata, String key) {
        calls.clear();
        router.sendRequest(request, keydata, key);
        // Waits for the two expected calls; a third call arriving later would not be seen.
        AppHarness.await(() -> calls.size() >= 2);
        // Copied so that clearing calls for the next request does not change the returned list.
        return new ArrayList<>(calls);
    }

    /** The same for "LastTransaction" answered by the tiny server with this code and text. */
    List<String> served(int code, String reply) {
        this.code = code;
        this.reply = reply;
        // Points the router's Retrofit service at the local server, so LastTransaction is answered
        // with the code and text just set.
        serveFrom(server.getAddress().getPort());
        return routed("request", "keydata", "LastTransaction");
    }

    void serveFrom(int port) {
        router.apiService = new Retrofit.Builder().baseUrl("http://localhost:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(TransferApiHolder.class);
    }

    static String envelope(String status, String body) {
        // For example, envelope("success", "B1") gives {"Status":"success","Body":"B1"}.
        return "{\"Status\":\"" + status + "\",\"Body\":\"" + body + "\"}";
    }

    static List<String> expected(String call) {
        return Arrays.asList("hideProgress", call);
    }

    static String login(String password, String version) throws Exception {
        // Builds an encrypted Login request for retailer1, which the router sends as is, with the
        // given password and app version.
        return new AesCipher().encrypt("{\"UserName\":\"retailer1\",\"Password\":\"" + password
                + "\",\"AndroidVersion\":\"" + version + "\"}");
    }

    /** The call, with the (encrypted) body it carried decrypted. */
    static String decrypted(List<String> calls) throws Exception {
        // The second call carries the encrypted reply body; everything after the first space is
        // decrypted, so "onLoginSuccess" plus the cipher text becomes "onLoginSuccess Invalid
        // User".
        String call = calls.get(1);
        int space = call.indexOf(' ');
        return call.substring(0, space) + " " + new AesCipher().decrypt(call.substring(space + 1));
    }

    @Test
    public void successAndFailureWithABodyReachTheKeysMethods() throws Exception {
        // A wrong password still comes back as a success status carrying "Invalid User", while
        // version 0.5 is answered with failure and the update text.
        List<String> success = routed(login("wrong", "2.0"), "", "Login");
        assertEquals("hideProgress", success.get(0));
        assertEquals("onLoginSuccess Invalid User", decrypted(success));
        List<String> failure = routed(login("Retail@123", "0.5"), "", "Login");
        assertEquals("onLoginFailure Please update android version", decrypted(failure));
    }

    @Test
    public void anotherStatusShowsTheServersStatusAndA500TheServerErrorText() throws Exception {
        AppHarness.signIn("retailer1");
        // The keydata "stale" gets a status that is neither success nor failure, and showError
        // receives that status as it stands.
        assertEquals(expected("showError Invalid Token"), routed("", "stale", "CheckAvailableBalance"));
        String keydata = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        // A proper session key with a body that is not cipher text draws a 500 reply, which is
        // shown as the server error text.
        assertEquals(expected("showError " + Messages.serverErrorMessage), routed("not-a-cipher-text", keydata, "CheckAvailableBalance"));
    }

    @Test
    public void statusMatchingAndOtherHttpCodes() {
        assertEquals(expected("onSuccess B1"), served(200, envelope("success", "B1")));
        // either status is matched in any case, and needs a body
        assertEquals(expected("onFailure x"), served(200, envelope("failure", "x")));
        assertEquals(expected("showError SUCCESS"), served(200, envelope("SUCCESS", "")));
        // A 404 and another non-200 code such as 503 each map to their own shared message.
        assertEquals(expected("showError " + Messages.notFoundMessage), served(404, "Not Found"));
        assertEquals(expected("showError " + Messages.failureMessage), served(503, "busy"));
    }

    @Test
    public void aRefusedConnectionTakesTheTransportFailurePath() throws IOException {
        int closedPort;
        // Binding to port 0 takes a free port; the socket is closed at the end of the block, so
        // nothing listens there and the connection is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        serveFrom(closedPort);
        assertEquals(expected("showError " + Messages.errorMessage), routed("request", "keydata", "LastTransaction"));
    }
}
