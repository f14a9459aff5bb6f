package com.xiaomi.gamecenter.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the channel's session verification server, served on this machine at the app's
 * "verifyUrl". It answers errcode 200 with the account's adult and age only for the session that
 * MiCommplatform last issued to the uid, signed with the app's secret (HMAC-SHA1 in hex over the
 * other params, sorted, as "k=v&..."); anything else gets another errcode and an errMsg.
 */
public class VerifyServer {

    public static HttpServer start(String verifyUrl, final String appId, final String appSecret) throws IOException {
        URI uri = URI.create(verifyUrl);
        // Only the port and path of verifyUrl are used: the host is ignored and the server listens
        // on the loopback address, so the URL must point at this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            Map<String, String> params = new TreeMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String signature = params.remove("signature");
            String[] account = MiCommplatform.getInstance().sessions.get(String.valueOf(params.get("uid")));
            String answer;
            if (!appId.equals(params.get("appId")) || !sign(params, appSecret).equals(signature)) {
                answer = "{\"errcode\":1515,\"errMsg\":\"bad signature\"}";
            } else if (account == null || !account[0].equals(params.get("session"))) {
                answer = "{\"errcode\":1525,\"errMsg\":\"invalid session\"}";
            } else {
                answer = "{\"errcode\":200,\"errMsg\":\"\",\"age\":\"" + account[1] + "\",\"adult\":\"" + account[2] + "\"}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return String.format("%040x", new BigInteger(1, mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return "";
        }
    }
}
