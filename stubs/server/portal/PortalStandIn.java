/*
 * Stand-in for the portal's mobile API, which can't be had here; for the start and the tests.
 * A JDK HTTP server on 127.0.0.1 that reads the RequestJson form field, checks LoginID and
 * LoginPassword against accounts.json beside this file, and answers GetBalance (the sum of the
 * account's Ledger), GetLockedBalance (the sum of its Holds), GetImportantSetting (its Bankit
 * credentials as BANKIT_Data) and GetAepsResponse (records the reported ResponseJson). An unknown
 * login, bad JSON or an unknown ActionName answer a StatusCode other than "0" with a Message.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves requests from a JDK HTTP server that the constructor starts, so start() returns an
 * instance that is already listening; binding to port 0 lets the system pick a free port, which
 * url() reports as the base address. The account list is read once, from a path relative to the
 * working directory. Every answer goes out with HTTP 200, and failures show only in StatusCode.
 * reported is a copy-on-write list, so entries the handler appends can be read from another
 * thread.
 */
public class PortalStandIn {
    /** The ResponseJson of each GetAepsResponse taken, in order. */
    public final List<String> reported = new CopyOnWriteArrayList<>();
    private final JsonArray accounts;
    private final HttpServer server;

    private PortalStandIn() throws IOException {
        accounts = JsonParser.parseString(Files.readString(Path.of("stubs/server/portal/accounts.json"))).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ApiServices/Mobile/App_Service.aspx", this::handle);
        server.start();
    }

    public static PortalStandIn start() throws IOException {
        return new PortalStandIn();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String requestJson = null;
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && URLDecoder.decode(field[0], UTF_8).equals("RequestJson")) {
                requestJson = URLDecoder.decode(field[1], UTF_8);
            }
        }
        byte[] body = answer(requestJson).toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String requestJson) {
        JsonObject request;
        try {
            request = JsonParser.parseString(requestJson).getAsJsonObject();
        } catch (RuntimeException e) {
            return status("2", "RequestJson is not a JSON object");
        }
        JsonObject account = account(text(request, "LoginID"), text(request, "LoginPassword"));
        if (account == null) {
            return status("1", "Invalid LoginID or LoginPassword");
        }
        JsonObject item = new JsonObject();
        switch (text(request, "ActionName")) {
            case "GetBalance":
                item.addProperty("WalletBalance", sum(account.getAsJsonArray("Ledger")));
                return data(item);
            case "GetLockedBalance":
                item.addProperty("LockedBalance", sum(account.getAsJsonArray("Holds")));
                return data(item);
            case "GetImportantSetting":
                JsonArray bankit = new JsonArray();
                bankit.add(account.get("Bankit"));
                item.add("BANKIT_Data", bankit);
                return data(item);
            case "GetAepsResponse":
                try {
                    reported.add(JsonParser.parseString(text(request, "ResponseJson")).getAsJsonObject().toString());
                } catch (RuntimeException e) {
                    return status("3", "ResponseJson is not a JSON object");
                }
                return status("0", "Response saved");
            default:
                return status("4", "Unknown ActionName");
        }
    }

    private JsonObject account(String loginId, String password) {
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "LoginID").equals(loginId) && text(account, "LoginPassword").equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static String sum(JsonArray amounts) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement amount : amounts) {
            total = total.add(amount.getAsBigDecimal());
        }
        return total.setScale(2).toPlainString();
    }

    private static JsonObject status(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", code);
        answer.addProperty("Message", message);
        return answer;
    }

    private static JsonObject data(JsonObject item) {
        JsonObject answer = status("0", "Success");
        JsonArray data = new JsonArray();
        data.add(item);
        answer.add("Data", data);
        return answer;
    }
}
