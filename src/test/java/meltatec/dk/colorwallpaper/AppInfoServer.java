package meltatec.dk.colorwallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the app-info backend stand-in (the files of stubs/appinfo, or another folder) over HTTP on
 * 127.0.0.1 and points the system property appinfo.home at it. "APPINFO_HOME" in a JSON file is
 * served as the server's own address, so that the image links lead back to it.
 */
public class AppInfoServer implements HttpHandler {
    public static final File STUB_FOLDER = new File("stubs/appinfo");

    private final HttpServer server;
    private final File folder;
    private final String home;

    public AppInfoServer(File folder) throws IOException {
        this.folder = folder;
        // Port 0 lets the system pick a free port, so several servers or test runs never clash;
        // home is read back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        home = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this);
        server.start();
        // Set only after start, so code that reads appinfo.home always finds a listening server.
        System.setProperty("appinfo.home", home);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The request path is taken below folder. Anything that is not a plain file, folders
        // included, gets a 404.
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            // Only JSON is rewritten, so images are served byte for byte. Every "APPINFO_HOME" in
            // the file becomes this server's address.
            body = new String(body, StandardCharsets.UTF_8).replace("APPINFO_HOME", home).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        // The length has to be the byte count after the replacement, not the size of the file.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
