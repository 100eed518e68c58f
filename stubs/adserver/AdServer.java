/*
 * Stand-in for the ad server, `java stubs/adserver/AdServer.java PORT FILE`: prints each request, and answers
 * with the raw response in FILE (status line, headers, blank line, body), read anew each time.
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.getRequestHeaders().forEach((name, values) -> System.out.println(name + ": " + values));
            System.out.println(new String(exchange.getRequestBody().readAllBytes()) + "\n");
            String[] response = Files.readString(Paths.get(args[1])).split("\r?\n\r?\n", 2);
            String[] lines = response[0].split("\r?\n");
            for (int i = 1; i < lines.length; i++) {
                String[] header = lines[i].split(":", 2);
                exchange.getResponseHeaders().add(header[0], header[1].trim());
            }
            byte[] body = response.length > 1 ? response[1].getBytes() : new byte[0];
            exchange.sendResponseHeaders(Integer.parseInt(lines[0].split(" ")[1]), body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
