// Stands in for the company's REST API (the tenant backend that remoting/ApiClient and
// remoting/TordetorService talk to), which can't be had: a small working replacement for tests
// and local runs. Data lives in memory, loaded from a JSON file the caller names; changes are not
// written back. Serves every tenant on 127.0.0.1 as /{tenantShortname}/api/v1/<endpoint>.
package com.tordetor.stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Test use: {@code backend = new BackendServer(Paths.get("stubs/backend/sample-data.json")).start(0);
 * System.setProperty("tordetor.tenantHostUrl", backend.tenantHostUrl()); ... backend.stop();}
 */
public class BackendServer {
  static final ObjectMapper JSON = new ObjectMapper();
  private static final String[] TENANT_KEYS = {"id", "name", "shortname", "brandingColor", "showEmployeeAdvocacy",
      "activeModules", "oidcStatus", "samlStatus", "locales", "logo", "welcomeScreenImage", "referralChannels", "supportEmail"};
  private static final String[] USER_KEYS = {"id", "email", "firstName", "lastName", "fullName", "departmentId", "locationId",
      "localeValue", "fcmDeviceToken", "mustFinishSetup", "accountState", "gamification", "profilePic"};
  private static final String[] EDITABLE_USER_KEYS = {"firstName", "lastName", "departmentId", "locationId",
      "localeValue", "fcmDeviceToken", "mustFinishSetup"};

  private final ArrayNode tenants, users;
  private final Map<String, Integer> sessions = new HashMap<>();   // X-TOKEN -> user id
  private final Map<String, String> magicLinks = new HashMap<>();  // email -> last link
  private final List<String> feedback = new ArrayList<>();
  private final Map<Integer, Integer> offerViews = new HashMap<>(); // job id -> views
  private final List<String> requestLog = new ArrayList<>();
  private final List<Route> routes = new ArrayList<>();
  private final SecureRandom random = new SecureRandom();
  private int sequence = 1000;
  private HttpServer server;
  private ExecutorService executor;

  /** Loads the data file: {"tenants": [...], "users": [...]}, see stubs/backend/sample-data.json. */
  public BackendServer(Path dataFile) throws IOException {
    JsonNode root = JSON.readTree(dataFile.toFile());
    tenants = array(root, "tenants");
    users = array(root, "users");
    Routes.register(this);
  }

