/*
 * Stand-in for the game's score server (http://games.example/backend/), which is not part of this
 * project and is not rebuilt. It serves the two pages the MIDlet calls, written from those callers:
 *
 *   scoresubmission.asp?game=&name=&score=&series=&email=&country=&UID=   (ScoreSubmitForm)
 *   globalhighscore.asp?game=&series=&top=                                (GlobalScoreForm)
 *
 * Submitted scores are kept in memory, per game and series. The list answers `top` pairs,
 * best first, as GlobalScoreForm.parseScores reads them: name~~score~~name~~score..., with an
 * empty name and score where fewer scores are stored.
 *
 * Run: java stubs/ScoreServer.java PORT. The game reaches it as its HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT on the emulator's JVM.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private static final Map<String, List<String[]>> scores = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
        server.createContext("/backend/globalhighscore.asp", ScoreServer::list);
        server.start();
        System.out.println("score server stand-in on port " + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        int score;
        try {
            score = Integer.parseInt(q.get("score"));
        } catch (NumberFormatException e) {
            answer(exchange, 400, "bad score");
            return;
        }
        synchronized (scores) {
            scores.computeIfAbsent(q.get("game") + "/" + q.get("series"), k -> new ArrayList<>())
                    .add(new String[] {q.get("name"), String.valueOf(score)});
        }
        answer(exchange, 200, "OK");
    }

    private static void list(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        List<String[]> best;
        synchronized (scores) {
            best = new ArrayList<>(scores.getOrDefault(q.get("game") + "/" + q.get("series"), new ArrayList<>()));
        }
        best.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        StringBuilder body = new StringBuilder();
        int top = Integer.parseInt(q.getOrDefault("top", "10"));
        for (int i = 0; i < top; i++) {
            String[] row = i < best.size() ? best.get(i) : new String[] {"", ""};
            body.append(i == 0 ? "" : "~~").append(row[0]).append("~~").append(row[1]);
        }
        answer(exchange, 200, body.toString());
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
