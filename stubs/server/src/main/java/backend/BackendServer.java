/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the paths the app calls in its envelope, with state kept in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: parses each request into one parameter object (query string and JSON body), finds
 * its route, checks the login token and writes the answer in the app's envelope. Images of the
 * seed data are served from data/img, the app's update package from data/download, uploaded files
 * from memory.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final Path mDataDir;
    private final Routes mRoutes;
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "backend");
        thread.setDaemon(true);
        return thread;
    });

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mDataDir = Paths.get(System.getProperty("backend.data", "stubs/server/data"));
        String seed = Files.readString(mDataDir.resolve("seed.json"), StandardCharsets.UTF_8);
        mRoutes = new Routes(new Store(JsonParser.parseString(seed.replace("{base}", mBaseUrl)).getAsJsonObject()));
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    /** Starts a server on the port (0 picks a free one), bound to 127.0.0.1. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the app's HOST_URL setting. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        return mRoutes.lastSmsCode(phone);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("img/") || path.startsWith("upload/")) {
                byte[] file = path.startsWith("img/") ? readImage(path.substring(4)) : mUploads.get(path);
                send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("download/")) {
                Path file = mDataDir.resolve("download").resolve(Paths.get(path).getFileName().toString());
                boolean found = Files.isRegularFile(file);
                send(ex, found ? 200 : 404, "application/vnd.android.package-archive", found ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                String url = upload(body, type);
                sendJson(ex, Routes.envelope(200, "上传成功", BackendServer.GSON.toJsonTree(url)));
                return;
            }
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement json = null;
            if (!text.isEmpty()) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                }
            }
            String token = ex.getRequestHeaders().getFirst("AppAuthorization");
            JsonObject answer = mRoutes.call(ex.getRequestMethod(), path, params, json, token);
            sendJson(ex, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, Routes.envelope(500, String.valueOf(e.getMessage()), null));
        }
    }

    private byte[] readImage(String name) throws IOException {
        Path file = mDataDir.resolve("img").resolve(Paths.get(name).getFileName().toString());
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** Keeps the first file part of a multipart body and returns the URL it is served at. */
    private String upload(byte[] body, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int start = latin.indexOf("\r\n\r\n", latin.indexOf(boundary)) + 4;
        int end = latin.indexOf("\r\n" + boundary, start);
        byte[] file = java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
        String name = "upload/" + (mUploads.size() + 1) + ".png";
        mUploads.put(name, file);
        return mBaseUrl + name;
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
