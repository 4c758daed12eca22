// Loopback stub server standing in for the app's two remote services: the ads/app config JSON (GET /ads.json)
// and the Pinterest-widget-like board pins API (GET /v3/pidgets/boards/.../<album>/pins/), whose photo lists are
// built from the image files in <dataDir>/albums/<album>/ and served back from here (GET /images/<album>/<file>).
// Run: java stubs/server/StubServer.java <port> [dataDir]   (JDK only; binds 127.0.0.1)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class StubServer {

    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir, server.getAddress().getPort());
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir, int port) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        if (!"GET".equals(exchange.getRequestMethod())) {
            notFound(exchange);
        } else if (path.equals("/ads.json")) {
            sendFile(exchange, new File(dataDir, "ads.json"), "application/json; charset=utf-8");
        } else if (parts.length == 3 && parts[0].equals("images") && safe(parts[1]) && safe(parts[2])) {
            File file = new File(new File(new File(dataDir, "albums"), parts[1]), parts[2]);
            sendFile(exchange, file, contentType(parts[2]));
        } else if (parts.length >= 5 && parts[0].equals("v3") && parts[1].equals("pidgets") && parts[2].equals("boards")
                && parts[parts.length - 1].equals("pins") && safe(parts[parts.length - 2])) {
            // Only the board segment chooses the album, and any owner segments before it are
            // ignored, whereas the real boards API finds a board by its owner and name.
            String album = parts[parts.length - 2];
            File dir = new File(new File(dataDir, "albums"), album);
            if (!dir.isDirectory()) {
                notFound(exchange);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port;
            send(exchange, 200, "application/json; charset=utf-8", pins(dir, album, host).getBytes(StandardCharsets.UTF_8));
        } else {
            notFound(exchange);
        }
    }

    private static String pins(File dir, String album, String host) {
        File[] files = dir.listFiles((d, name) -> contentType(name) != null);
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder json = new StringBuilder("{\"status\":\"success\",\"data\":{\"pins\":[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            // Both image sizes below point at this one unscaled file, whereas the real API gives
            // each size key its own scaled image.
            String url = quote("http://" + host + "/images/" + album + "/" + name);
            if (i > 0) json.append(',');
            json.append("{\"id\":").append(quote(album + "-" + name))
                    .append(",\"created_at\":").append(quote(format.format(new Date(files[i].lastModified()))))
                    .append(",\"images\":{\"237x\":{\"url\":").append(url)
                    .append("},\"564x\":{\"url\":").append(url).append("}}}");
        }
        return json.append("]}}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static boolean safe(String segment) {
        return !segment.equals(".") && !segment.equals("..") && !segment.contains("\\");
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        return null;
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (type == null || !file.isFile()) notFound(exchange);
        else send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = start(port, dataDir);
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ (data: " + dataDir.getAbsolutePath() + ")");
    }
}
