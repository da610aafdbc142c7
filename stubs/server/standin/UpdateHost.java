package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's update host (http://updates.example/daijia/android/, UpdateUtil), which
 * can't be had here. It serves version.js (a JSON array whose first object names the version and
 * its apk) and that apk, on 127.0.0.1:80; the test JVM's host table (src/test/resources/hosts,
 * -Djdk.net.hosts.file in pom.xml) maps updates.example there.
 *
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=standin.UpdateHost
 *        -Dexec.classpathScope=test -Dexec.args="2 path/to/app.apk"
 * (the app on a device reaches it only where its resolver maps updates.example to this machine)
 */
public final class UpdateHost {

    public static final String APK = "logistics.apk";
    private static HttpServer http;

    /** Serves version verCode (name "verCode.0") and its apk; a running host is stopped first. */
    public static synchronized void start(int verCode, byte[] apk) throws IOException {
        stop();
        byte[] js = ("[{\"verCode\":\"" + verCode + "\",\"verName\":\"" + verCode + ".0\",\"apkname\":\"" + APK + "\"}]")
                .getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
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

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Files.readAllBytes(Paths.get(args[1])));
        System.out.println("update host: http://127.0.0.1:80/daijia/android/version.js");
    }
}
