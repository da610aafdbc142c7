package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's update host (https://updates.example/daijia/android/, UpdateUtil), which
 * can't be had here. It serves version.js (a JSON array whose first object names the version and
 * its apk) and that apk over HTTPS on 127.0.0.1:443, with the key and certificate for
 * updates.example that the build writes to target/updates.p12 (keytool, pom.xml); the test JVM's
 * host table (src/test/resources/hosts, -Djdk.net.hosts.file in pom.xml) maps updates.example
 * there, and its trust store (-Djavax.net.ssl.trustStore) is that file.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=standin.UpdateHost
 *        -Dexec.classpathScope=test -Dexec.args="2 path/to/app.apk"
 * (the app on a device reaches it only where its resolver maps updates.example to this machine
 * and it trusts that certificate)
 */
public final class UpdateHost {

    public static final String APK = "logistics.apk";
    private static final String KEYSTORE = "target/updates.p12";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static HttpsServer http;

    /** Serves version verCode (name "verCode.0") and its apk; a running host is stopped first. */
    public static synchronized void start(int verCode, byte[] apk) throws IOException {
        stop();
        byte[] js = ("[{\"verCode\":\"" + verCode + "\",\"verName\":\"" + verCode + ".0\",\"apkname\":\"" + APK + "\"}]")
                .getBytes(StandardCharsets.UTF_8);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/daijia/android/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/daijia/android/".length());
            byte[] body = name.equals("version.js") ? js : name.equals(APK) ? apk : null;
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        http.start();
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Files.readAllBytes(Paths.get(args[1])));
        System.out.println("update host: https://127.0.0.1:443/daijia/android/version.js");
    }
}
