package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app maker's server (it can't be had): answers what the SDK
 * (com.raldator.zh.bafenyilib) and the pay library (PayRequest/APIFunction) ask, on 127.0.0.1:
 * the time, the remote parameters, the agreement/privacy/feedback pages, order creation for
 * WeChat Pay and Alipay, the pay result and error reports. No payment can reach it, so every
 * order stays unpaid. Parameters, merchant ids and pages come from settings.json beside this
 * file (or the file named by the system property sdkserver.settings), read from the project
 * directory.
 * <p>
 * start(port) (0 for a free port) also points the SDK's setting, the system property
 * sdk.server.url, at this server.
 */
public final class SdkServer {
    public static final String SETTINGS_PROPERTY = "sdkserver.settings";
    public static final String DEFAULT_SETTINGS = "stubs/sdkserver/settings.json";

    /** The error reports received, oldest first. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final JsonObject settings;
    private final AtomicLong orderCount = new AtomicLong();
    private final Gson gson = new Gson();

    private SdkServer(HttpServer server, JsonObject settings) {
        this.server = server;
        this.settings = settings;
    }

    public static SdkServer start(int port) throws IOException {
        JsonObject settings;
        try (Reader reader = new InputStreamReader(new FileInputStream(System.getProperty(SETTINGS_PROPERTY, DEFAULT_SETTINGS)), StandardCharsets.UTF_8)) {
            settings = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SdkServer sdkServer = new SdkServer(http, settings);
        http.createContext("/", sdkServer::handle);
        http.start();
        System.setProperty("sdk.server.url", sdkServer.getUrl());
        return sdkServer;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "/rest/comm/v1/timestamp":
                answer(exchange, "success", gson.toJsonTree(String.valueOf(System.currentTimeMillis() / 1000)));
                break;
            case "/rest/comm/v1/params":
                answerChecked(exchange, query, settings.get("params"), "appId", "timeStamp", "sign");
                break;
            case "/rest/pay/v1/wxAppPay":
                answerChecked(exchange, query, wechatOrder(), "appId", "timeStamp", "sign", "goodsCode", "goodsName", "amount");
                break;
            case "/rest/pay/v2/aliAppPay":
                answerChecked(exchange, query, alipayOrder(query), "appId", "timeStamp", "sign", "goodsCode", "goodsName", "amount");
                break;
            case "/rest/pay/v1/result":
                String missing = missing(query, "appId", "timeStamp", "sign", "goodsCode");
                answer(exchange, missing == null ? "unpaid" : missing, null);
                break;
            case "/rest/ex/v1/report":
                reports.add(query);
                answer(exchange, "success", null);
                break;
            default:
                JsonObject pages = settings.getAsJsonObject("pages");
                String page = path.startsWith("/page/") ? path.substring("/page/".length()) : "";
                if (pages.has(page)) {
                    send(exchange, 200, "text/html; charset=utf-8", pages.get(page).getAsString());
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found");
                }
        }
    }

    private void answerChecked(HttpExchange exchange, Map<String, String> query, JsonElement data, String... keys) throws IOException {
        String missing = missing(query, keys);
        answer(exchange, missing == null ? "success" : missing, missing == null ? data : null);
    }

    private static String missing(Map<String, String> query, String... keys) {
        for (String key : keys) {
            String value = query.get(key);
            if (value == null || value.isEmpty()) {
                return "missing " + key;
            }
        }
        return null;
    }

    private JsonObject wechatOrder() {
        JsonObject wechat = settings.getAsJsonObject("wechat");
        String outTradeNo = newOrderNumber();
        JsonObject order = new JsonObject();
        order.addProperty("appid", wechat.get("appid").getAsString());
        order.addProperty("partnerid", wechat.get("partnerid").getAsString());
        order.addProperty("prepayid", "wx" + outTradeNo);
        order.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("packageValue", "Sign=WXPay");
        // Signing needs the merchant's key, which this stand-in does not have.
        order.addProperty("sign", "");
        order.addProperty("outTradeNo", outTradeNo);
        order.addProperty("createDate", now());
        return order;
    }

    private JsonObject alipayOrder(Map<String, String> query) throws IOException {
        String outTradeNo = newOrderNumber();
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", outTradeNo);
        content.addProperty("total_amount", query.get("amount"));
        content.addProperty("subject", query.get("goodsName"));
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String createDate = now();
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("createDate", createDate);
        payInfo.addProperty("outTradeNo", outTradeNo);
        JsonObject order = new JsonObject();
        order.addProperty("data", "app_id=" + encode(settings.get("alipayAppId").getAsString())
                + "&biz_content=" + encode(content.toString()) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + encode(createDate) + "&version=1.0");
        order.add("payInfo", payInfo);
        return order;
    }

    private String newOrderNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", orderCount.incrementAndGet());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private void answer(HttpExchange exchange, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", "200");
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
