/*
 * Feeds the login screen replies from a local HTTP server and checks the alert each reply brings
 * up. Each call to shown() builds a new ApiRequestRouter pointed at the server, with a
 * LoginPresenterImpl bound to the activity opened in start() as its Login handler, then waits for
 * the alert after resetting the previous one. The server answers every path with the status code
 * and text last set in the fields.
 */
package com.lanbefen.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.login.LoginActivity;
import com.lanbefen.login.LoginPresenterImpl;
import com.lanbefen.userContent.Messages;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.converter.gson.GsonConverterFactory;
import in.co.elrovo.AppHarness;
import retrofit2.Retrofit;

/**
 * What the login screen shows for the replies the stand-in backend never gives on the Login key: another status
 * and HTTP errors, routed by ApiRequestRouter to LoginPresenterImpl (a tiny local server answers).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutingTest {

    HttpServer server;
    int code;
    String reply;
    LoginActivity login;

    @Before
    public void start() throws IOException {
        AppHarness.backend();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler reads code and reply at request time, so shown() sets them before sending.
        server.createContext("/", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The alert the login screen shows for a Login request answered with this code and text. */
    String shown(int code, String reply) {
        this.code = code;
        this.reply = reply;
        // Reset before sending so the wait below ends only on this reply's alert.
        ShadowAlertDialog.reset();
        ApiRequestRouter router = new ApiRequestRouter();
        router.apiService = new Retrofit.Builder().baseUrl("http://localhost:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(TransferApiHolder.class);
        router.loginHandler = new LoginPresenterImpl(login);
        // The request text is sent as given; the server's handler ignores it and answers with
        // whatever is set.
        router.sendRequest("request", "", "Login");
        AppHarness.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void otherStatusesAndHttpErrorsReachTheLoginScreen() {
        // A status that is neither success nor failure is shown as its own text.
        assertEquals("Invalid Token", shown(200, "{\"Status\":\"Invalid Token\",\"Body\":\"\"}"));
        // HTTP 500 and 404 each bring their own message.
        assertEquals(Messages.serverErrorMessage, shown(500, "boom"));
        assertEquals(Messages.notFoundMessage, shown(404, "Not Found"));
    }

    @Test
    public void aSuccessThatIsNoAccountListShowsTheErrorText() throws Exception {
        // Newlines are stripped from the cipher text so it fits inside one JSON string. The body
        // decrypts to plain text rather than an account list, so the screen falls back to the
        // general error text.
        String body = new AesCipher().encrypt("Service unavailable").replace("\n", "");
        assertEquals(Messages.errorMessage, shown(200, "{\"Status\":\"SUCCESS\",\"Body\":\"" + body + "\"}"));
    }
}
