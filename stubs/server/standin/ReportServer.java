/*
 * Each request to handle is counted, routed by its exact path to a folder name, and held to POST;
 * only after those checks may it use up one failure set by failNext. The body is read as UTF-8 and
 * parsed by the nested Json reader, whose numbers all come back as Double, so schema and
 * android_api are compared as doubles. checkError or checkSensorProfile then runs checkCommon and
 * the text helper field by field and stops at the first message, which becomes the 400 body.
 * Storing happens under the server's own lock, so two requests with one submission id cannot both
 * pass the existence check and both move a file into place. Every reply goes through answer, which
 * marks it as JSON only when its text starts with a brace.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the maker's report backend (api.examplo.example), which can't be had here: a small
 * server on 127.0.0.1 that takes the reports the app's outboxes POST (ReportOutbox), error reports on
 * /api/bench/errors (ErrorReporter) and sensor profiles on /api/bench/sensor-profiles
 * (SensorProfileUploader). It checks the fields the app sends and answers as the outbox expects:
 * 201 and the report kept as FOLDER/errors/ID.json or FOLDER/sensor-profiles/ID.json (ID being its
 * submission_id), 400 for a body that is not such a report, 409 for a submission id it already holds,
 * 404 for another path, 405 for another method. The app reaches it through the setting
 * bench.host.api.examplo.example (README, "Stand-ins").
 *
 * Start it beside the app: java stubs/server/standin/ReportServer.java FOLDER [PORT]
 */
public final class ReportServer implements AutoCloseable {
    private static final Pattern ID = Pattern.compile("[0-9a-f]{32}");
    private static final Pattern KIND = Pattern.compile("[a-z_]{1,40}");

    private final Path root;
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger failures = new AtomicInteger();
    private volatile int failureStatus;
    private boolean closed;

    public ReportServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /** The base URL the setting points at, e.g. http://127.0.0.1:8766. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers the next count requests with status and no body, as an overloaded backend does. */
    public void failNext(int status, int count) {
        failureStatus = status;
        failures.set(count);
    }

    /** How many requests reached the server, whatever it answered. */
    public int requestCount() {
        return requests.get();
    }

