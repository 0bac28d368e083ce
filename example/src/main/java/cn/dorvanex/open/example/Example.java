/*
 * Runs an end-to-end flow against an Open API base URL. It gets an internal tenant access token,
 * pages through the users directly under the root department, sends a text message to the first
 * user, then replies to that message. Each step feeds the next: the Authorization value comes from
 * the token, and the reply targets the sent message's id.
 */
package cn.dorvanex.open.example;

import cn.dorvanex.open.GsonSupport;
import cn.dorvanex.open.call.SAO;
import cn.dorvanex.open.call.SAOs;
import cn.dorvanex.open.call.requestbody.PostAuthV3TenantAccessTokenInternalRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesMessageIdReplyRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesRequestBody;
import cn.dorvanex.open.call.result.data.Department;
import cn.dorvanex.open.call.result.data.IMV1Messages;
import cn.dorvanex.open.call.result.data.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 示例: 获取 tenant_access_token, 分页获取根部门直属用户, 给第一个用户发送消息并回复
 * <p>
 * 参数: baseUrl appId appSecret, 默认指向 stubs/ 中的 Open API 替身及其样例数据
 */
public class Example {

    public static void main(String[] args) {
        // Arguments override the defaults by position, so passing only a base URL keeps the sample
        // app id and secret.
        HttpUrl baseUrl = HttpUrl.get(args.length > 0 ? args[0] : "http://127.0.0.1:8089/open-apis");
        String appId = args.length > 1 ? args[1] : "cli_sample";
        String appSecret = args.length > 2 ? args[2] : "sample_secret";
        SAOs saos = new SAOs(baseUrl, new OkHttpClient());

        var token = saos.postAuthV3TenantAccessTokenInternal(PostAuthV3TenantAccessTokenInternalRequestBody.builder()
                .appId(appId).appSecret(appSecret).build()).result();
        // The run stops on a failed result as reported by isSuccess, and prints the returned code
        // and msg.
        if (!token.isSuccess()) {
            System.out.println("tenant_access_token refused: " + token.getCode() + " " + token.getMsg());
            return;
        }
        // Turns the token into the Authorization header value; "t-1" is sent as "Bearer t-1".
        String authorization = SAO.toAuthorization(token.getTenantAccessToken());
        System.out.println("tenant_access_token expires in " + token.get$Expire());

        // pagingAll starts with a null page token and an empty list, and each page's items are
        // added to that same list. With page_size 1, every user costs one request.
        List<User> users = SAO.pagingAll(pageToken -> saos.getContactV3UsersFindByDepartment(authorization, "open_id", null,
                        Department.ROOT_DEPARTMENT_ID, 1, pageToken).result().getData(), new ArrayList<>(),
                (all, page) -> {
                    all.addAll(page.items());
                    return all;
                });
        users.forEach(user -> System.out.println("user: " + user.openId() + " " + user.name() + " joined " + user.$joinTime()));
        // With no users there is no one to message, so the run ends here.
        if (users.isEmpty()) {
            return;
        }

        // The content is itself a JSON string built by GsonSupport, for example {"text":"Hello, Li
        // Lei"}.
        IMV1Messages sent = saos.postIMV1Messages(authorization, "open_id", PostIMV1MessagesRequestBody.builder()
                .receiveId(users.get(0).openId()).msgType("text").content(GsonSupport.toJson(Map.of("text", "Hello, " + users.get(0).name()))).build()).result().getData();
        System.out.println("sent: " + sent.messageId() + " in " + sent.chatId() + " at " + sent.$createTime() + ": " + sent.body().content());

        // The reply's path uses the id returned by the send, so it must run after the send
        // succeeds.
        IMV1Messages reply = saos.postIMV1MessagesMessageIdReply(authorization, sent.messageId(), PostIMV1MessagesMessageIdReplyRequestBody.builder()
                .msgType("text").content("{\"text\":\"A reply\"}").build()).result().getData();
        System.out.println("replied: " + reply.messageId() + " to " + reply.parentId() + ": " + reply.body().content());
    }

}
