// Stand-in for the wait-times web server (each office's XML feed and the two update lists) and for
// the VEIP queue camera, which can't be reached here. Everything it serves comes from a data folder:
//   waittimes.tsv          rows of: short name, service element, waiting customers, wait time (s), max wait time (s)
//   mvainformations.txt    the office update list, served as it is
//   veiplocations.txt      the VEIP station update list, served as it is
//   queue-<n>.png          the queue camera's picture of the station with county number n
// Start: java stubs/waittimes-server/WaitTimesServer.java <port> <data folder>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WaitTimesServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " on 127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sebin/customerwaittimes/MobileXML/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
            if (name.endsWith("WT.xml")) {
                send(exchange, "text/xml", feed(data, name.substring(0, name.length() - "WT.xml".length())));
            } else if (name.equals("mvainformations.txt") || name.equals("veiplocations.txt")) {
                send(exchange, "text/plain", read(data.resolve(name)));
            } else {
                send(exchange, "text/plain", null);
            }
        });
        server.createContext("/cam/queue.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String number = query == null ? "" : query.replaceFirst("^(.*&)?s=([^&]*).*$", "$2");
            // Plain bytes: the app reads them with URL.getContent(), which on a desktop JVM turns an
            // image/* answer into an AWT image instead of the stream that Android gives.
            send(exchange, "application/octet-stream", read(data.resolve("queue-" + number + ".png")));
        });
        server.start();
        return server;
    }

    /** The office's XML document, built from its rows of waittimes.tsv; null when it has none. */
    private static byte[] feed(Path data, String shortName) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<WaitTimes>\n");
        Path rows = data.resolve("waittimes.tsv");
        boolean found = false;
        for (String line : Files.isRegularFile(rows) ? Files.readAllLines(rows, StandardCharsets.UTF_8) : List.<String>of()) {
            String[] row = line.split("\t");
            if (row.length == 5 && row[0].equals(shortName)) {
                found = true;
                xml.append("<").append(row[1]).append(">")
                        .append("<WaitingCustomers>").append(row[2]).append("</WaitingCustomers>")
                        .append("<WaitTime>").append(row[3]).append("</WaitTime>")
                        .append("<MaxWaitTime>").append(row[4]).append("</MaxWaitTime>")
                        .append("</").append(row[1]).append(">\n");
            }
        }
        String now = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date());
        xml.append("<LastUpdated>").append(now).append("</LastUpdated>\n</WaitTimes>\n");
        return found ? xml.toString().getBytes(StandardCharsets.UTF_8) : null;
    }

    private static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** Sends the body, or 404 when there is none. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
