/*
 * A stand-in for the Feishu (Lark) Open API server, written from this library's own calls (SAOs, its request bodies and
 * result records), so that every call can be run where the real server cannot be reached. It is not Feishu's server:
 * it keeps its state in memory, serves only what the library calls, under /open-apis on 127.0.0.1, and answers each
 * request from its input, the data file and what it stored before.
 *
 * Start: mvn -B -q -pl stubs exec:java [-Dexec.args="<port> <data.json>"]   (defaults: 8089 and the bundled sample.json)
 */
package cn.dorvanex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

/**
 * Serves a Feishu-like Open API over the JDK HTTP server from a JSON data file and in-memory maps.
 * Each request is matched against ROUTES in list order, and the first route whose method and path
 * both match wins. An authorized route maps its Bearer tenant token back to an app id. The route's
 * handler then answers from the data file and from the tokens, messages, uploaded images and
 * card-token counts kept in the stub's fields. A Fail becomes Feishu's code and message with its
 * HTTP status, and any other exception becomes a 500. Messages from the data file are seeded into
 * the message map at construction, so replies and updates can target them.
 */
public class FeishuOpenApiStub {

    static final Gson GSON = new Gson();
    static final Set<String> MSG_TYPES = Set.of("text", "post", "image", "interactive", "share_chat", "share_user", "audio", "media", "file", "sticker");
    static final Set<String> USER_ID_TYPES = Set.of("open_id", "user_id", "union_id");
    static final Set<String> DEPARTMENT_ID_TYPES = Set.of("open_department_id", "department_id");
    static final String ROOT = "0";
    static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\""), PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** An error answer: Feishu's code and message, with an HTTP status. */
    static class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static Fail invalid(String msg) {
        return new Fail(400, 99992402, "field validation failed: " + msg);
    }

    /** A request as the routes read it: its query, JSON body, raw body and the app behind its tenant token. */
    record Request(Matcher path, Map<String, String> query, byte[] raw, String contentType, String appId) {
        String query(String name, String otherwise) {
            return query.getOrDefault(name, otherwise);
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw invalid("body is not a JSON object");
            }
        }
    }

    /** A file answer, for the message resources. */
    record Image(byte[] bytes, String filename, String mediaType) {
    }

    record Route(String method, Pattern path, boolean authorized, BiFunction<FeishuOpenApiStub, Request, Object> handler) {
    }

    static final List<Route> ROUTES = List.of(
            new Route("POST", Pattern.compile("/auth/v3/tenant_access_token/internal"), false, FeishuOpenApiStub::tenantAccessTokenInternal),
            new Route("POST", Pattern.compile("/auth/v3/app_access_token"), false, FeishuOpenApiStub::appAccessToken),
            new Route("POST", Pattern.compile("/auth/v3/tenant_access_token"), false, FeishuOpenApiStub::tenantAccessToken),
            new Route("GET", Pattern.compile("/contact/v3/departments/([^/]+)"), true, FeishuOpenApiStub::department),
            new Route("GET", Pattern.compile("/contact/v3/departments/([^/]+)/children"), true, FeishuOpenApiStub::children),
            new Route("GET", Pattern.compile("/contact/v3/scopes"), true, FeishuOpenApiStub::scopes),
            new Route("GET", Pattern.compile("/contact/v3/users/find_by_department"), true, FeishuOpenApiStub::usersOfDepartment),
            new Route("GET", Pattern.compile("/contact/v3/users/([^/]+)"), true, FeishuOpenApiStub::user),
            new Route("POST", Pattern.compile("/im/v1/images"), true, FeishuOpenApiStub::uploadImage),
            new Route("POST", Pattern.compile("/im/v1/messages"), true, FeishuOpenApiStub::send),
            new Route("POST", Pattern.compile("/im/v1/messages/([^/]+)/reply"), true, FeishuOpenApiStub::reply),
            new Route("PATCH", Pattern.compile("/im/v1/messages/([^/]+)"), true, FeishuOpenApiStub::patch),
            new Route("GET", Pattern.compile("/im/v1/messages/([^/]+)/resources/([^/]+)"), true, FeishuOpenApiStub::resource),
            new Route("POST", Pattern.compile("/interactive/v1/card/update"), true, FeishuOpenApiStub::cardUpdate),
            new Route("POST", Pattern.compile("/message/v4/batch_send/?"), true, FeishuOpenApiStub::batchSend),
            new Route("GET", Pattern.compile("/im/v1/chats"), true, FeishuOpenApiStub::chats),
            new Route("GET", Pattern.compile("/im/v1/chats/([^/]+)/members"), true, FeishuOpenApiStub::members));

    final JsonObject data;
    final Map<String, String> tenantTokens = new HashMap<>(), appTokens = new HashMap<>();
    final Map<String, JsonObject> messages = new LinkedHashMap<>(), messagesByUuid = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<String, Integer> cardTokenUses = new HashMap<>();

    FeishuOpenApiStub(JsonObject data) {
        this.data = data;
        data.getAsJsonArray("messages").forEach(m -> messages.put(str(m, "message_id"), m.getAsJsonObject()));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        try (Reader reader = args.length > 1 ? Files.newBufferedReader(Path.of(args[1]))
                : new InputStreamReader(Objects.requireNonNull(FeishuOpenApiStub.class.getResourceAsStream("/sample.json")), StandardCharsets.UTF_8)) {
            FeishuOpenApiStub stub = new FeishuOpenApiStub(JsonParser.parseReader(reader).getAsJsonObject());
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/open-apis", stub::handle);
            server.start();
            System.out.println("Feishu Open API stand-in listening on http://127.0.0.1:" + port + "/open-apis");
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getPath().substring("/open-apis".length());
        int status;
        try {
            status = answer(exchange, 200, route(exchange, method, path));
        } catch (Fail fail) {
            status = answer(exchange, fail.status, object("code", fail.code, "msg", fail.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = answer(exchange, 500, object("code", 1, "msg", String.valueOf(e)));
        }
        System.out.println(method + " " + exchange.getRequestURI() + " " + status);
    }

    Object route(HttpExchange exchange, String method, String path) throws IOException {
        for (Route route : ROUTES) {
            Matcher matcher = route.path().matcher(path);
            if (!route.method().equals(method) || !matcher.matches()) {
                continue;
            }
            String appId = null;
            if (route.authorized()) {
                String authorization = Objects.requireNonNullElse(exchange.getRequestHeaders().getFirst("Authorization"), "");
                // A tenant token stays valid for the life of the process, whatever expire value it
                // was issued with, whereas the real server rejects a tenant token after it
                // expires.
                appId = tenantTokens.get(authorization.startsWith("Bearer ") ? authorization.substring(7) : "");
                if (appId == null) {
                    throw new Fail(400, 99991663, "Invalid access token for authorization. Please make a request with token attached.");
                }
            }
            Map<String, String> query = new HashMap<>();
            for (String pair : Objects.requireNonNullElse(exchange.getRequestURI().getRawQuery(), "").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            return route.handler().apply(this, new Request(matcher, query, raw, exchange.getRequestHeaders().getFirst("Content-Type"), appId));
        }
        throw new Fail(404, 404, "not found: " + method + " " + path);
    }

    static int answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes;
        if (body instanceof Image image) {
            bytes = image.bytes();
            exchange.getResponseHeaders().set("Content-Type", image.mediaType());
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + image.filename() + "\"");
        } else {
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
        return status;
    }

    /*
     * helpers
     */

    static String str(JsonElement object, String member) {
        JsonElement value = object.getAsJsonObject().get(member);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static List<String> strings(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value == null || value.isJsonNull() ? List.of()
                : StreamSupport.stream(value.getAsJsonArray().spliterator(), false).map(JsonElement::getAsString).toList();
    }

    static JsonObject ok(Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("msg", "success");
        if (data != null) {
            result.add("data", GSON.toJsonTree(data));
        }
        return result;
    }

    static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    static String idType(String type, Set<String> allowed) {
        if (!allowed.contains(type)) {
            throw invalid("unknown id type " + type);
        }
        return type;
    }

    /** One page of the items: page_size (default 10) from the offset that the opaque page_token carries. */
    static JsonObject page(Request request, List<?> items) {
        int size, from;
        try {
            // Any positive page_size is accepted here with no upper bound, unlike the real
            // endpoints, which cap the page size.
            size = Integer.parseInt(request.query("page_size", "10"));
            from = Integer.parseInt(new String(Base64.getUrlDecoder().decode(request.query("page_token", "MA")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw invalid("page_size or page_token");
        }
        if (size <= 0 || from < 0 || from > items.size()) {
            throw invalid("page_size or page_token");
        }
        int to = Math.min(items.size(), from + size);
        JsonObject page = object("items", items.subList(from, to), "has_more", to < items.size());
        if (to < items.size()) {
            page.addProperty("page_token", Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(to).getBytes(StandardCharsets.UTF_8)));
        }
        return page;
    }

    Stream<JsonObject> all(String member) {
        return StreamSupport.stream(data.getAsJsonArray(member).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    JsonObject userBy(String type, String id) {
        String field = idType(type, USER_ID_TYPES);
        return all("users").filter(u -> Objects.equals(str(u, field), id)).findFirst().orElse(null);
    }

    /**
     * Any user in the data file is returned to any app. The real contact API only returns users
     * inside the calling app's contact scope.
     */
    JsonObject findUser(String type, String id) {
        return Objects.requireNonNullElseGet(userBy(type, id), () -> {
            throw new Fail(400, 41050, "no user authority: " + id);
        });
    }

    JsonObject departmentBy(String type, String id) {
        String field = idType(type, DEPARTMENT_ID_TYPES);
        if (ROOT.equals(id)) {
            return object("department_id", ROOT, "open_department_id", ROOT, "name", "", "parent_department_id", "");
        }
        return all("departments").filter(d -> Objects.equals(str(d, field), id)).findFirst().orElse(null);
    }

    JsonObject findDepartment(String type, String id) {
        return Objects.requireNonNullElseGet(departmentBy(type, id), () -> {
            throw new Fail(400, 40003, "department not found: " + id);
        });
    }

    /** A department_id value written in the requested department id type. */
    String departmentId(String departmentId, String type) {
        return Objects.requireNonNullElse(str(findDepartment("department_id", departmentId), type), departmentId);
    }

    JsonObject outDepartment(JsonObject department, String userType, String departmentType) {
        JsonObject out = department.deepCopy();
        String parent = str(department, "parent_department_id"), leader = str(department, "leader_user_id");
        if (parent != null && !parent.isEmpty()) {
            out.addProperty("parent_department_id", departmentId(parent, departmentType));
        }
        if (leader != null) {
            out.addProperty("leader_user_id", str(findUser("user_id", leader), userType));
        }
        return out;
    }

    JsonObject outUser(JsonObject user, String departmentType) {
        JsonObject out = user.deepCopy();
        out.add("department_ids", GSON.toJsonTree(strings(user, "department_ids").stream().map(id -> departmentId(id, departmentType)).toList()));
        return out;
    }

    String userType(Request request) {
        return idType(request.query("user_id_type", "open_id"), USER_ID_TYPES);
    }

    String departmentType(Request request) {
        return idType(request.query("department_id_type", "open_department_id"), DEPARTMENT_ID_TYPES);
    }

    /*
     * Auth V3
     */

    JsonObject app(JsonObject body) {
        return all("apps").filter(a -> Objects.equals(str(a, "app_id"), str(body, "app_id")) && Objects.equals(str(a, "app_secret"), str(body, "app_secret")))
                .findFirst().orElseThrow(() -> new Fail(400, 10014, "app secret invalid"));
    }

    Object issueTenantToken(String appId) {
        String token = newId("t-");
        tenantTokens.put(token, appId);
        return object("code", 0, "msg", "ok", "tenant_access_token", token, "expire", 7200);
    }

    Object tenantAccessTokenInternal(Request request) {
        return issueTenantToken(str(app(request.json()), "app_id"));
    }

    Object appAccessToken(Request request) {
        JsonObject body = request.json(), app = app(body);
        if (!Objects.equals(str(app, "app_ticket"), str(body, "app_ticket"))) {
            throw new Fail(400, 10012, "app_ticket invalid");
        }
        String token = newId("a-");
        appTokens.put(token, str(app, "app_id"));
        return object("code", 0, "msg", "ok", "app_access_token", token, "expire", 7200);
    }

    Object tenantAccessToken(Request request) {
        JsonObject body = request.json();
        String appId = appTokens.get(Objects.requireNonNullElse(str(body, "app_access_token"), ""));
        if (appId == null) {
            throw new Fail(400, 10002, "app_access_token invalid");
        }
        if (!Objects.equals(str(data, "tenant_key"), str(body, "tenant_key"))) {
            throw new Fail(400, 10004, "tenant_key invalid");
        }
        return issueTenantToken(appId);
    }

    /*
     * Contact V3
     */

    Object department(Request request) {
        JsonObject department = findDepartment(departmentType(request), request.path().group(1));
        return ok(object("department", outDepartment(department, userType(request), departmentType(request))));
    }

    Object children(Request request) {
        String userType = userType(request), departmentType = departmentType(request);
        String parent = str(findDepartment(departmentType, request.path().group(1)), "department_id");
        boolean all = Boolean.parseBoolean(request.query("fetch_child", "false"));
        List<JsonObject> found = new ArrayList<>();
        List<String> parents = new ArrayList<>(List.of(parent));
        for (int i = 0; i < parents.size(); i++) {
            String id = parents.get(i);
            all("departments").filter(d -> id.equals(str(d, "parent_department_id"))).forEach(d -> {
                found.add(outDepartment(d, userType, departmentType));
                if (all) {
                    parents.add(str(d, "department_id"));
                }
            });
        }
        return ok(page(request, found));
    }

    Object scopes(Request request) {
        JsonObject scope = data.getAsJsonObject("scope");
        String userType = userType(request), departmentType = departmentType(request);
        JsonObject departments = page(request, strings(scope, "department_ids").stream().map(id -> departmentId(id, departmentType)).toList());
        JsonObject users = page(request, strings(scope, "user_ids").stream().map(id -> str(findUser("user_id", id), userType)).toList());
        JsonObject result = object("department_ids", departments.get("items"), "user_ids", users.get("items"),
                "has_more", departments.get("has_more").getAsBoolean() || users.get("has_more").getAsBoolean());
        if (result.get("has_more").getAsBoolean()) {
            result.add("page_token", Objects.requireNonNullElse(departments.get("page_token"), users.get("page_token")));
        }
        return ok(result);
    }

    Object usersOfDepartment(Request request) {
        String departmentId = request.query("department_id", null);
        if (departmentId == null) {
            throw invalid("department_id is required");
        }
        String departmentType = departmentType(request), id = str(findDepartment(departmentType, departmentId), "department_id");
        return ok(page(request, all("users").filter(u -> strings(u, "department_ids").contains(id)).map(u -> outUser(u, departmentType)).toList()));
    }

    Object user(Request request) {
        return ok(object("user", outUser(findUser(userType(request), request.path().group(1)), departmentType(request))));
    }

    /*
     * IM V1
     */

    Object uploadImage(Request request) {
        String imageType = null;
        Image image = null;
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(request.raw(), MediaType.parse(Objects.requireNonNullElse(request.contentType(), ""))))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = Objects.requireNonNullElse(part.headers().get("Content-Disposition"), "");
                Matcher name = PART_NAME.matcher(disposition), filename = PART_FILENAME.matcher(disposition);
                if (!name.find()) {
                    continue;
                }
                if (name.group(1).equals("image_type")) {
                    imageType = part.body().readUtf8();
                } else if (name.group(1).equals("image")) {
                    image = new Image(part.body().readByteArray(), filename.find() ? filename.group(1) : "image",
                            Objects.requireNonNullElse(part.headers().get("Content-Type"), "application/octet-stream"));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw invalid("a multipart/form-data body is required");
        }
        if (!Set.of("message", "avatar").contains(imageType)) {
            throw invalid("image_type must be message or avatar");
        }
        if (image == null || image.bytes().length == 0) {
            throw invalid("image is required");
        }
        String key = newId("img_v2_");
        images.put(key, image);
        return ok(object("image_key", key));
    }

    JsonObject findMessage(String id) {
        return Objects.requireNonNullElseGet(messages.get(id), () -> {
            throw new Fail(400, 230011, "message not found: " + id);
        });
    }

    /**
     * Only checks that content parses as a JSON object. The real server also checks that the
     * content has the fields its msg_type needs, so content it would refuse can pass here.
     */
    static String content(String msgType, String content) {
        if (!MSG_TYPES.contains(msgType)) {
            throw new Fail(400, 230001, "invalid msg_type " + msgType);
        }
        try {
            JsonParser.parseString(Objects.requireNonNull(content)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, 230001, "content is not a JSON object");
        }
        return content;
    }

    /** Stores a new message sent by the request's app, or answers the first one that carried the same uuid. */
    JsonObject store(Request request, String chatId, String msgType, String content, String uuid, JsonObject parent) {
        if (uuid != null && messagesByUuid.containsKey(uuid)) {
            return messagesByUuid.get(uuid);
        }
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject message = object("message_id", newId("om_"), "msg_type", msgType, "create_time", now, "update_time", now,
                "deleted", false, "updated", false, "chat_id", chatId,
                "sender", object("id", request.appId(), "id_type", "app_id", "sender_type", "app", "tenant_key", str(data, "tenant_key")),
                "body", object("content", content));
        if (parent != null) {
            message.addProperty("parent_id", str(parent, "message_id"));
            message.addProperty("root_id", Objects.requireNonNullElse(str(parent, "root_id"), str(parent, "message_id")));
        }
        messages.put(str(message, "message_id"), message);
        if (uuid != null) {
            messagesByUuid.put(uuid, message);
        }
        return message;
    }

    /** The chat of a user and the app: one per user. */
    static String p2pChat(JsonObject user) {
        return "oc_p2p_" + str(user, "open_id");
    }

    Object send(Request request) {
        String type = request.query("receive_id_type", null);
        JsonObject body = request.json();
        String receiveId = str(body, "receive_id"), chatId;
        if ("chat_id".equals(type)) {
            chatId = all("chats").map(c -> str(c, "chat_id")).filter(id -> id.equals(receiveId)).findFirst()
                    .orElseThrow(() -> new Fail(400, 230002, "chat not found: " + receiveId));
        } else {
            chatId = p2pChat(Objects.requireNonNullElseGet(userBy(Objects.requireNonNullElse(type, ""), receiveId), () -> {
                throw new Fail(400, 230013, "receiver not found: " + receiveId);
            }));
        }
        String content = content(str(body, "msg_type"), str(body, "content"));
        return ok(store(request, chatId, str(body, "msg_type"), content, str(body, "uuid"), null));
    }

    Object reply(Request request) {
        JsonObject parent = findMessage(request.path().group(1)), body = request.json();
        String content = content(str(body, "msg_type"), str(body, "content"));
        return ok(store(request, str(parent, "chat_id"), str(body, "msg_type"), content, str(body, "uuid"), parent));
    }

    void replaceContent(JsonObject message, String content) {
        message.add("body", object("content", content));
        message.addProperty("updated", true);
        message.addProperty("update_time", String.valueOf(System.currentTimeMillis()));
    }

    Object patch(Request request) {
        JsonObject message = findMessage(request.path().group(1));
        // Only the message type is checked, not which app sent the message. The real server lets
        // an app update only cards that the same app sent.
        if (!"interactive".equals(str(message, "msg_type"))) {
            throw new Fail(400, 230001, "only an interactive message can be updated");
        }
        replaceContent(message, content("interactive", str(request.json(), "content")));
        return ok(new JsonObject());
    }

    Object resource(Request request) {
        JsonObject message = findMessage(request.path().group(1));
        String key = request.path().group(2);
        Image image = images.get(key);
        if (image == null || !str(message.getAsJsonObject("body"), "content").contains(key)) {
            throw new Fail(400, 234003, "file not found in message: " + key);
        }
        if (!Set.of("image", "file").contains(request.query("type", ""))) {
            throw invalid("type must be image or file");
        }
        return image;
    }

    /*
     * Interactive V1
     */

    Object cardUpdate(Request request) {
        JsonObject body = request.json();
        String token = Objects.requireNonNullElse(str(body, "token"), "");
        JsonObject message = messages.values().stream().filter(m -> token.equals(str(m, "card_token"))).findFirst()
                .orElseThrow(() -> new Fail(400, 200750, "invalid card token"));
        // Counts uses per token with no time limit. The real card token also expires a short time
        // after it is issued.
        if (cardTokenUses.merge(token, 1, Integer::sum) > 2) {
            throw new Fail(400, 200740, "card token used up");
        }
        if (!body.has("card") || !body.get("card").isJsonObject()) {
            throw invalid("card is required");
        }
        replaceContent(message, GSON.toJson(body.get("card")));
        return object("code", 0, "msg", "ok");
    }

    /*
     * Message V4
     */

    Object batchSend(Request request) {
        JsonObject body = request.json();
        String msgType = str(body, "msg_type");
        if (!MSG_TYPES.contains(msgType) || !(body.has("content") || body.has("card"))) {
            throw invalid("msg_type and content or card are required");
        }
        if (Stream.of("department_ids", "open_ids", "user_ids", "union_ids").noneMatch(body::has)) {
            throw invalid("one of department_ids, open_ids, user_ids, union_ids is required");
        }
        Set<JsonObject> users = new LinkedHashSet<>();
        JsonObject result = object("message_id", newId("bm_"));
        for (String id : strings(body, "department_ids")) {
            JsonObject department = Optional.ofNullable(departmentBy("department_id", id)).orElseGet(() -> departmentBy("open_department_id", id));
            if (department == null) {
                addInvalid(result, "invalid_department_ids", id);
            } else {
                all("users").filter(u -> strings(u, "department_ids").contains(str(department, "department_id"))).forEach(users::add);
            }
        }
        for (String type : List.of("open_id", "user_id", "union_id")) {
            for (String id : strings(body, type + "s")) {
                JsonObject user = userBy(type, id);
                if (user == null) {
                    addInvalid(result, "invalid_" + type + "s", id);
                } else {
                    users.add(user);
                }
            }
        }
        String content = GSON.toJson(body.has("card") ? body.get("card") : body.get("content"));
        users.forEach(user -> store(request, p2pChat(user), msgType, content, null, null));
        return ok(result);
    }

    static void addInvalid(JsonObject result, String member, String id) {
        if (!result.has(member)) {
            result.add(member, new JsonArray());
        }
        result.getAsJsonArray(member).add(id);
    }

    /*
     * IM Chat V1
     */

    Object chats(Request request) {
        String type = userType(request);
        // Lists every chat in the data file whatever app is calling. The real endpoint lists only
        // chats that the caller belongs to.
        return ok(page(request, all("chats").map(chat -> {
            JsonObject out = chat.deepCopy();
            out.remove("members");
            out.addProperty("owner_id", str(findUser("open_id", str(chat, "owner_id")), type));
            out.addProperty("owner_id_type", type);
            return out;
        }).toList()));
    }

    Object members(Request request) {
        String chatId = request.path().group(1), type = idType(request.query("member_id_type", "open_id"), USER_ID_TYPES);
        JsonObject chat = all("chats").filter(c -> chatId.equals(str(c, "chat_id"))).findFirst()
                .orElseThrow(() -> new Fail(400, 232011, "chat not found: " + chatId));
        List<JsonObject> members = strings(chat, "members").stream().map(openId -> findUser("open_id", openId))
                .map(u -> object("member_id_type", type, "member_id", str(u, type), "name", str(u, "name"), "tenant_key", str(data, "tenant_key"))).toList();
        JsonObject page = page(request, members);
        page.addProperty("member_total", members.size());
        return ok(page);
    }

}
