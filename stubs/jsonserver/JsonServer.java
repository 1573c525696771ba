// Stand-in for the app's PHP JSON server, which can't be had here.
// Listens on 127.0.0.1:80 and answers, from the local MariaDB database appdata34:
//   .../jsonresultado.php?designacaoDeTabela=X&chave=K
//       {"Coordenadas":[{"latitude":..,"longitude":..,"data":..,"hora":..,"adicional01":..}]}
//   .../jsonresultadorecadastro.php?designacaoDeTabela=X&chave=K
//       {"Coordenadas":[{"email":..,"placa":..}]}
// from the row "where placa=K" of table rastreadorpessoalX (empty strings when there is none).
// Run: java -cp mysql-connector-java-5.1.49.jar stubs/jsonserver/JsonServer.java
package jsonserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class JsonServer {

    static final String DB_URL = "jdbc:mysql://127.0.0.1:3306/appdata34?useSSL=false";
    static final String DB_USER = "appdata34";
    static final String DB_PASSWORD = "YOUR_DB_PASSWORD";
    static final Pattern TABLE_SUFFIX = Pattern.compile("[a-z0-9]+|outros");

    static final String[] COORDINATE_COLUMNS = {"latitude", "longitude", "data", "hora", "adicional01"};
    static final String[] REGISTRATION_COLUMNS = {"email", "placa"};

    public static void main(String[] args) throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        int port = 80;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", JsonServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("JsonServer listening on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String[] columns;
            if (path.endsWith("jsonresultadorecadastro.php")) {
                columns = REGISTRATION_COLUMNS;
            } else if (path.endsWith("jsonresultado.php")) {
                columns = COORDINATE_COLUMNS;
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            String suffix = params.get("designacaoDeTabela");
            if (suffix == null || !TABLE_SUFFIX.matcher(suffix).matches()) {
                send(exchange, 400, "text/plain; charset=utf-8", "bad designacaoDeTabela");
                return;
            }
            String key = params.containsKey("chave") ? params.get("chave") : "";
            String json;
            try {
                json = lookup(suffix, key, columns);
            } catch (SQLException e) {
                System.out.println("database error: " + e);
                send(exchange, 500, "text/plain; charset=utf-8", "database error");
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", json);
        } finally {
            exchange.close();
        }
    }

    static String lookup(String suffix, String key, String[] columns) throws SQLException {
        String[] values = new String[columns.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = "";
        }
        String sql = "select " + String.join(", ", columns) + " from rastreadorpessoal" + suffix + " where placa=?";
        try (Connection connection = DriverManager.getConnection(DB_URL, DB_USER, DB_PASSWORD);
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, key);
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    for (int i = 0; i < columns.length; i++) {
                        String value = result.getString(i + 1);
                        values[i] = value == null ? "" : value;
                    }
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"Coordenadas\":[{");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append(quote(columns[i])).append(':').append(quote(values[i]));
        }
        return json.append("}]}").toString();
    }

    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                // badly encoded parameter: ignore it
            }
        }
        return params;
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
