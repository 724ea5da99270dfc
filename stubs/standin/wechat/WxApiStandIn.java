// Stand-in for WeChat's OAuth web API (sns/oauth2/access_token, sns/userinfo) on 127.0.0.1, state in memory.
package standin.wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A code is exchanged for an access token and the openid of the user it stands for (one user per code);
 * userinfo answers that user's openid, unionid and nickname. Errors answer {"errcode":..,"errmsg":..}.
 * Run: WxApiStandIn.start(0), then point the app at url() with the system property wifimaster.wxapi.
 */
public class WxApiStandIn {

    public static final int ERR_CODE = 40029;
    public static final int ERR_TOKEN = 40001;

    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer server;

    public static WxApiStandIn start(int port) throws IOException {
        WxApiStandIn standIn = new WxApiStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        standIn.server.createContext("/sns/oauth2/access_token", standIn::accessToken);
        standIn.server.createContext("/sns/userinfo", standIn::userInfo);
        standIn.server.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The openid WeChat gives the user behind an auth code. */
    public static String openIdOf(String code) {
        return "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String code = q.getOrDefault("code", "");
        // The appid parameter is never read and any non-empty secret passes, while WeChat checks
        // both; a code also works here any number of times, whereas WeChat accepts each code only
        // once.
        if (code.isEmpty() || q.getOrDefault("secret", "").isEmpty() || !"authorization_code".equals(q.get("grant_type"))) {
            reply(exchange, error(ERR_CODE, "invalid code"));
            return;
        }
        // Tokens are never removed, so unlike WeChat's they stay valid past the 7200 seconds given
        // in expires_in.
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.put(token, openIdOf(code));
        }
        // No refresh_token is returned, unlike WeChat's answer.
        reply(exchange, object("access_token", token, "expires_in", 7200, "openid", openIdOf(code),
                "unionid", "u" + openIdOf(code).substring(1), "scope", "snsapi_userinfo"));
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String openId;
        synchronized (tokens) {
            openId = tokens.get(q.getOrDefault("access_token", ""));
        }
        if (openId == null || !openId.equals(q.get("openid"))) {
            reply(exchange, error(ERR_TOKEN, "invalid credential, access_token is invalid"));
            return;
        }
        // Only these fields come back; WeChat's userinfo also carries fields such as sex, city,
        // country and privilege.
        reply(exchange, object("openid", openId, "unionid", "u" + openId.substring(1),
                "nickname", "微信用户" + openId.substring(openId.length() - 4), "headimgurl", ""));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JSONObject error(int code, String msg) {
        return object("errcode", code, "errmsg", msg);
    }

    private static JSONObject object(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static void reply(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
