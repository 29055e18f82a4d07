/*
 * Tests how the cloud manager's update check fills UpdatePrefs. The class makes sure the local
 * proxy server runs, and each test resets state and then waits until the check made during the
 * Application's start has stored version 2 with its notes. One test launches the app and expects
 * the prompt dialog. The other points HTTPS proxying at a socket server inside the test, which
 * answers two more checks with a 500 and with truncated JSON, and then checks that the stored
 * update is unchanged.
 */
package com.sdk.cloud;

import android.app.Dialog;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.widget.CustomDialog;
import com.sdk.AppSdk;
import com.sdk.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * These release notes are compared with both the stored text and the dialog's message.
     */
    private static final String NOTES = "1. 步数兑换更快\n2. 修复已知问题";

    private UpdatePrefs prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        // ensure() sets proxy properties when none are set and starts the server only when nothing
        // is listening.
        LocalServer.ensure();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The prefs singleton is taken after reset, so the wait below sees only what the start-up
        // check stores.
        prefs = UpdatePrefs.getInstance(RuntimeEnvironment.getApplication());
        // the Application's start asked the server (data.json: version 2 for com.pelrara.town/official)
        LocalServer.await(() -> prefs.getNewVersion() == 2 && !prefs.getUpdateVersionInfo().isEmpty());
    }

    @Test
    public void appStartStoresTheNewVersionAndTheWalkTabPromptsForIt() {
        assertEquals("http://app.update-server.example/files/town-2.apk", prefs.getDownloadUrl());
        assertEquals(NOTES, prefs.getUpdateVersionInfo());
        assertFalse(prefs.isForce());

        // Launching the app must bring up a showing CustomDialog that carries the stored notes.
        TestSupport.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals(NOTES, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void serverErrorOrBadJsonKeepsTheStoredUpdate() throws Exception {
        // another server: a 500 whose body would parse, then a 200 with broken JSON
        AtomicInteger hits = new AtomicInteger();
        // Port 0 picks a free port, bound to loopback only with a backlog of 50.
        ServerSocket bad = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // This TLS context ends the client's tunnelled connection.
        SSLContext tls = replacementCertificate();
        new Thread(() -> {
            // Connections are served until accept throws, which happens once bad is closed in the
            // finally block.
            while (true) {
                try (Socket plain = bad.accept()) {
                    // The head of the proxy's CONNECT request is read and answered with 200, so
                    // the client starts TLS through the tunnel.
                    head(plain.getInputStream());
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                    // The accepted socket is wrapped in server-side TLS, and autoClose false
                    // leaves plain for try-with-resources to close.
                    SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                    socket.setUseClientMode(false);
                    head(socket.getInputStream());
                    // The first hit gets a 500 whose body would otherwise set version 9 and force,
                    // and the second gets a 200 whose body stops right after its data key.
                    boolean first = hits.getAndIncrement() == 0;
                    String body = first ? "{\"code\":200,\"data\":{\"newVersion\":9,\"force\":true}}" : "{\"data\":";
                    // body.length() equals the byte count because both bodies are ASCII, and
                    // Connection: close ends each exchange.
                    socket.getOutputStream().write(((first ? "HTTP/1.1 500 Error" : "HTTP/1.1 200 OK")
                            + "\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes("UTF-8"));
                    socket.close();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        String port = System.getProperty("https.proxyPort");
        // The HTTPS proxy port is switched to this server and put back in the finally block.
        System.setProperty("https.proxyPort", String.valueOf(bad.getLocalPort()));
        try {
            AppSdk.getCloudManager().checkUpdate();
            AppSdk.getCloudManager().checkUpdate();
            // Both checks must have made their requests before hits is read.
            TestSupport.awaitHttp();
        } finally {
            System.setProperty("https.proxyPort", port);
            bad.close();
        }
        // Two hits prove that both checks reached this server, yet the prefs still hold version 2,
        // its notes and force false.
        assertEquals(2, hits.get());
        assertEquals(2, prefs.getNewVersion());
        assertEquals(NOTES, prefs.getUpdateVersionInfo());
        assertFalse(prefs.isForce());
    }

    /** Reads a request's head, up to its empty line. */
    private static void head(InputStream in) throws IOException {
        // run counts how far the stream is through CR LF CR LF: even counts expect '\r' and odd
        // counts '\n', any other byte resets it to 0, and 4 marks the empty line. For "GET /
        // ...\r\n\r\n", run goes 1, 2, 3, 4 and the loop stops; -1 ends it early.
        for (int c, run = 0; run < 4 && (c = in.read()) != -1; ) {
            run = c == (run % 2 == 0 ? '\r' : '\n') ? run + 1 : 0;
        }
    }

    /** The key and certificate that the replacement server ends the update host's TLS with. */
    private static SSLContext replacementCertificate() throws Exception {
        Path dir = Paths.get("stubs/server/tls");
        // The PEM armour lines are removed and the MIME decoder skips line breaks, leaving the DER
        // bytes of a PKCS#8 RSA key.
        byte[] key = Base64.getMimeDecoder().decode(new String(Files.readAllBytes(dir.resolve("key.pem")), "UTF-8")
                .replaceAll("-----[A-Z ]+-----", ""));
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(Files.newInputStream(dir.resolve("cert.pem")));
        // An empty in-memory PKCS12 store holds the single key entry with its certificate, under
        // the same password the key manager factory is given.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        char[] password = "changeit".toCharArray();
        keys.setKeyEntry("server", KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)),
                password, new Certificate[]{cert});
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are set, so null trust managers and a null random source fall back to
        // the provider defaults.
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }
}
