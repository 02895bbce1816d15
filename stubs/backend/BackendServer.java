/*
 * Stand-in for the app's back-end HTTP API (and the media host its content names). The app keeps
 * its URLs: a run or test points the JVM's proxy settings at this server on 127.0.0.1
 * (installProxySettings), which takes the absolute-URI requests a proxy receives,
 * answers CONNECT by speaking TLS itself (a self-signed certificate from standin.p12) and routes
 * every request by its /Controller/action to Api, whose state is kept in memory and seeded from
 * seed.tsv. Pages (.html) and images (.png/.jpg) of the media URLs are made up on the fly.
 * Plain sockets, HTTP/1.1, one request per connection (Connection: close).
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {
    /** Password of the key store stubs/backend/standin.p12 (and of its one key, alias "standin"). */
    public static final String KEY_STORE_PASSWORD = "standin-pass";
    private static final String KEY_ALIAS = "standin";
    /** -Dbackend.log=true prints one line per request to stderr. */
    private static final boolean LOG = Boolean.getBoolean("backend.log");
    private static final String LOOPBACK = "127.0.0.1";

    private final Api api = new Api();
    private final SSLContext tls;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread t = new Thread(task, "backend-standin");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(int port) throws IOException, GeneralSecurityException {
        try (Reader seed = new InputStreamReader(resource("seed.tsv"), StandardCharsets.UTF_8)) {
            api.load(seed);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore(), KEY_STORE_PASSWORD.toCharArray());
        // The JDK's own provider, also where a host (Robolectric) has put another one first.
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(LOOPBACK));
        pool.execute(this::acceptLoop);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port), serving from a thread pool. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    /** The code the last Login/sendCaptcha made for phone (as a person reads the SMS), or null. */
    public String lastCaptcha(String phone) {
        return api.lastCaptcha(phone);
    }

    /** What the last Comment/reportComment recorded (as a moderator reads it), or null. */
    public String lastReport() {
        synchronized (api) {
            return api.reports.isEmpty() ? null : Json.write(api.reports.get(api.reports.size() - 1));
        }
    }

    /**
     * Run/test set-up, not app code: the JVM's proxy settings (http and https) name this server,
     * no host is exempt, and HttpsURLConnection trusts the stand-in's certificate.
     */
    public void installProxySettings() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", LOOPBACK);
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", LOOPBACK);
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        HttpsURLConnection.setDefaultSSLSocketFactory(trustingSocketFactory());
    }

    /** A socket factory that trusts the stand-in's self-signed certificate (and nothing else). */
    public static SSLSocketFactory trustingSocketFactory() {
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry(KEY_ALIAS, keyStore().getCertificate(KEY_ALIAS));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on args[0] (default: a free port), prints the port and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
        Thread.currentThread().join();
    }

    private static KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = resource("standin.p12")) {
            ks.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        return ks;
    }

    /** classpath:/backend/name, else stubs/backend/name from the working directory. */
    private static InputStream resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name);
        return in != null ? in : Files.newInputStream(Paths.get("stubs", "backend", name));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: a request, or a CONNECT tunnel that carries one request over TLS. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            Request req = Request.read(s.getInputStream());
            if (req == null) {
                return;
            }
            if (!req.method.equals("CONNECT")) {
                answer(req, "http", s.getOutputStream());
                return;
            }
            OutputStream out = s.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = req.target.replaceFirst(":\\d+$", "");
            try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), false)) {
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                Request inner = Request.read(ssl.getInputStream());
                if (inner != null) {
                    inner.host = host;
                    answer(inner, "https", ssl.getOutputStream());
                }
            }
        } catch (IOException e) {
            if (LOG) {
                System.err.println("backend: " + e);
            }
        }
    }

    private void answer(Request req, String scheme, OutputStream out) throws IOException {
        Response res = route(req);
        if (LOG) {
            System.err.println("backend: " + req.method + " " + scheme + "://" + req.host + req.path + " -> " + res.code);
        }
        String head = "HTTP/1.1 " + res.code + (res.code == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + res.type + "\r\nContent-Length: " + res.body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!req.method.equals("HEAD")) {
            out.write(res.body);
        }
        out.flush();
    }

    /**
     * /Controller/action/key/value... goes to Api (the userId pair of the tail is the caller);
     * *.html is an article page, *.png/*.jpg an image; anything else is 404.
     */
    private Response route(Request req) {
        List<String> seg = new ArrayList<>();
        for (String part : req.path.split("/")) {
            if (!part.isEmpty()) {
                seg.add(decode(part.replace("+", "%2B")));
            }
        }
        String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1).toLowerCase(Locale.ROOT);
        if (last.matches(".*\\.html?")) {
            String page = api.page(number(last.replaceAll("\\D", "")));
            if (page != null) {
                return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } else if (last.matches(".*\\.(png|jpe?g|gif)")) {
            return new Response(200, "image/png", png(req.path));
        } else if (seg.size() >= 2) {
            Map<String, String> tail = new HashMap<>();
            for (int i = 2; i + 1 < seg.size(); i += 2) {
                tail.put(seg.get(i), seg.get(i + 1));
            }
            Map<String, String> params = new LinkedHashMap<>();
            form(req.query, params);
            String type = req.headers.getOrDefault("content-type", "application/x-www-form-urlencoded");
            if (type.contains("x-www-form-urlencoded")) {
                form(new String(req.body, StandardCharsets.UTF_8), params);
            }
            String route = (seg.get(0) + "/" + seg.get(1)).toLowerCase(Locale.ROOT);
            Map<String, Object> envelope = api.call(route, params, number(tail.getOrDefault("userId", "0")));
            if (envelope != null) {
                return new Response(200, "application/json; charset=utf-8",
                        Json.write(envelope).getBytes(StandardCharsets.UTF_8));
            }
        }
        String msg = Json.write(Api.envelope(0, "no such resource: " + req.path, Api.map()));
        return new Response(404, "application/json; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    /** A small image whose colour comes from its path. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 48];
        Arrays.fill(pixels, 0x404040 | (path.hashCode() & 0xbfbfbf));
        image.setRGB(0, 0, 64, 48, pixels, 0, 64);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** Adds the name=value pairs of an application/x-www-form-urlencoded text (UTF-8). */
    private static void form(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** An HTTP/1.1 request (absolute-URI, origin-form or CONNECT target; a Content-Length body). */
    private static final class Request {
        String method, target, host = "", path = "/", query = "";
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        /** Reads byte by byte up to the body, so nothing of a following TLS handshake is taken. */
        static Request read(InputStream in) throws IOException {
            String line = line(in);
            while (line != null && line.isEmpty()) {
                line = line(in);
            }
            if (line == null) {
                return null;
            }
            Request r = new Request();
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            r.method = line.substring(0, first).toUpperCase(Locale.ROOT);
            r.target = (last > first ? line.substring(first + 1, last) : line.substring(first + 1)).trim();
            for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            String target = r.target;
            r.host = r.headers.getOrDefault("host", "");
            int scheme = target.indexOf("://");
            if (scheme > 0) {
                int slash = target.indexOf('/', scheme + 3);
                r.host = slash < 0 ? target.substring(scheme + 3) : target.substring(scheme + 3, slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            r.query = q < 0 ? "" : target.substring(q + 1);
            r.body = in.readNBytes((int) number(r.headers.getOrDefault("content-length", "0")));
            return r;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) {
                    return bytes.size() == 0 ? null : bytes.toString(StandardCharsets.UTF_8);
                }
                if (c != '\r') {
                    bytes.write(c);
                }
            }
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }
}
