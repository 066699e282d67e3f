package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of the payment server (a billing service, not rebuilt): it answers POST /query/pay and
 * /query/charge, whose form carries OrderId and TransactionId. An order is always unpaid
 * (RetCode 0, PayResult WAIT); a query without an order id gets RetCode 1.
 * Start: java stubs/server/payserver/PayServer.java [port], port 8080 by default, on localhost.
 */
public class PayServer implements HttpHandler {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(new PayServer(), port);
        System.out.println("PayServer on http://localhost:" + port);
    }

    public static HttpServer start(PayServer handler, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/query/", handler);
        server.start();
        return server;
    }

    protected String answer(String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            return "{\"header\":{\"RetCode\":1}}";
        }
        return "{\"header\":{\"RetCode\":0},\"PayResult\":\"WAIT\"}";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String orderId = null;
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("OrderId")) {
                orderId = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        byte[] reply = answer(orderId).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
