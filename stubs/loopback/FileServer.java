/*
 * Stand-in for the remote servers the app talks to (the WebDAV server and the update host): a small
 * HTTP file server on 127.0.0.1. GET serves the file under the root folder at the request path, PUT
 * stores the request body there. Run it with: FileServer <root folder> [port]
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {
    private final File root;
    private final HttpServer server;

    public FileServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The server's address, ending in "/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getRawPath()).getCanonicalFile();
        try (exchange) {
            if (!file.getPath().startsWith(root.getPath())) {
                exchange.sendResponseHeaders(403, -1);
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                // Missing parent folders are made here, whereas a WebDAV server answers 409 to a
                // PUT whose parent collection is missing.
                file.getParentFile().mkdirs();
                try (InputStream in = exchange.getRequestBody()) {
                    Files.write(file.toPath(), in.readAllBytes());
                }
                exchange.sendResponseHeaders(201, -1);
            } else if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
                byte[] data = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            } else {
                // Any other method, such as WebDAV's PROPFIND, MKCOL or DELETE, gets 404 here,
                // where a WebDAV server would handle it.
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        FileServer server = new FileServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("serving " + args[0] + " at " + server.url());
    }
}
