package schoolportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Small working replacement of the school's web portal, for the tests and the start command: an
 * HTTPS server on this machine that answers the app's requests (/api/...) from the sample school in
 * stubs/portal/school.json (see Portal), serves the gallery images under /Gallery/, and an FTP
 * server (Apache FtpServer, on port 21 as the app has it, with TLS required before sign-in) that
 * takes the photo uploads, which are then served under /Gallery/ProfilePic/ and
 * /Gallery/NotificationPic/.
 *
 * The app is pointed at it by the system property "school.portal" (host:port), which start() sets.
 * Both servers use a key and certificate for localhost made at start, which start() makes this
 * JVM's trust store, so the app's connections check the portal as they would a real one.
 */
public class StubPortal {

    public static final String PROPERTY = "school.portal";
    static final File DATA_FILE = new File("stubs/portal/school.json");
    static final File GALLERY = new File("stubs/portal/Gallery");

    private static final String STORE_PASSWORD = "portal";

    private static HttpsServer https;
    private static FtpServer ftp;
    private static File uploads;
    private static Portal portal;

    /** Starts the portal once per JVM on a free port (or the given one) and points the app at it. */
    public static synchronized String start(int port) throws Exception {
        if (https == null) {
            portal = new Portal(DATA_FILE, "localhost");
            uploads = Files.createTempDirectory("portal-ftp").toFile();
            new File(uploads, "ProfilePic").mkdirs();
            new File(uploads, "NotificationPic").mkdirs();
            File keyStore = keyStore();
            startFtp(keyStore);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers(keyStore), null, null);
            https = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", StubPortal::handle);
            // a thread per exchange: one idle TLS connection does not hold up the others
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            System.setProperty(PROPERTY, "localhost:" + https.getAddress().getPort());
        }
        return System.getProperty(PROPERTY);
    }

    public static String start() throws Exception {
        return start(0);
    }

    /**
     * Forgets every change of the last run: the sample school is read again from its file, and the
     * uploaded photos are removed.
     */
    public static synchronized void reset() throws IOException {
        portal.load(DATA_FILE);
        for (String folder : new String[] {"ProfilePic", "NotificationPic"}) {
            for (File file : new File(uploads, folder).listFiles()) {
                file.delete();
            }
        }
    }

    /** The sample school as it stands now, for checking what the app sent. */
    public static Portal portal() {
        return portal;
    }

    /** A file that was uploaded over FTP, e.g. "ProfilePic/1001.jpg". */
    public static File uploaded(String path) {
        return new File(uploads, path);
    }

    /**
     * A key and self-signed certificate for localhost, made by the JDK's keytool, in a new PKCS12
     * store that this JVM then trusts.
     */
    private static File keyStore() throws Exception {
        File store = new File(Files.createTempDirectory("portal-tls").toFile(), "portal.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return store;
    }

    private static KeyManager[] keyManagers(File store) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, STORE_PASSWORD.toCharArray());
        return factory.getKeyManagers();
    }

    private static void startFtp(File keyStore) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(21);
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(keyStore);
        ssl.setKeystoreType("PKCS12");
        ssl.setKeystorePassword(STORE_PASSWORD);
        listener.setSslConfiguration(ssl.createSslConfiguration());
        factory.addListener("default", listener.createListener());
        // sign-in only after AUTH TLS, as a server that takes FTPS alone has it
        factory.setFtplets(Collections.<String, Ftplet>singletonMap("tls", new DefaultFtplet() {
            @Override
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
                if (!session.isSecure() && request.getCommand().matches("USER|PASS")) {
                    session.write(new DefaultFtpReply(FtpReply.REPLY_530_NOT_LOGGED_IN, "TLS required"));
                    return FtpletResult.SKIP;
                }
                return FtpletResult.DEFAULT;
            }
        }));
        BaseUser user = new BaseUser();
        user.setName(portal.ftpUser());
        user.setPassword(portal.ftpPassword());
        user.setHomeDirectory(uploads.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/Gallery/")) {
                serveFile(exchange, URLDecoder.decode(path.substring("/Gallery/".length()), "UTF-8"));
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String answer = portal.answer(path.startsWith("/api") ? path.substring(4) : path, query, body);
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = answer.startsWith("[") || answer.startsWith("{") ? "application/json" : "text/plain";
                send(exchange, 200, type + "; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Uploaded photos first, then the gallery's placeholder files; a thumbnail is served from its
     * full-size image.
     */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = name.contains("..") ? null : new File(uploads, name);
        if (file == null || !file.isFile()) {
            file = new File(GALLERY, name.replace("/ThumbnailImages/", "/"));
        }
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file.toPath()));
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the portal alone until stopped: java schoolportal.StubPortal [port]. */
    public static void main(String[] args) throws Exception {
        System.out.println("School portal at https://" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080) + "/api");
    }
}