  /** Starts on 127.0.0.1; port 0 picks a free port. */
  public synchronized BackendServer start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    executor = Executors.newFixedThreadPool(4);
    server.setExecutor(executor);
    server.createContext("/", this::handle);
    server.start();
    return this;
  }

  public synchronized void stop() {
    if (server == null) return;
    server.stop(0);
    executor.shutdownNow();
    server = null;
  }

  public int getPort() { return server.getAddress().getPort(); }

  /** http://127.0.0.1:PORT */
  public String url() { return "http://127.0.0.1:" + getPort(); }

  /** For the system property "tordetor.tenantHostUrl": http://127.0.0.1:PORT/{{tenantShortname}} */
  public String tenantHostUrl() {
    return url() + "/{{tenantShortname}}";
  }

  /** The last link users/{email}/magicLink would have mailed (tordetor://login/{email}/{token}), or null. */
  public synchronized String lastMagicLink(String email) { return magicLinks.get(email.toLowerCase()); }

  /** Messages received by POST feedback, oldest first. */
  public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

  /** Views of the job registered by POST ejv/{jobId}. */
  public synchronized int offerViews(int jobId) { return offerViews.getOrDefault(jobId, 0); }

  /** A copy of the stored user with all its state (points, shares, notifications, settings...), or null. */
  public synchronized JsonNode user(String email) {
    ObjectNode u = userByEmail(email);
    return u == null ? null : u.deepCopy();
  }

  /** A valid session token for the user, without going through login. */
  public synchronized String issueToken(String email) {
    ObjectNode u = userByEmail(email);
    if (u == null) throw new IllegalArgumentException("unknown user " + email);
    return newSession(u);
  }

  public synchronized boolean isTokenValid(String token) { return token != null && sessions.containsKey(token); }

  /** "METHOD /raw/path?query" of every request, oldest first. */
  public synchronized List<String> requestLog() { return new ArrayList<>(requestLog); }

  /** Args: [port (0 = free)] [data file (default stubs/backend/sample-data.json)]. */
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    Path file = Paths.get(args.length > 1 ? args[1] : "stubs/backend/sample-data.json");
    BackendServer backend = new BackendServer(file).start(port);
    Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    System.out.println("REST API stand-in serving " + backend.url() + "/{shortname}/api/v1/ with " + file);
    System.out.println("Point the app at it: -Dtordetor.tenantHostUrl=" + backend.tenantHostUrl());
    Thread.currentThread().join();
  }

  // ---- HTTP plumbing ----

  /** A failed call, answered with model/Error's JSON: {"code": HTTP status, "errorCode", "message"}. */
  @SuppressWarnings("serial")
  static final class ApiError extends RuntimeException {
    final int status, code;

    ApiError(int status, int code, String message) {
      super(message);
      this.status = status;
      this.code = code;
    }
  }

  static ApiError error(int status, String message) { return new ApiError(status, 0, message); }

  interface Handler {
    JsonNode handle(Req r) throws Exception;
  }

  record Route(String method, String[] pattern, boolean open, Handler handler) {
  }

  /** One request: host segment, endpoint path, query, body and the X-TOKEN's user (null if none). */
  static final class Req {
    String method, host, contentType, token;
    String[] path;
    final Map<String, String> query = new HashMap<>();
    byte[] body;
    ObjectNode user;

    String seg(int i) {
      return path[i];
    }

    int id(int i) {
      try {
        return Integer.parseInt(path[i]);
      } catch (NumberFormatException e) {
        throw error(404, "Not found: " + path[i]);
      }
    }

    String q(String name, String def) {
      String v = query.get(name);
      return v == null || v.isEmpty() ? def : v;
    }

    int qInt(String name, int def) {
      try {
        return Integer.parseInt(q(name, String.valueOf(def)));
      } catch (NumberFormatException e) {
        throw error(400, "Bad number for " + name);
      }
    }

    boolean qFlag(String name) {
      return q(name, "0").equals("1") || q(name, "0").equalsIgnoreCase("true");
    }

    JsonNode json() {
      try {
        return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
      } catch (IOException e) {
        throw error(400, "Malformed JSON body");
      }
    }
  }

  /** Endpoints: TordetorService's path with "*" for path parameters; open ones need no token. */
  void open(String method, String pattern, Handler h) { routes.add(new Route(method, pattern.split("/"), true, h)); }
  void get(String pattern, Handler h) { routes.add(new Route("GET", pattern.split("/"), false, h)); }
  void post(String pattern, Handler h) { routes.add(new Route("POST", pattern.split("/"), false, h)); }
  void put(String pattern, Handler h) { routes.add(new Route("PUT", pattern.split("/"), false, h)); }
  void delete(String pattern, Handler h) { routes.add(new Route("DELETE", pattern.split("/"), false, h)); }

  private void handle(HttpExchange ex) throws IOException {
    int status;
    JsonNode out;
    try (InputStream in = ex.getRequestBody()) {
      byte[] body = in.readAllBytes();
      synchronized (this) {
        out = dispatch(ex, body);
      }
      status = 200;
    } catch (ApiError e) {
      status = e.status;
      out = JSON.createObjectNode().put("code", e.status).put("errorCode", e.code).put("message", e.getMessage());
    } catch (Exception e) {
      status = 500;
      out = JSON.createObjectNode().put("code", 500).put("errorCode", 0).put("message", String.valueOf(e));
    }
    ex.getResponseHeaders().set("Cache-Control", "no-store");
    if (out == null) {
      ex.sendResponseHeaders(204, -1);
    } else {
      byte[] bytes = JSON.writeValueAsBytes(out);
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
    ex.close();
  }

  private JsonNode dispatch(HttpExchange ex, byte[] body) throws Exception {
    Req r = new Req();
    r.method = ex.getRequestMethod();
    r.body = body;
    r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    String rawQuery = ex.getRequestURI().getRawQuery();
    requestLog.add(r.method + " " + ex.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] kv = pair.split("=", 2);
      r.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
    }
    String[] all = ex.getRequestURI().getPath().split("/");   // "", shortname, "api", "v1", endpoint...
    if (all.length < 5 || !all[2].equals("api") || !all[3].equals("v1")) throw error(404, "No such endpoint");
    r.host = all[1];
    r.path = Arrays.copyOfRange(all, 4, all.length);
    r.token = ex.getRequestHeaders().getFirst("X-TOKEN");
    Integer uid = r.token == null ? null : sessions.get(r.token);
    r.user = uid == null ? null : userById(uid);
    boolean pathKnown = false;
    for (Route route : routes) {
      if (!matches(route.pattern(), r.path)) continue;
      pathKnown = true;
      if (!route.method().equals(r.method)) continue;
      if (!route.open() && r.user == null) throw error(401, r.token == null ? "Missing X-TOKEN" : "Invalid or expired token");
      return route.handler().handle(r);
    }
    throw error(pathKnown ? 405 : 404, "No such endpoint");
  }

  private static boolean matches(String[] pattern, String[] path) {
    if (pattern.length != path.length) return false;
    for (int i = 0; i < pattern.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
    return true;
  }

  // ---- helpers shared with Routes ----

  /** The array in field (created empty when missing). */
  static ArrayNode array(JsonNode node, String field) {
    JsonNode a = node.get(field);
    if (a instanceof ArrayNode) return (ArrayNode) a;
    ArrayNode fresh = JSON.createArrayNode();
    if (node instanceof ObjectNode) ((ObjectNode) node).set(field, fresh);
    return fresh;
  }

  static ObjectNode find(Iterable<JsonNode> list, Predicate<JsonNode> p) {
    for (JsonNode n : list) if (p.test(n)) return (ObjectNode) n;
    return null;
  }

  static ObjectNode findId(ArrayNode list, String id) { return find(list, n -> n.path("id").asText().equals(id)); }

  static ObjectNode pick(JsonNode node, String... keys) {
    ObjectNode out = JSON.createObjectNode();
    for (String k : keys) if (node.has(k)) out.set(k, node.get(k).deepCopy());
    return out;
  }

  /** Ids from [1,2], 1 or "1,2" (ApiClient sends the filter id sets as comma-joined strings). */
  static Set<Integer> ids(JsonNode node) {
    Set<Integer> out = new TreeSet<>();
    if (node == null || node.isNull()) return out;
    if (node.isArray()) node.forEach(n -> out.addAll(ids(n)));
    else if (node.isNumber()) out.add(node.asInt());
    else for (String s : node.asText().split(",")) if (!s.isBlank()) out.add(Integer.parseInt(s.trim()));
    return out;
  }

  static String now() { return DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(ChronoUnit.MILLIS)); }

  static Instant instant(JsonNode date) {
    if (date == null || date.isNull() || date.asText().isEmpty()) return Instant.EPOCH;
    return date.isNumber() ? Instant.ofEpochMilli(date.asLong()) : Instant.parse(date.asText());
  }

  /** A translated field, "en" first, then any locale; "" when none has it. */
  static String text(JsonNode node, String field) {
    JsonNode tr = node.path("translations");
    if (tr.path("en").has(field)) return tr.path("en").path(field).asText();
    for (JsonNode t : tr) if (t.has(field)) return t.path(field).asText();
    return "";
  }

  /** {offset, pageSize, count (all items), list (this page)}. */
  static ObjectNode page(List<JsonNode> items, int offset, int pageSize) {
    if (offset < 0 || pageSize < 0) throw error(400, "Negative offset or pageSize");
    ObjectNode out = JSON.createObjectNode().put("offset", offset).put("pageSize", pageSize).put("count", items.size());
    ArrayNode list = out.putArray("list");
    for (int i = offset; i < Math.min(items.size(), offset + pageSize); i++) list.add(items.get(i));
    return out;
  }

  /** Sorted copy (desc reverses), ties by id. */
  static List<JsonNode> sorted(Iterable<JsonNode> items, Comparator<JsonNode> key, boolean desc) {
    List<JsonNode> out = new ArrayList<>();
    items.forEach(out::add);
    Comparator<JsonNode> c = key.thenComparing(n -> n.path("id").asText());
    out.sort(desc ? c.reversed() : c);
    return out;
  }

  String randomToken() {
    byte[] b = new byte[24];
    random.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  String nextId(String prefix) { return prefix + (++sequence); }

  String newSession(ObjectNode user) {
    String token = randomToken();
    sessions.put(token, user.path("id").asInt());
    return token;
  }

  void endSession(String token) { if (token != null) sessions.remove(token); }

  void recordMagicLink(String email, String link) { magicLinks.put(email.toLowerCase(), link); }

  void addFeedback(String message) { feedback.add(message); }

  void countView(int jobId) { offerViews.merge(jobId, 1, Integer::sum); }

  ObjectNode userById(int id) { return find(users, u -> u.path("id").asInt() == id); }

  ObjectNode userByEmail(String email) { return find(users, u -> u.path("email").asText().equalsIgnoreCase(email)); }

  List<JsonNode> usersOf(ObjectNode tenant) {
    List<JsonNode> out = new ArrayList<>();
    for (JsonNode u : users) if (u.path("tenantId").asInt() == tenant.path("id").asInt()) out.add(u);
    return out;
  }

  ObjectNode tenantById(int id) { return find(tenants, t -> t.path("id").asInt() == id); }

  /** By shortname or by one of its domains, ignoring case. */
  ObjectNode tenantByName(String name) {
    return find(tenants, t -> t.path("shortname").asText().equalsIgnoreCase(name) || hasDomain(t, name));
  }

  ObjectNode tenantByEmailDomain(String domain) { return find(tenants, t -> hasDomain(t, domain)); }

  private static boolean hasDomain(JsonNode tenant, String domain) {
    for (JsonNode d : tenant.path("domains")) if (d.asText().equalsIgnoreCase(domain)) return true;
    return false;
  }

  ObjectNode tenantOfUser(ObjectNode user) { return tenantById(user.path("tenantId").asInt()); }

  /** The tenant of the path's id: 404 if unknown, 403 if not the token user's. */
  ObjectNode tenantFor(Req r, int segment) {
    ObjectNode t = tenantById(r.id(segment));
    if (t == null) throw error(404, "Unknown tenant " + r.seg(segment));
    if (r.user.path("tenantId").asInt() != t.path("id").asInt()) throw error(403, "Not a member of tenant " + r.seg(segment));
    return t;
  }

  /** The user of the path's id: 404 if unknown, 403 if not the token's user. */
  ObjectNode userFor(Req r, int segment) {
    ObjectNode u = userById(r.id(segment));
    if (u == null) throw error(404, "Unknown user " + r.seg(segment));
    if (u != r.user) throw error(403, "Not your account");
    return u;
  }

  /** The Tenant JSON the app reads. */
  static ObjectNode publicTenant(ObjectNode t) { return pick(t, TENANT_KEYS); }

  /** The User JSON the app reads (no password, no server-side state). */
  static ObjectNode publicUser(ObjectNode u) {
    ObjectNode out = pick(u, USER_KEYS);
    if (!out.has("fullName")) out.put("fullName", (u.path("firstName").asText() + " " + u.path("lastName").asText()).trim());
    return out;
  }

  /** Stores the editable fields of an edited User (id, email, points and picture stay the server's). */
  static void editUser(ObjectNode stored, JsonNode changes) {
    for (String k : EDITABLE_USER_KEYS) if (changes.has(k)) stored.set(k, changes.get(k).deepCopy());
    stored.put("fullName", (stored.path("firstName").asText() + " " + stored.path("lastName").asText()).trim());
  }
}
