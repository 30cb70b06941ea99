// Stands in for the app's API server, which can't be had here: GET /goods?channel=N&keyword=K searches
// the goods of stubs/goods.tsv, GET /hot_search ranks the keywords searched so far.
package apiserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class ApiServer {

    public static HttpServer start(int port) throws IOException {
        List<String> goods = Files.readAllLines(Paths.get("stubs/goods.tsv"));
        Map<String, Integer> counts = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/goods", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String channel = query.replaceAll(".*channel=([^&]*).*", "$1");
            String k = URLDecoder.decode(query.replaceAll(".*keyword=([^&]*).*", "$1"), UTF_8);
            if (!k.isEmpty()) {
                counts.merge(k, 1, Integer::sum);
            }
            send(ex, goods.stream().map(line -> line.split("\t"))
                    .filter(g -> g[0].equals(channel) && g[1].toLowerCase().contains(k.toLowerCase()))
                    .map(g -> Map.of("title", g[1], "price", g[2])));
        });
        server.createContext("/hot_search", ex -> send(ex, counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                .map(e -> Map.of("keyword", e.getKey(), "count", e.getValue()))));
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, Stream<?> data) throws IOException {
        byte[] body = new Gson().toJson(Map.of("data", data.toArray())).getBytes(UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
