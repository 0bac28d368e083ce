package cn.dorvanex.open.call;

import cn.dorvanex.open.call.requestbody.Image;
import cn.dorvanex.open.call.requestbody.ImageType;
import cn.dorvanex.open.call.requestbody.PatchIMV1MessagesMessageIdRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3AppAccessTokenRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3TenantAccessTokenInternalRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3TenantAccessTokenRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1ImageRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesMessageIdReplyRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesRequestBody;
import cn.dorvanex.open.call.requestbody.PostInteractiveV1CardUpdateRequestBody;
import cn.dorvanex.open.call.requestbody.PostMessageV4BatchSendRequestBody;
import cn.dorvanex.open.call.result.data.CountryCodeEnum;
import cn.dorvanex.open.call.result.data.Department;
import cn.dorvanex.open.call.result.data.EmployeeTypeEnum;
import cn.dorvanex.open.call.result.data.GenderEnum;
import cn.dorvanex.open.call.result.data.MsgTypeEnum;
import cn.dorvanex.open.call.result.data.SenderTypeEnum;
import cn.dorvanex.open.call.result.data.UserIdTypeEnum;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import lombok.experimental.SuperBuilder;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SAOsTest {

    private static final String AUTHORIZATION = SAO.toAuthorization("t-1");

    private final MockWebServer server = new MockWebServer();

    private SAOs saos;

    @BeforeEach
    void setUp() throws IOException {
        server.start();
        saos = new SAOs(server.url("/open-apis"), new OkHttpClient());
    }

    @AfterEach
    void tearDown() throws IOException {
        server.shutdown();
    }

    private void answer(int code, String json) {
        server.enqueue(new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json));
    }

    private RecordedRequest take(String method, String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        assertEquals(method + " /open-apis" + path, request.getMethod() + " " + request.getPath());
        return request;
    }

    private RecordedRequest takeAuthorized(String method, String path) throws InterruptedException {
        RecordedRequest request = take(method, path);
        assertEquals("Bearer t-1", request.getHeader("Authorization"));
        return request;
    }

    @Test
    void tokens() throws InterruptedException {
        answer(200, "{\"code\":0,\"msg\":\"ok\",\"app_access_token\":\"a-1\",\"expire\":7200}");
        answer(200, "{\"code\":0,\"msg\":\"ok\",\"tenant_access_token\":\"t-2\",\"expire\":60}");
        answer(400, "{\"code\":10014,\"msg\":\"app secret invalid\"}");
        answer(502, "{\"msg\":\"bad gateway\"}");

        var app = saos.postAuthV3AppAccessToken(PostAuthV3AppAccessTokenRequestBody.builder().appId("cli").appSecret("s").appTicket("k").build());
        var tenant = saos.postAuthV3TenantAccessToken(PostAuthV3TenantAccessTokenRequestBody.builder().appAccessToken("a-1").tenantKey("tk").build());
        var internal = saos.postAuthV3TenantAccessTokenInternal(PostAuthV3TenantAccessTokenInternalRequestBody.builder().appId("cli").appSecret("bad").build());

        assertEquals("{\"app_id\":\"cli\",\"app_secret\":\"s\",\"app_ticket\":\"k\"}", take("POST", "/auth/v3/app_access_token").getBody().readUtf8());
        assertEquals("{\"app_access_token\":\"a-1\",\"tenant_key\":\"tk\"}", take("POST", "/auth/v3/tenant_access_token").getBody().readUtf8());
        assertEquals("{\"app_id\":\"cli\",\"app_secret\":\"bad\"}", take("POST", "/auth/v3/tenant_access_token/internal").getBody().readUtf8());
        assertTrue(app.is2xxSuccessful() && app.result().isSuccess());
        assertEquals("a-1", app.result().getAppAccessToken());
        assertEquals(Duration.ofHours(2), app.result().get$Expire());
        assertEquals("t-2", tenant.result().getTenantAccessToken());
        assertEquals(Duration.ofMinutes(1), tenant.result().get$Expire());
        assertFalse(internal.is2xxSuccessful());
        assertFalse(internal.result().isSuccess());
        assertEquals(10014, internal.result().getCode());
        assertNull(internal.result().getTenantAccessToken());
        assertFalse(saos.postAuthV3TenantAccessTokenInternal(PostAuthV3TenantAccessTokenInternalRequestBody.builder().appId("cli").appSecret("s").build()).result().isSuccess());
    }

    @Test
    void departmentsAndChildren() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"department\":{\"name\":\"R&D\",\"i18n_name\":{\"en_us\":\"R&D\"},\"department_id\":\"d1\",\"open_department_id\":\"od-1\","
                + "\"parent_department_id\":\"0\",\"order\":\"3000\",\"status\":{\"is_deleted\":false},\"group_chat_employee_types\":[1,9]}}}");
        answer(200, "{\"code\":0,\"data\":{\"has_more\":true,\"page_token\":\"p2\",\"items\":[{\"name\":\"Backend\",\"open_department_id\":\"od-2\"}]}}");

        var department = saos.getContactV3DepartmentsDepartmentId(AUTHORIZATION, "od-1", null, "open_department_id").result().getData().department();
        var children = saos.getContactV3DepartmentsDepartmentIdChildren(AUTHORIZATION, "od-1", "user_id", null, true, 1, null).result().getData();

        takeAuthorized("GET", "/contact/v3/departments/od-1?department_id_type=open_department_id");
        takeAuthorized("GET", "/contact/v3/departments/od-1/children?user_id_type=user_id&fetch_child=true&page_size=1");
        assertEquals("R&D", department.i18nName().getEnUs());
        assertEquals(3000L, department.$order());
        assertEquals(Department.ROOT_DEPARTMENT_ID, department.parentDepartmentId());
        assertEquals(false, department.status().isDeleted());
        assertEquals(List.of(EmployeeTypeEnum.EMPLOYEE), department.$groupChatEmployeeTypes().subList(0, 1));
        assertNull(department.$groupChatEmployeeTypes().get(1));
        assertEquals("Backend", children.items().get(0).name());
        assertEquals("p2", children.$pageToken());
    }

    @Test
    void scopes() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"department_ids\":[\"od-1\"],\"user_ids\":[\"ou-1\"],\"has_more\":false}}");

        var scopes = saos.getContactV3Scopes(AUTHORIZATION, "open_id", "open_department_id", null, 50).result().getData();

        takeAuthorized("GET", "/contact/v3/scopes?user_id_type=open_id&department_id_type=open_department_id&page_size=50");
        assertEquals(List.of("od-1"), scopes.departmentIds());
        assertEquals(List.of("ou-1"), scopes.userIds());
        assertNull(scopes.$pageToken());
    }

    @Test
    void usersOfDepartmentAndOneUser() throws InterruptedException {
        String user = "{\"open_id\":\"ou-1\",\"name\":\"Li Lei\",\"gender\":1,\"country\":\"CN\",\"join_time\":1600000000,\"employee_type\":2,"
                + "\"department_ids\":[\"od-1\"],\"status\":{\"is_unjoin\":true}}";
        answer(200, "{\"code\":0,\"data\":{\"has_more\":false,\"items\":[" + user + "]}}");
        answer(200, "{\"code\":0,\"data\":{\"user\":" + user + "}}");

        var users = saos.getContactV3UsersFindByDepartment(AUTHORIZATION, null, "department_id", "0", 10, "p1").result().getData();
        var one = saos.getContactV3UsersUserId(AUTHORIZATION, "ou-1", "open_id", null).result().getData().user();

        takeAuthorized("GET", "/contact/v3/users/find_by_department?department_id_type=department_id&department_id=0&page_size=10&page_token=p1");
        takeAuthorized("GET", "/contact/v3/users/ou-1?user_id_type=open_id");
        assertEquals("Li Lei", users.items().get(0).name());
        assertFalse(users.$hasMore());
        assertEquals(GenderEnum.MALE, one.$gender());
        assertEquals(CountryCodeEnum.CHINA, one.$country());
        assertEquals(Instant.ofEpochSecond(1600000000), one.$joinTime());
        assertEquals(EmployeeTypeEnum.TRAINEE, one.$employeeType());
        assertTrue(one.status().isUnJoin());
    }

    @Test
    void imageUpload() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"image_key\":\"img_1\"}}");
        var image = Image.builder().filename("a.png").mediaType(okhttp3.MediaType.get("image/png")).bytes(new byte[]{1, 2, 3}).build();

        var response = saos.postIMV1Image(AUTHORIZATION, PostIMV1ImageRequestBody.builder().imageType(ImageType.MESSAGE).image(image).build());

        var request = takeAuthorized("POST", "/im/v1/images");
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("Content-Disposition: form-data; name=\"image_type\"\r\nContent-Length: 7\r\n\r\nmessage\r\n"), body);
        assertTrue(body.contains("Content-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\nContent-Length: 3\r\n\r\n\u0001\u0002\u0003\r\n"), body);
        assertEquals("img_1", response.result().getData().imageKey());
    }

    @Test
    void sendReplyAndPatchMessage() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"message_id\":\"om_1\",\"chat_id\":\"oc_1\",\"msg_type\":\"text\",\"create_time\":\"1700000000123\","
                + "\"sender\":{\"id\":\"cli\",\"id_type\":\"app_id\",\"sender_type\":\"app\"},\"body\":{\"content\":\"{\\\"text\\\":\\\"hi\\\"}\"}}}");
        answer(200, "{\"code\":0,\"data\":{\"message_id\":\"om_2\",\"parent_id\":\"om_1\",\"root_id\":\"om_1\",\"msg_type\":\"text\"}}");
        answer(400, "{\"code\":230001,\"msg\":\"not a card\"}");

        var sent = saos.postIMV1Messages(AUTHORIZATION, "open_id", PostIMV1MessagesRequestBody.builder().receiveId("ou-1").msgType("text").content("{\"text\":\"hi\"}").build()).result().getData();
        var reply = saos.postIMV1MessagesMessageIdReply(AUTHORIZATION, "om_1", PostIMV1MessagesMessageIdReplyRequestBody.builder().msgType("text").content("{}").uuid("u-1").build()).result().getData();
        var patch = saos.patchIMV1MessagesMessageId(AUTHORIZATION, "om_1", PatchIMV1MessagesMessageIdRequestBody.builder().content("{}").build());

        var request = takeAuthorized("POST", "/im/v1/messages?receive_id_type=open_id");
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
        assertEquals("{\"receive_id\":\"ou-1\",\"msg_type\":\"text\",\"content\":\"{\\\"text\\\":\\\"hi\\\"}\"}", request.getBody().readUtf8());
        assertEquals("{\"content\":\"{}\",\"msg_type\":\"text\",\"uuid\":\"u-1\"}", takeAuthorized("POST", "/im/v1/messages/om_1/reply").getBody().readUtf8());
        assertEquals("{\"content\":\"{}\"}", takeAuthorized("PATCH", "/im/v1/messages/om_1").getBody().readUtf8());
        assertEquals(MsgTypeEnum.TEXT, sent.$msgType());
        assertEquals(Instant.ofEpochMilli(1700000000123L), sent.$createTime());
        assertEquals(SenderTypeEnum.APP, sent.sender().$senderType());
        assertEquals("{\"text\":\"hi\"}", sent.body().content());
        assertEquals("om_1", reply.parentId());
        assertFalse(patch.is2xxSuccessful());
        assertEquals(230001, patch.result().getCode());
    }

    @Test
    void messageResource() throws InterruptedException {
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setHeader("Content-Disposition", "attachment; filename=\"a.png\"")
                .setBody(new Buffer().write(new byte[]{7, 8, 9})));

        var response = saos.getIMV1MessagesResources(AUTHORIZATION, "om_1", "img_1", "image");

        takeAuthorized("GET", "/im/v1/messages/om_1/resources/img_1?type=image");
        assertArrayEquals(new byte[]{7, 8, 9}, response.result());
        assertEquals("a.png", response.contentDisposition().getFilename());
        assertEquals(3L, response.$contentLength());
        assertEquals("image/png", response.contentType());
    }

    @SuperBuilder
    static class TextCard extends PostInteractiveV1CardUpdateRequestBody.Card {
        private final Map<String, String> header;
    }

    @Test
    void delayedCardUpdate() throws InterruptedException {
        answer(200, "{\"code\":0,\"msg\":\"ok\"}");

        var response = saos.postInteractiveV1CardUpdate(AUTHORIZATION, PostInteractiveV1CardUpdateRequestBody.builder().token("c-1")
                .card(TextCard.builder().header(Map.of("title", "done")).openIds(List.of("ou-1")).build()).build());

        assertEquals("{\"token\":\"c-1\",\"card\":{\"header\":{\"title\":\"done\"},\"open_ids\":[\"ou-1\"]}}", takeAuthorized("POST", "/interactive/v1/card/update").getBody().readUtf8());
        assertTrue(response.result().isSuccess());
        assertEquals("ok", response.result().getMsg());
    }

    record Text(String text) implements cn.dorvanex.open.call.requestbody.Content {
    }

    @Test
    void batchSend() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"message_id\":\"bm_1\",\"invalid_open_ids\":[\"ou-x\"]}}");

        var data = saos.postMessageV4BatchSend(AUTHORIZATION, PostMessageV4BatchSendRequestBody.builder().msgType("text").content(new Text("hi"))
                .openIds(List.of("ou-1", "ou-x")).build()).result().getData();

        assertEquals("{\"msg_type\":\"text\",\"content\":{\"text\":\"hi\"},\"open_ids\":[\"ou-1\",\"ou-x\"]}", takeAuthorized("POST", "/message/v4/batch_send/").getBody().readUtf8());
        assertEquals("bm_1", data.messageId());
        assertEquals(List.of("ou-x"), data.invalidOpenIds());
    }

    @Test
    void chatsAndMembers() throws InterruptedException {
        answer(200, "{\"code\":0,\"data\":{\"items\":[{\"chat_id\":\"oc_1\",\"name\":\"Team\",\"owner_id\":\"u1\",\"owner_id_type\":\"user_id\"}],\"has_more\":false}}");
        answer(200, "{\"code\":0,\"data\":{\"items\":[{\"member_id\":\"ou-1\",\"member_id_type\":\"open_id\",\"name\":\"Li Lei\"}],\"member_total\":1,\"has_more\":true,\"page_token\":\"p2\"}}");

        var chats = saos.getIMV1Chats(AUTHORIZATION, "user_id", null, null).result().getData();
        var members = saos.getIMV1ChatsMembers(AUTHORIZATION, "oc_1", "open_id", "p1", 1).result().getData();

        takeAuthorized("GET", "/im/v1/chats?user_id_type=user_id");
        takeAuthorized("GET", "/im/v1/chats/oc_1/members?member_id_type=open_id&page_token=p1&page_size=1");
        assertEquals(UserIdTypeEnum.USER_ID, chats.items().get(0).$ownerIdType());
        assertEquals("Li Lei", members.items().get(0).name());
        assertEquals(1, members.memberTotal());
        assertEquals("p2", members.$pageToken());
    }

}
