// Stand-in for the app's API server (the real one can't be had): serves every endpoint from stubs/api.json.
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  public final JsonObject data;
  final HttpServer http;
  final ExecutorService pool = Executors.newCachedThreadPool();

  ApiServer(JsonObject data) throws IOException {
    this.data = data;
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.setExecutor(pool);
    http.createContext("/", x -> {
      try {
        handle(x);
      } catch (RuntimeException e) {
        send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
      }
    });
    http.start();
  }

  public static ApiServer start() throws IOException {
    try (Reader r = new InputStreamReader(new FileInputStream("stubs/api.json"), UTF_8)) {
      return new ApiServer(GSON.fromJson(r, JsonObject.class));
    }
  }

  public String base() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

  public void stop() { http.stop(0); pool.shutdown(); }

  void handle(HttpExchange x) throws IOException {
    String p = "GET".equals(x.getRequestMethod()) ? x.getRequestURI().getPath() : "", b = base();
    Map<String, String> q = new HashMap<>();
    String raw = x.getRequestURI().getRawQuery();
    if (raw != null) for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
    }
    JsonObject r = obj("{status:0,msg:''}"), d = new JsonObject();
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    JsonElement out = r;
    switch (p) {
      case "/home": {
        String tid = q.getOrDefault("tid", ""), kw = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
          JsonObject v = e.getAsJsonObject();
          if ((tid.isEmpty() || tid.equals(str(v, "tid"))) && (has(v, "name", kw) || has(v, "artist", kw))) l.add(v);
        }
        if ("1".equals(q.get("hot"))) l.sort((u, v) -> v.get("hot").getAsInt() - u.get("hot").getAsInt());
        if ("0".equals(q.get("hot"))) l.sort((u, v) -> str(v, "date").compareTo(str(u, "date")));
        JsonArray t = new JsonArray(), a = new JsonArray();
        t.add(obj("{tid:'',tname:'\u5168\u90e8'}"));
        t.addAll(data.getAsJsonArray("types"));
        for (JsonObject v : page(l, q, 12, r)) {
          JsonObject w = with(v, "image", b + "/img/" + str(v, "id") + ".png");
          w.remove("tid");
          a.add(w);
        }
        r.add("data", d);
        d.add("types", t);
        d.add("list", a);
        break;
      }
      case "/about":
        out = data.get("about");
        break;
      case "/autoip":
        r.add("data", d);
        d.addProperty("ip", x.getRemoteAddress().getAddress().getHostAddress());
        break;
      case "/config":
      case "/more": {
        String pkg = q.getOrDefault("baoname", ""), code = q.getOrDefault("code", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("apps"))
          if (!pkg.equals(str(e.getAsJsonObject(), "baoming"))) l.add(e.getAsJsonObject());
        r.addProperty("total_count", l.size());
        if (p.equals("/more")) {
          JsonArray a = new JsonArray();
          for (JsonObject v : page(l, q, 10, r))
            a.add(with(with(v, "downurl", b + "/apk?package=" + enc(str(v, "baoming"))), "appico", b + "/img/" + str(v, "appid") + ".png"));
          r.add("data", d);
          d.add("app_list", a);
          break;
        }
        JsonObject c = data.getAsJsonObject("config").getAsJsonObject(pkg);
        if (c == null) out = obj("{status:1,msg:'unknown package'}");
        else for (Map.Entry<String, JsonElement> e : c.getAsJsonObject(c.has(code) ? code : "default").entrySet())
          r.add(e.getKey(), e.getValue());
        break;
      }
      case "/update":
        r.add("data", d = data.getAsJsonObject("update").deepCopy());
        d.addProperty("ver_path", b + "/apk?package=" + enc(q.getOrDefault("app", "")));
        break;
      case "/apk": {
        String pkg = q.getOrDefault("package", "");
        try (ZipOutputStream z = new ZipOutputStream(o)) {
          z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
          z.write(("<manifest package=\"" + esc(pkg) + "\"/>\n").getBytes(UTF_8));
          byte[] f = new byte[48 << 10];
          new Random(pkg.hashCode()).nextBytes(f);
          z.putNextEntry(new ZipEntry("classes.dex"));
          z.write(f);
        }
        send(x, 200, "application/vnd.android.package-archive", o.toByteArray());
        return;
      }
      case "/play":
        out = null;
        for (JsonElement e : data.getAsJsonArray("videos")) {
          JsonObject v = e.getAsJsonObject();
          String n = esc(str(v, "name")), a = esc(str(v, "artist"));
          if (str(v, "id").equals(q.get("id"))) {
            send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n + " - " + a
                + "</title></head><body><h1>" + n + "</h1><p>" + a + "</p></body></html>").getBytes(UTF_8));
            return;
          }
        }
        break;
      default:
        out = null;
        if (p.matches("/img/[^/]+\\.png")) {
          BufferedImage im = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
          int[] px = new int[160 * 90];
          Arrays.fill(px, p.hashCode() * 0x9E3779B1 | 0x404040);
          im.setRGB(0, 0, 160, 90, px, 0, 160);
          ImageIO.write(im, "png", o);
          send(x, 200, "image/png", o.toByteArray());
          return;
        }
    }
    if (out == null) send(x, 404, "text/plain", "not found".getBytes(UTF_8));
    else send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
  }

  static <T> List<T> page(List<T> l, Map<String, String> q, int n, JsonObject r) {
    int s = l.size(), t = Math.max(1, (s + n - 1) / n), p = 1;
    try {
      p = Math.min(Math.max(1, Integer.parseInt(q.get("page"))), t + 1);
    } catch (NumberFormatException e) {
    }
    r.addProperty("total_pages", t);
    return l.subList(Math.min(s, (p - 1) * n), Math.min(s, p * n));
  }

  static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(code, b.length);
    x.getResponseBody().write(b);
    x.close();
  }

  static JsonObject obj(String s) { return GSON.fromJson(s, JsonObject.class); }

  static JsonObject with(JsonObject v, String k, String s) {
    JsonObject o = v.deepCopy();
    o.addProperty(k, s);
    return o;
  }

  static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

  static boolean has(JsonObject o, String k, String kw) { return str(o, k).toLowerCase(Locale.ROOT).contains(kw); }

  static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

  static String dec(String s) throws IOException { return URLDecoder.decode(s, "UTF-8"); }

  static String enc(String s) throws IOException { return URLEncoder.encode(s, "UTF-8"); }
}
