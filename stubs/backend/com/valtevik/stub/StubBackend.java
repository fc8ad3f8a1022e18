/*
 * Stand-in for the SDK's backend server, which can't be reached from here. A small HTTP server on
 * 127.0.0.1 (ephemeral port) that answers unite/login, unite/submit_order, unite/role_up,
 * unite/online and unite/show_notice in the JSON shapes the SDK parses, every answer computed from
 * the request. It keeps the requests it got for a test to read. Point the SDK at it with the
 * developer config keys from addressConfig().
 */
package com.valtevik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubBackend {

    /** One request as the server got it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String testHeader;

        Request(String path, Map<String, String> params, String testHeader) {
            this.path = path;
            this.params = params;
            this.testHeader = testHeader;
        }
    }

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, String> gameUids = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile boolean noticeOpen = true;
    private volatile String webChannelUrl = "";
    private int orderCount = 0;
    private HttpServer server;

    public StubBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** The developer config keys that point the SDK at this server. */
    public Map<String, String> addressConfig() {
        Map<String, String> config = new HashMap<>();
        config.put("qnAgg_url_auth", url("unite/login"));
        config.put("qnAgg_url_order", url("unite/submit_order"));
        config.put("qnAgg_url_submit", url("unite/role_up"));
        config.put("qnAgg_url_online", url("unite/online"));
        config.put("qnAgg_url_showNotice", url("unite/show_notice"));
        return config;
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals("/" + path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** Forgets every token issued, so that later requests are refused. */
    public void revokeTokens() {
        tokens.clear();
    }

    public void setNoticeOpen(boolean open) {
        noticeOpen = open;
    }

    public void setWebChannelUrl(String url) {
        webChannelUrl = url;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
        requests.add(new Request(path, params, exchange.getRequestHeaders().getFirst("unite-test")));
        String body;
        String type = "application/json; charset=utf-8";
        try {
            switch (path) {
                case "/unite/login":
                    body = login(params);
                    break;
                case "/unite/submit_order":
                    body = order(params);
                    break;
                case "/unite/role_up":
                case "/unite/online":
                    body = needToken(params) ? answer(1, "ok", null) : refuseToken();
                    break;
                case "/unite/show_notice":
                    body = answer(1, "ok", new JSONObject().put("is_open", noticeOpen ? "Y" : "N")
                            .put("notice_url", url("notice.html")));
                    break;
                case "/notice.html":
                    body = "<html><body><h3>公告</h3></body></html>";
                    type = "text/html; charset=utf-8";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (Exception e) {
            body = "{\"code\":0,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String login(Map<String, String> params) throws Exception {
        String channelUid = params.get("channel_uid");
        if (channelUid == null || channelUid.isEmpty()) {
            return answer(0, "channel_uid不能为空", null);
        }
        String gameUid;
        boolean register;
        synchronized (gameUids) {
            register = !gameUids.containsKey(channelUid);
            if (register) {
                gameUids.put(channelUid, String.valueOf(100000 + gameUids.size()));
            }
            gameUid = gameUids.get(channelUid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JSONObject data = new JSONObject()
                .put("id", gameUid)
                .put("game_uid", gameUid)
                .put("channel_uid", channelUid)
                .put("token", token)
                .put("extension", params.containsKey("extension") ? params.get("extension") : "")
                .put("isRegister", register ? "1" : "0");
        return answer(1, "ok", data);
    }

    private String order(Map<String, String> params) throws Exception {
        if (!needToken(params)) {
            return refuseToken();
        }
        String orderCode;
        synchronized (this) {
            orderCode = "ORD" + System.currentTimeMillis() + (++orderCount);
        }
        JSONObject data = new JSONObject()
                .put("order_code", orderCode)
                .put("call_back", valueOf(params, "call_back"))
                .put("extension", valueOf(params, "extension"))
                .put("product_price", valueOf(params, "product_price"))
                .put("product_count", valueOf(params, "product_count"))
                .put("url_web_channel", webChannelUrl);
        return answer(1, "ok", data);
    }

    private boolean needToken(Map<String, String> params) {
        String token = params.get("token");
        return token != null && tokens.contains(token);
    }

    private static String refuseToken() throws Exception {
        return answer(0, "token无效，请重新登录", null);
    }

    private static String valueOf(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String answer(int code, String msg, JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
