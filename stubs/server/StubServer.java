// A stand-in for the app's backend (update check, remote config) and the YouTube Data API search, on localhost, for runs and tests.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Run from the repository root: java stubs/server/StubServer.java [port] [dataDir].
 * Data files (read on every request): update.json, remoteconfig.json, youtube.tsv.
 * It speaks HTTPS with the self-signed localhost certificate of localhost.p12 beside this file
 * (password "stubserver"), which the test runs trust (pom.xml).
 */
public class StubServer {

    static final int FALLBACK_PORT = 8089;
    static final String JSON = "application/json; charset=utf-8";
    static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        start(port, dataDir);
        System.out.println("stub server on https://localhost:" + port);
    }

    /** Binds localhost:port, starts serving files from dataDir; stop with server.stop(0). */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File("stubs/server/localhost.p12"))));
        server.createContext("/", ex -> {
            try {
                handle(ex, dataDir);
            } catch (Exception e) {
                send(ex, 500, "{\"error\":\"" + escape(String.valueOf(e)) + "\"}");
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    static SSLContext sslContext(File keystore) throws IOException {
        try (InputStream in = Files.newInputStream(keystore.toPath())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // One engine now sets up the JDK's TLS tables while its own providers lead: under a
            // Robolectric test, Conscrypt leads and those tables fail to set up.
            context.createSSLEngine();
            return context;
        } catch (Exception e) {
            throw new IOException("keystore " + keystore, e);
        }
    }

    /** The port from app_server_lib_port in src/main/res/values/strings.xml, else 8089. */
    public static int defaultPort() {
        try {
            String xml = read(new File("src/main/res/values/strings.xml"));
            Matcher m = Pattern.compile("<string\\s+name=\"app_server_lib_port\"\\s*>\\s*(\\d+)\\s*</string>").matcher(xml);
            return m.find() ? Integer.parseInt(m.group(1)) : FALLBACK_PORT;
        } catch (Exception e) {
            return FALLBACK_PORT;
        }
    }

    static void handle(HttpExchange ex, File dataDir) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String agent = ex.getRequestHeaders().getFirst("x-user-agent");
        if ("GET".equals(method) && path.endsWith("/application/update")) {
            send(ex, 200, update(agent, read(new File(dataDir, "update.json"))));
        } else if ("POST".equals(method) && path.endsWith("/remoteconfig")) {
            String answer = remoteConfig(agent, new String(readBody(ex.getRequestBody()), StandardCharsets.UTF_8),
                    read(new File(dataDir, "remoteconfig.json")));
            if (answer == null) {
                send(ex, 400, "{\"error\":\"bad device\"}");
            } else {
                send(ex, 200, answer);
            }
        } else if ("GET".equals(method) && path.equals("/youtube/v3/search")) {
            send(ex, 200, search(ex.getRequestURI().getRawQuery(), read(new File(dataDir, "youtube.tsv"))));
        } else {
            send(ex, 404, "{\"error\":\"not found\"}");
        }
    }

    // Update check: the file when its versionCode is newer than the caller's, else {}.
    static String update(String agent, String file) {
        Matcher caller = Pattern.compile("/\\s*(\\d+)\\s*$").matcher(agent == null ? "" : agent);
        Matcher offered = Pattern.compile("\"versionCode\"\\s*:\\s*\"?\\s*(\\d+)").matcher(file);
        if (!caller.find() || !offered.find()) {
            return "{}";
        }
        return Long.parseLong(offered.group(1)) > Long.parseLong(caller.group(1)) ? file : "{}";
    }

    // Remote config: decrypt the device, answer the encrypted config; null means bad request.
    static String remoteConfig(String agent, String body, String config) {
        try {
            String pkg = packageName(agent);
            String device = field(body, "device");
            String iv = field(body, "iv");
            if (pkg == null || device == null || iv == null) {
                return null;
            }
            byte[] salt = Base64.getMimeDecoder().decode(iv);
            String plain = new String(crypt(Cipher.DECRYPT_MODE, pkg, salt, Base64.getMimeDecoder().decode(device)));
            if (!plain.trim().startsWith("{")) {
                return null;
            }
            byte[] enc = crypt(Cipher.ENCRYPT_MODE, pkg, salt, config.getBytes());
            return "{\"content\":\"" + Base64.getEncoder().encodeToString(enc) + "\"}";
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] crypt(int mode, String pkg, byte[] salt, byte[] data) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
                .generateSecret(new PBEKeySpec(scramble(pkg).toCharArray()));
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(mode, key, new PBEParameterSpec(salt, 16));
        return cipher.doFinal(data);
    }

    static String scramble(String input) {
        char[] arr = input.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            char c = arr[i];
            int index = (int) ((int) Math.pow(7, i) % (i + 1));
            arr[i] = arr[index];
            arr[index] = c;
        }
        return new String(arr);
    }

    // "Android; net.brivabex.fm/fm;1.0/1" -> "net.brivabex.fm"
    static String packageName(String agent) {
        Matcher m = Pattern.compile(";\\s*([^/;]+)/").matcher(agent == null ? "" : agent);
        return m.find() ? m.group(1).trim() : null;
    }

    // A string field of a flat JSON object, with \n, \r, \/ and \\ unescaped.
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(1).replace("\\n", "\n").replace("\\r", "\r").replace("\\/", "/").replace("\\\\", "\\");
    }

    // YouTube search: videos whose title holds every word of q, in file order.
    static String search(String rawQuery, String tsv) throws IOException {
        String q = "";
        // The result count defaults to 25 and has no cap, whereas the YouTube Data API defaults to
        // 5 and accepts at most 50.
        int max = 25;
        // Only q and maxResults are read. Key, part, type and paging parameters are ignored, so no
        // API key is needed here, unlike the real endpoint.
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (pair.startsWith("q=")) {
                q = value;
            } else if (pair.startsWith("maxResults=")) {
                max = Integer.parseInt(value.trim());
            }
        }
        String[] words = q.trim().toLowerCase(Locale.ROOT).split("\\s+");
        StringBuilder out = new StringBuilder("{\"items\":[");
        int count = 0;
        for (String line : tsv.split("\r?\n")) {
            int tab = line.indexOf('\t');
            // An empty q yields no items here, and only titles are searched, each word as a
            // case-insensitive substring, in file order. The real search also answers without q
            // and ranks by relevance.
            if (q.trim().isEmpty() || tab < 0 || count >= max || !matches(line.substring(tab + 1), words)) {
                continue;
            }
            // Each item carries only its id and snippet.title. There is no etag, channel,
            // thumbnails, pageInfo or nextPageToken as in real responses.
            out.append(count++ > 0 ? "," : "")
                    .append("{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"").append(escape(line.substring(0, tab).trim()))
                    .append("\"},\"snippet\":{\"title\":\"").append(escape(line.substring(tab + 1).trim())).append("\"}}");
        }
        return out.append("]}").toString();
    }

    static boolean matches(String title, String[] words) {
        String lower = title.toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!lower.contains(w)) {
                return false;
            }
        }
        return true;
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", JSON);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
