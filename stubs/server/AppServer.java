/*
 * Replacement for the app's server, which can't be had here: serves the ad list that
 * AppAdListBiz asks for. Run with plain java from the project folder:
 *   java -Donlyou.server=http://127.0.0.1:18081/onlyou-weixin/app stubs/server/AppServer.java
 * It listens on the port and path of that setting (the one AppConfig.IP_PORT reads), answers a POST
 * of <path>/request/getAppAdList.json with {"success":true,"info":[...]} holding the ads in
 * stubs/server/ads.json (or the file named by -Donlyou.ads), and {"success":false,"message":...}
 * for anything else.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppServer {

    public static void main(String[] args) throws IOException {
        start(System.getProperty("onlyou.server", "http://127.0.0.1:18081/onlyou-weixin/app"),
                System.getProperty("onlyou.ads", "stubs/server/ads.json"));
    }

    /** Starts the server for the base URL, reading the ads from the data file at each request. */
    public static HttpServer start(String baseUrl, final String adsFile) throws IOException {
        URI base = URI.create(baseUrl);
        final String adListPath = base.getPath() + "/request/getAppAdList.json";
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String body;
            if ("POST".equals(exchange.getRequestMethod())
                    && adListPath.equals(exchange.getRequestURI().getPath())) {
                String ads = new String(Files.readAllBytes(Paths.get(adsFile)), StandardCharsets.UTF_8);
                body = "{\"success\":true,\"info\":" + ads.trim() + "}";
            } else {
                body = "{\"success\":false,\"message\":\"no such service: "
                        + exchange.getRequestURI().getPath().replace("\"", "") + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("onlyou server replacement at " + baseUrl);
        return server;
    }
}
