/*
 * Runs the main screen's update check and the channel-config fetch against LocalHosts, a loopback
 * server that the JVM's default proxy selector sends the named hosts to. LocalHosts makes a key
 * pair with keytool and installs, as the default HTTPS socket factory, a context that trusts only
 * that certificate. It then serves bodies from its files map and logs each requested URL in asked.
 * close puts back the previous selector and factory, so each test holds it in try-with-resources.
 * startMain brings a new install to the main screen, and awaitUpdateCheck waits on
 * AppUtils.stopped before draining the main looper, so tests can then read what the check showed.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.listeners.BackgroundTask;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main screen's update check and the channel config, against the hosts the code names, which
 * a small server on this machine answers for the test. The JVM's own TLS serves the HTTPS host:
 * Robolectric's Conscrypt provider stays out, as SunJSSE fails to start with it in front.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdateCheckTest {
    /**
     * Files are matched on the full URL, so each key is built from this base, a ver_ or url_
     * prefix, PACKAGE and .txt.
     */
    private static final String VERSIONS = "https://updates.example/version/gzdsq/";
    private static final String PACKAGE = "com.ixnelor.android.gzdsq_huawei";

    /**
     * This machine in place of the named hosts: the JVM's proxy setting sends requests for them to
     * a server here. It answers HTTP requests itself and HTTPS ones after the CONNECT, over TLS
     * with a certificate keytool makes for those names, which the JVM trusts while this is open.
     */
    static final class LocalHosts implements Closeable {
        /** Bodies by URL; any other URL gets 404. */
        final Map<String, String> files = new ConcurrentHashMap<>();
        /**
         * Holds every URL answered, 404s included, in arrival order; it is synchronized because
         * each connection runs on its own thread.
         */
        final List<String> asked = Collections.synchronizedList(new ArrayList<>());
        /**
         * Port 0 takes any free port, and binding to loopback keeps the server off the network.
         */
        private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        /**
         * These are read before the constructor replaces them, so close can put them back.
         */
        private final ProxySelector previousProxies = ProxySelector.getDefault();
        private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

        LocalHosts(String... names) throws Exception {
            File store = new File(Files.createTempDirectory("hosts").toFile(), "hosts.p12");
            // Each name becomes a dns entry, e.g. names a and b give SAN=dns:a,dns:b; HTTPS
            // hostname checks match these entries, so one certificate covers every routed name.
            String san = "SAN=dns:" + String.join(",dns:", names);
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + names[0],
                    "-ext", san, "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret",
                    "-keypass", "secret").redirectErrorStream(true).start();
            // Output is drained before waitFor so a full pipe cannot stall keytool; the text
            // itself is dropped.
            keytool.getInputStream().readAllBytes();
            // A failed keytool run stops the test here rather than at the keystore load.
            assertEquals(0, keytool.waitFor());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "secret".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "secret".toCharArray());
            // The trust store holds only the new certificate. Once installed as the default
            // factory, the same context is the client side too, so HTTPS clients accept this
            // server's certificate.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("host", keys.getCertificate("host"));
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(trusted);
            tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);

            List<String> routed = Arrays.asList(names);
            SocketAddress here = server.getLocalSocketAddress();
            // Only the listed hosts go to the local server as an HTTP proxy; every other URI keeps
            // the previous selection.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return routed.contains(uri.getHost()) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, here))
                            : previousProxies.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            // Connections opened after this line use the local context.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            // Accepts until server.close makes accept throw, which ends the loop. Each client is
            // served on its own thread, so one open tunnel does not hold up the next request.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = server.accept();
                        new Thread(() -> serve(client)).start();
                    }
                } catch (IOException closed) {
                }
            });
            // A daemon thread does not keep the JVM alive if close is never reached.
            accept.setDaemon(true);
            accept.start();
        }

        /** The first line of a request, its headers read past. */
        private static String readHead(InputStream in) throws IOException {
            // Reads one byte at a time so nothing past the blank line is consumed: after a
            // CONNECT, the TLS handshake follows on the same stream, and a buffered reader would
            // swallow it.
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                // ISO-8859-1 maps each byte to one char, so the text tracks exactly the bytes
                // read.
                String text = head.toString(StandardCharsets.ISO_8859_1);
                if (text.endsWith("\r\n\r\n")) {
                    return text.substring(0, text.indexOf("\r\n"));
                }
            }
            // The stream ended before the blank line that closes the headers.
            throw new IOException("request cut short");
        }

        private void answer(OutputStream out, String url) throws IOException {
            asked.add(url);
            String body = files.get(url);
            // A URL with no body gets 404 and an empty body.
            String status = body == null ? "404 Not Found" : "200 OK";
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // Content-Length lets the client read exactly the body, and Connection: close stops it
            // from reusing the socket, which serve closes after one answer.
            out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        }

        private void serve(Socket client) {
            try (Socket socket = client) {
                String[] request = readHead(socket.getInputStream()).split(" ");
                if (!request[0].equals("CONNECT")) {
                    answer(socket.getOutputStream(), request[1]);
                    return;
                }
                // After this reply the client starts TLS on the same socket.
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                // The CONNECT target is host:port and the port is cut off, e.g. name:443 gives
                // name.
                String host = request[1].substring(0, request[1].indexOf(':'));
                // Layers TLS over the accepted socket; with autoClose true, closing the TLS socket
                // closes that socket too.
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, socket.getPort(), true)) {
                    // This side answers the handshake, so it runs in server mode.
                    secure.setUseClientMode(false);
                    // Inside the tunnel the request line has only the path, so the full https URL
                    // is rebuilt from host and path to look up files.
                    String path = readHead(secure.getInputStream()).split(" ")[1];
                    answer(secure.getOutputStream(), "https://" + host + path);
                }
            } catch (IOException e) {
            }
        }

        /** The names stay routed here, but nothing answers any more. */
        void silence() throws IOException {
            // Once closed, routed requests find no listener and fail, and asked stops growing.
            server.close();
        }

        @Override
        public void close() throws IOException {
            // Restores the JVM-wide settings this instance changed, so later tests see what they
            // had before.
            ProxySelector.setDefault(previousProxies);
            HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
            server.close();
        }
    }

    /** A new install started past the consent dialog; the process has not checked for updates yet. */
    private static LaunchApp startMain() throws Exception {
        // awaitUpdateCheck waits while this flag is true; it is cleared first so a value left by
        // an earlier test cannot make that wait fail.
        AppUtils.stopped = false;
        SettingsTest.freshInstall();
        LaunchApp run = new LaunchApp();
        run.startLauncher();
        SettingsTest.open(run, "okbutton");
        awaitUpdateCheck(run);
        return run;
    }

    /** Lets the update check started by the main screen end and hand over its answer. */
    private static void awaitUpdateCheck(LaunchApp run) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds in all.
        for (int i = 0; i < 500 && AppUtils.stopped; i++) {
            Thread.sleep(20);
        }
        assertFalse("the update check did not end", AppUtils.stopped);
        // Runs the work the check posted to the main thread, such as showing its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionOnTheUpdateHostShowsTheUpdateDialog() throws Exception {
        try (LocalHosts hosts = new LocalHosts("updates.example")) {
            // The next test treats 1 as the installed version, so 2 counts as newer.
            hosts.files.put(VERSIONS + "ver_" + PACKAGE + ".txt", "2");
            // The body is the download URL and a note joined by ####; the title below shows the
            // version, two spaces and then the note.
            hosts.files.put(VERSIONS + "url_" + PACKAGE + ".txt", "https://updates.example/gzdsq.apk####Faster start");
            LaunchApp run = startMain();
            assertEquals(MainActivityShow.class, run.top().getClass());
            String title = run.app.getString(R.string.faxian) + "2  Faster start" + run.app.getString(R.string.shifoudakai);
            // On failure the message lists every text on screen.
            assertTrue(run.texts().toString(), run.texts().contains(title));
            run.tap("okbutton");
            // elsewhere holds intents sent outside the app; the last one is the view intent for
            // the URL before ####.
            Intent page = run.elsewhere.get(run.elsewhere.size() - 1);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://updates.example/gzdsq.apk", page.getDataString());
        }
    }

    @Test
    public void sameVersionOrNoAnswerLeavesTheMainScreenAsItIs() throws Exception {
        try (LocalHosts hosts = new LocalHosts("updates.example")) {
            hosts.files.put(VERSIONS + "ver_" + PACKAGE + ".txt", "1");
            hosts.files.put(VERSIONS + "url_" + PACKAGE + ".txt", "https://updates.example/gzdsq.apk####Same");
            LaunchApp run = startMain();
            // Both the ver_ and url_ files are fetched even when the version matches.
            assertEquals(2, hosts.asked.size());
            // The top window is the top activity's own decor view, so no dialog opened.
            assertTrue(run.window() == run.top().getWindow().getDecorView());

            hosts.silence();
            // The restart runs a new check that cannot connect. It must still end quietly, and
            // asked stays at 2 because nothing was served.
            run = SettingsTest.restart(run);
            awaitUpdateCheck(run);
            assertEquals(MainActivityShow.class, run.top().getClass());
            assertTrue(run.window() == run.top().getWindow().getDecorView());
            assertEquals(2, hosts.asked.size());
        }
    }

    @Test
    public void channelConfigComesFromItsHostButNotPastTheTrialDate() throws Exception {
        // This is plain HTTP, so the server answers it from the non-CONNECT branch.
        String config = "http://config.example/qudao/app/huawei.txt";
        try (LocalHosts hosts = new LocalHosts("config.example", "updates.example")) {
            hosts.files.put(config, "1");
            // Started today, past the date checkTrial names: the app does not ask for it.
            LaunchApp run = startMain();
            assertFalse(hosts.asked.contains(config));
            assertTrue(AlarmApplication.checkTrial(run.top()));

            // What checkTrial starts before that date, for the channel in the manifest.
            String channel = run.app.getPackageManager().getApplicationInfo(run.app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            // run is called on the test thread, so the request is over and the flag is set by the
            // time it returns; nothing needs to wait.
            new BackgroundTask(channel, 1).run();
            assertTrue(hosts.asked.contains(config));
            // A body of 1 sets the flag, and the body 0 put below clears it again.
            assertTrue(AlarmApplication.umengChecked);
            assertTrue(AlarmApplication.checkTrial(run.top()));
            hosts.files.put(config, "0");
            new BackgroundTask(channel, 1).run();
            assertFalse(AlarmApplication.umengChecked);
        } finally {
            // The flag is static and outlives this test, so it is reset even when an assertion
            // fails.
            AlarmApplication.umengChecked = false;
        }
    }
}