    /** The reports kept for an endpoint ("errors" or "sensor-profiles"), by file name. */
    public List<Path> accepted(String endpoint) throws IOException {
        Path folder = root.resolve(endpoint);
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(p -> p.getFileName().toString().endsWith(".json")).sorted().toList();
        }
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            String endpoint = switch (path) {
                case "/api/bench/errors" -> "errors";
                case "/api/bench/sensor-profiles" -> "sensor-profiles";
                default -> null;
            };
            if (endpoint == null) {
                answer(exchange, 404, "no such endpoint");
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 405, "POST only");
                return;
            }
            if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                answer(exchange, failureStatus, "failing on purpose");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> report;
            String problem;
            try {
                Object parsed = new Json(body).parse();
                if (!(parsed instanceof Map)) {
                    throw new IllegalArgumentException("not a JSON object");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> object = (Map<String, Object>) parsed;
                report = object;
                problem = endpoint.equals("errors") ? checkError(report) : checkSensorProfile(report);
            } catch (IllegalArgumentException e) {
                report = null;
                problem = e.getMessage();
            }
            if (problem != null) {
                answer(exchange, 400, problem);
                return;
            }
            String id = (String) report.get("submission_id");
            Path folder = root.resolve(endpoint);
            Files.createDirectories(folder);
            Path kept = folder.resolve(id + ".json");
            synchronized (this) {
                if (Files.exists(kept)) {
                    answer(exchange, 409, "submission " + id + " already received");
                    return;
                }
                // Written aside and moved into place, so a kept report is always whole.
                Path tmp = folder.resolve(id + ".json.tmp");
                Files.writeString(tmp, body);
                Files.move(tmp, kept, StandardCopyOption.ATOMIC_MOVE);
            }
            answer(exchange, 201, "{\"submission_id\":\"" + id + "\"}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields both reports carry (ErrorReporter.send, SensorProfileUploader.rebuild and submit). */
    private static String checkCommon(Map<String, Object> r) {
        if (!(r.get("schema") instanceof Number n) || n.doubleValue() != 1) {
            return "schema must be 1";
        }
        for (String key : new String[]{"submission_id", "install_id"}) {
            if (!(r.get(key) instanceof String s) || !ID.matcher(s).matches()) {
                return key + " must be 32 lower-case hex digits";
            }
        }
        String problem = text(r, "app_version", 40, false);
        if (problem == null) problem = text(r, "manufacturer", 80, true);
        if (problem == null) problem = text(r, "device_model", 80, true);
        if (problem == null) problem = text(r, "soc_model", 80, true);
        if (problem != null) {
            return problem;
        }
        try {
            Instant.parse(String.valueOf(r.get("occurred_at")));
        } catch (RuntimeException e) {
            return "occurred_at must be an ISO-8601 instant";
        }
        if (!(r.get("android_api") instanceof Number api) || api.doubleValue() != Math.rint(api.doubleValue()) || api.intValue() < 1) {
            return "android_api must be a whole number";
        }
        return null;
    }

    private static String checkError(Map<String, Object> r) {
        String problem = checkCommon(r);
        if (problem != null) {
            return problem;
        }
        if (!(r.get("kind") instanceof String kind) || !KIND.matcher(kind).matches()) {
            return "kind must be a short lower-case word";
        }
        problem = text(r, "summary", 300, false);
        if (problem == null) problem = text(r, "details", 46000, true);
        return problem;
    }

    private static String checkSensorProfile(Map<String, Object> r) {
        String problem = checkCommon(r);
        if (problem == null) problem = text(r, "os_version", 40, true);
        if (problem == null) problem = text(r, "os_build", 80, true);
        if (problem == null) problem = text(r, "mapping_version", 40, false);
        if (problem == null) problem = text(r, "discovery", 40, false);
        if (problem != null) {
            return problem;
        }
        if (!(r.get("truncated") instanceof Boolean)) {
            return "truncated must be true or false";
        }
        if (!(r.get("sensors") instanceof List<?> sensors)) {
            return "sensors must be a list";
        }
        for (Object sensor : sensors) {
            if (!(sensor instanceof Map<?, ?> s) || !(s.get("path") instanceof String) || !(s.get("state") instanceof String)) {
                return "each sensor needs a path and a state";
            }
        }
        if (!(r.get("capabilities") instanceof List<?> capabilities) || capabilities.isEmpty()) {
            return "capabilities must be a non-empty list";
        }
        for (Object capability : capabilities) {
            if (!(capability instanceof Map<?, ?> c) || !(c.get("role") instanceof String)
                    || !(c.get("unit") instanceof String) || !(c.get("state") instanceof String)) {
                return "each capability needs a role, a unit and a state";
            }
        }
        return null;
    }

    /** A string field of at most maxBytes UTF-8 bytes; blank allowed only when mayBeBlank. */
    private static String text(Map<String, Object> r, String key, int maxBytes, boolean mayBeBlank) {
        if (!(r.get(key) instanceof String s)) {
            return key + " must be a string";
        }
        if (!mayBeBlank && s.isBlank()) {
            return key + " must not be blank";
        }
        if (s.getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            return key + " is longer than " + maxBytes + " bytes";
        }
        return null;
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles; IllegalArgumentException for anything else. */
    private static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            space();
            if (at != text.length()) {
                throw error("text after the JSON value");
            }
            return value;
        }

        private Object value() {
            space();
            if (at >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(at);
            switch (c) {
                case '{':
                    return object();
                case '[':
                    return array();
                case '"':
                    return string();
                default:
                    if (text.startsWith("true", at)) {
                        at += 4;
                        return Boolean.TRUE;
                    }
                    if (text.startsWith("false", at)) {
                        at += 5;
                        return Boolean.FALSE;
                    }
                    if (text.startsWith("null", at)) {
                        at += 4;
                        return null;
                    }
                    return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            at++;
            space();
            if (peek() == '}') {
                at++;
                return map;
            }
            while (true) {
                space();
                if (peek() != '"') {
                    throw error("a key must be a string");
                }
                String key = string();
                space();
                expect(':');
                map.put(key, value());
                space();
                if (peek() == ',') {
                    at++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            at++;
            space();
            if (peek() == ']') {
                at++;
                return list;
            }
            while (true) {
                list.add(value());
                space();
                if (peek() == ',') {
                    at++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            at++;
            while (true) {
                if (at >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c < 0x20) {
                    throw error("control character in a string");
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (at >= text.length()) {
                    throw error("unterminated string");
                }
                char e = text.charAt(at++);
                switch (e) {
                    case '"', '\\', '/' -> out.append(e);
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'n' -> out.append('\n');
                    case 'r' -> out.append('\r');
                    case 't' -> out.append('\t');
                    case 'u' -> {
                        if (at + 4 > text.length()) {
                            throw error("short \\u escape");
                        }
                        try {
                            out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        at += 4;
                    }
                    default -> throw error("bad escape \\" + e);
                }
            }
        }

        private Double number() {
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            try {
                return Double.valueOf(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw error("not a JSON value");
            }
        }

        private char peek() {
            return at < text.length() ? text.charAt(at) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            at++;
        }

        private void space() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("bad JSON at " + at + ": " + what);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/standin/ReportServer.java FOLDER [PORT]");
            System.exit(2);
        }
        ReportServer server = new ReportServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8766);
        System.out.println("Taking reports into " + server.root + " at " + server.baseUrl());
    }
}
