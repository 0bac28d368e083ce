/*
 * Wraps the open platform's HTTP endpoints (auth tokens, contacts, IM messages and chats, card
 * updates, batch send) as one typed method each, built on the request helpers inherited from SAO.
 * Each public method picks an OpenAPIEnum constant, packs its path and query values with
 * variables, builds headers from the caller's authorization string and a content type, turns the
 * body into JSON or multipart, and passes a Gson TypeToken mapper for the response. The private
 * overloads at the end resolve the enum's path template into a string and delegate to SAO's
 * string-path get, post, patch and delete. Parameters marked with Lombok's @NonNull fail fast with
 * NullPointerException, while unmarked ones such as userIdType or pageSize are passed through even
 * when null.
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.call.requestbody.PatchIMV1MessagesMessageIdRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3AppAccessTokenRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3TenantAccessTokenInternalRequestBody;
import cn.dorvanex.open.call.requestbody.PostAuthV3TenantAccessTokenRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1ImageRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesMessageIdReplyRequestBody;
import cn.dorvanex.open.call.requestbody.PostIMV1MessagesRequestBody;
import cn.dorvanex.open.call.requestbody.PostInteractiveV1CardUpdateRequestBody;
import cn.dorvanex.open.call.requestbody.PostMessageV4BatchSendRequestBody;
import cn.dorvanex.open.call.result.DataResult;
import cn.dorvanex.open.call.result.PostAuthV3AppAccessTokenResult;
import cn.dorvanex.open.call.result.PostAuthV3TenantAccessTokenInternalResult;
import cn.dorvanex.open.call.result.PostAuthV3TenantAccessTokenResult;
import cn.dorvanex.open.call.result.data.GetContactV3DepartmentsDepartmentIdChildrenData;
import cn.dorvanex.open.call.result.data.GetContactV3DepartmentsDepartmentIdData;
import cn.dorvanex.open.call.result.data.GetContactV3ScopesData;
import cn.dorvanex.open.call.result.data.GetContactV3UsersFindByDepartmentData;
import cn.dorvanex.open.call.result.data.GetContactV3UsersUserIdData;
import cn.dorvanex.open.call.result.data.GetIMV1ChatsData;
import cn.dorvanex.open.call.result.data.GetIMV1ChatsMembersData;
import cn.dorvanex.open.call.result.data.IMV1Messages;
import cn.dorvanex.open.call.result.data.PostIMV1ImageData;
import cn.dorvanex.open.call.result.data.PostMessageV4BatchSendData;
import cn.dorvanex.open.call.result.mapper.ByteResultMapper;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.function.Function;

import lombok.NonNull;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Holds no state of its own, so every call depends only on its arguments and on what the
 * superclass keeps.
 */
public class SAOs extends SAO {

    public SAOs(@NonNull HttpUrl primaryURL, @NonNull OkHttpClient client) {
        // The base URL and OkHttp client go straight to SAO, which owns them and performs the
        // actual requests.
        super(primaryURL, client);
    }

    /*
     * Auth V3
     * */

    /**
     * 获取 `app_access_token`
     * */
    @NonNull
    public Response<PostAuthV3AppAccessTokenResult> postAuthV3AppAccessToken(@NonNull PostAuthV3AppAccessTokenRequestBody body) {
        // The three auth calls send no authorization header, because they are the calls that
        // obtain tokens; only the JSON content type is set. The anonymous TypeToken subclass ({})
        // keeps the generic result type at runtime so Gson can deserialize into it.
        return this.post(OpenAPIEnum.AUTH_V3_APP_ACCESS_TOKEN, null, JSON_CONTENT_TYPE_HEADERS, toJsonRequestBody(body)
                , toJsonResultMapper(new TypeToken<PostAuthV3AppAccessTokenResult>() {
                }));
    }

    /**
     * 获取 `tenant_access_token`
     * */
    @NonNull
    public Response<PostAuthV3TenantAccessTokenResult> postAuthV3TenantAccessToken(@NonNull PostAuthV3TenantAccessTokenRequestBody body) {
        // Same shape as the app token call, differing only in the endpoint constant and the body
        // and result types.
        return this.post(OpenAPIEnum.AUTH_V3_TENANT_ACCESS_TOKEN, null, JSON_CONTENT_TYPE_HEADERS, toJsonRequestBody(body)
                , toJsonResultMapper(new TypeToken<PostAuthV3TenantAccessTokenResult>() {
                }));
    }

    /**
     * 自建应用获取 `tenant_access_token`
     * */
    @NonNull
    public Response<PostAuthV3TenantAccessTokenInternalResult> postAuthV3TenantAccessTokenInternal(@NonNull PostAuthV3TenantAccessTokenInternalRequestBody body) {
        // Variant of the tenant token call for an in-house app, using its own endpoint constant
        // and body type.
        return this.post(OpenAPIEnum.AUTH_V3_TENANT_ACCESS_TOKEN_INTERNAL, null, JSON_CONTENT_TYPE_HEADERS, toJsonRequestBody(body)
                , toJsonResultMapper(new TypeToken<PostAuthV3TenantAccessTokenInternalResult>() {
                }));
    }

    /*
     * Contact V3
     * */

    /**
     * 获取单个部门信息
     * */
    @NonNull
    public Response<DataResult<GetContactV3DepartmentsDepartmentIdData>> getContactV3DepartmentsDepartmentId(@NonNull String authorization, @NonNull String departmentId, String userIdType, String departmentIdType) {
        // The path id and the optional id-type values are handed to variables in this order, and
        // that order is what the path template's resolve receives, so reordering the arguments
        // changes the built URL.
        return this.get(OpenAPIEnum.CONTACT_V3_DEPARTMENTS_DEPARTMENT_ID, variables(departmentId, userIdType, departmentIdType), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetContactV3DepartmentsDepartmentIdData>>() {
                }));
    }

    /**
     * 通过部门 ID 获取子部门列表
     * */
    @NonNull
    public Response<DataResult<GetContactV3DepartmentsDepartmentIdChildrenData>> getContactV3DepartmentsDepartmentIdChildren(@NonNull String authorization, @NonNull String departmentId,
                                                                                                                             String userIdType, String departmentIdType, Boolean fetchChild, Integer pageSize, String pageToken) {
        // Paging values (pageSize, pageToken) and the fetchChild flag go through variables just
        // like the department id, so the endpoint's path template decides where each value lands
        // in the URL.
        return this.get(OpenAPIEnum.CONTACT_V3_DEPARTMENTS_DEPARTMENT_ID_CHILDREN, variables(departmentId, userIdType, departmentIdType, fetchChild, pageSize, pageToken), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetContactV3DepartmentsDepartmentIdChildrenData>>() {
                }));
    }

    /**
     * 获取通讯录授权范围
     * */
    @NonNull
    public Response<DataResult<GetContactV3ScopesData>> getContactV3Scopes(@NonNull String authorization, String userIdType, String departmentIdType, String pageToken, Integer pageSize) {
        // No id appears in this path; only the optional type and paging values are resolved, and
        // any of them may be null.
        return this.get(OpenAPIEnum.CONTACT_V3_SCOPES, variables(userIdType, departmentIdType, pageToken, pageSize), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetContactV3ScopesData>>() {
                }));
    }

    /**
     * 获取部门直属用户列表
     * */
    @NonNull
    public Response<DataResult<GetContactV3UsersFindByDepartmentData>> getContactV3UsersFindByDepartment(@NonNull String authorization, String userIdType, String departmentIdType, @NonNull String departmentId, Integer pageSize, String pageToken) {
        // Unlike the other contact calls, departmentId comes after the two type values here,
        // matching this endpoint's variable order.
        return this.get(OpenAPIEnum.CONTACT_V3_USERS_FIND_BY_DEPARTMENT, variables(userIdType, departmentIdType, departmentId, pageSize, pageToken), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetContactV3UsersFindByDepartmentData>>() {
                }));
    }

    /**
     * 获取单个用户信息
     * */
    @NonNull
    public Response<DataResult<GetContactV3UsersUserIdData>> getContactV3UsersUserId(@NonNull String authorization, @NonNull String userId, String userIdType, String departmentIdType) {
        // Read-only lookup of one user; the result's data part is typed as
        // GetContactV3UsersUserIdData.
        return this.get(OpenAPIEnum.CONTACT_V3_USERS_USER_ID, variables(userId, userIdType, departmentIdType), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetContactV3UsersUserIdData>>() {
                }));
    }

    /*
     * IM V1
     * */

    /**
     * 上传图片
     * */
    @NonNull
    public Response<DataResult<PostIMV1ImageData>> postIMV1Image(@NonNull String authorization
            , @NonNull PostIMV1ImageRequestBody body) {
        // Built once before the request so its content type can be read back for the header.
        MultipartBody requestBody = toMultipartBody(body);
        // The Content-Type header is taken from the multipart body itself, because OkHttp's
        // multipart content type carries the boundary string that separates the parts; a fixed
        // header would not match the encoded body.
        return this.post(OpenAPIEnum.IM_V1_IMAGE, null, headers(toAuthorizationHeaders(authorization), toContentTypeHeaders(requestBody.contentType()))
                , requestBody, toJsonResultMapper(new TypeToken<DataResult<PostIMV1ImageData>>() {
                }));
    }

    /**
     * 发送消息
     * */
    @NonNull
    public Response<DataResult<IMV1Messages>> postIMV1Messages(@NonNull String authorization, @NonNull String receiveIdType, @NonNull PostIMV1MessagesRequestBody body) {
        // receiveIdType is the only variable, and the authorization and JSON content-type headers
        // are merged into one Headers value.
        return this.post(OpenAPIEnum.IM_V1_MESSAGES, variables(receiveIdType), headers(toAuthorizationHeaders(authorization), JSON_CONTENT_TYPE_HEADERS)
                , toJsonRequestBody(body), toJsonResultMapper(new TypeToken<DataResult<IMV1Messages>>() {
                }));
    }

    /**
     * 更新应用发送的消息卡片
     * */
    @NonNull
    public Response<DataResult<Object>> patchIMV1MessagesMessageId(@NonNull String authorization, @NonNull String messageId, @NonNull PatchIMV1MessagesMessageIdRequestBody body) {
        // Sent as PATCH; the response data is mapped only as a plain Object, so callers get no
        // typed fields from it.
        return this.patch(OpenAPIEnum.IM_V1_MESSAGES_MESSAGE_ID, variables(messageId), headers(toAuthorizationHeaders(authorization), JSON_CONTENT_TYPE_HEADERS)
                , toJsonRequestBody(body), toJsonResultMapper(new TypeToken<DataResult<Object>>() {
                }));
    }

    /**
     * 回复消息
     * */
    @NonNull
    public Response<DataResult<IMV1Messages>> postIMV1MessagesMessageIdReply(@NonNull String authorization, @NonNull String messageId
            , @NonNull PostIMV1MessagesMessageIdReplyRequestBody body) {
        // The messageId of the message being replied to is the only variable; the result has the
        // same shape as sending a new message.
        return this.post(OpenAPIEnum.IM_V1_MESSAGES_MESSAGE_ID_REPLY, variables(messageId), headers(toAuthorizationHeaders(authorization), JSON_CONTENT_TYPE_HEADERS)
                , toJsonRequestBody(body), toJsonResultMapper(new TypeToken<DataResult<IMV1Messages>>() {
                }));
    }

    /**
     * 获取消息中的资源文件
     * */
    @NonNull
    public Response<byte[]> getIMV1MessagesResources(@NonNull String authorization, @NonNull String messageId, @NonNull String fileKey, @NonNull String type) {
        // Uses the overload without a mapper, so the response body is returned as raw bytes rather
        // than parsed JSON.
        return this.get(OpenAPIEnum.IM_V1_MESSAGES_RESOURCES, variables(messageId, fileKey, type), toAuthorizationHeaders(authorization));
    }

    /*
     * Interactive V1
     * */

    /**
     * 延时更新消息卡片
     * */
    @NonNull
    public Response<Result> postInteractiveV1CardUpdate(@NonNull String authorization, @NonNull PostInteractiveV1CardUpdateRequestBody body) {
        // Maps the response into plain Result rather than DataResult, since no data part is typed
        // for this call.
        return this.post(OpenAPIEnum.INTERACTIVE_V1_CARD_UPDATE, null, headers(toAuthorizationHeaders(authorization), JSON_CONTENT_TYPE_HEADERS)
                , toJsonRequestBody(body), toJsonResultMapper(new TypeToken<Result>() {
                }));
    }

    /*
     * Message V4
     * */

    /**
     * 批量发送消息
     * */
    @NonNull
    public Response<DataResult<PostMessageV4BatchSendData>> postMessageV4BatchSend(@NonNull String authorization, @NonNull PostMessageV4BatchSendRequestBody body) {
        // Batch send takes no path variables; the recipients are carried in the JSON body.
        return this.post(OpenAPIEnum.MESSAGE_V4_BATCH_SEND, null, headers(toAuthorizationHeaders(authorization), JSON_CONTENT_TYPE_HEADERS)
                , toJsonRequestBody(body), toJsonResultMapper(new TypeToken<DataResult<PostMessageV4BatchSendData>>() {
                }));
    }

    /*
     * IM Chat V1
     * */

    /**
     * 获取用户或机器人所在的群列表
     * */
    @NonNull
    public Response<DataResult<GetIMV1ChatsData>> getIMV1Chats(@NonNull String authorization, String userIdType, String pageToken, Integer pageSize) {
        // The user id type and paging values are resolved into the path template like any other
        // variable.
        return this.get(OpenAPIEnum.IM_V1_CHATS, variables(userIdType, pageToken, pageSize), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetIMV1ChatsData>>() {
                }));
    }

    /**
     * 获取群成员列表
     * */
    @NonNull
    public Response<DataResult<GetIMV1ChatsMembersData>> getIMV1ChatsMembers(@NonNull String authorization, @NonNull String chatId, String memberIdType, String pageToken, Integer pageSize) {
        // chatId comes first in variables, followed by the member id type and paging values.
        return this.get(OpenAPIEnum.IM_V1_CHATS_MEMBERS, variables(chatId, memberIdType, pageToken, pageSize), toAuthorizationHeaders(authorization)
                , toJsonResultMapper(new TypeToken<DataResult<GetIMV1ChatsMembersData>>() {
                }));
    }

    /*
     * API 调用接口
     * */

    @NonNull
    private static String toPath(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables) {
        // Turns the enum's path template plus the ordered variable values into the string path
        // that SAO's methods take.
        return openApiEnum.getPath().resolve(pathVariables);
    }

    /**
     * Generic GET: resolves the path, then SAO performs the request and applies resultMapper to
     * the response body.
     */
    @NonNull
    private <T> Response<T> get(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables, Headers headers
            , @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        return this.get(toPath(openApiEnum, pathVariables), headers, resultMapper);
    }

    /**
     * GET overload fixed to byte[] results, used for binary resources.
     */
    @NonNull
    private Response<byte[]> get(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables, Headers headers) {
        // The ByteResultMapper instance is the mapper that produces the byte[] result passed to
        // the generic GET above.
        return this.get(openApiEnum, pathVariables, headers, new ByteResultMapper() {
        });
    }

    /**
     * Generic POST; the body is required, and headers may combine authorization and content type.
     */
    @NonNull
    private <T> Response<T> post(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables, Headers headers
            , @NonNull RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        // Resolves the path inline via getPath().resolve, the same steps toPath performs.
        return this.post(openApiEnum.getPath().resolve(pathVariables), headers, body, resultMapper);
    }

    /**
     * Generic PATCH with the same resolve-then-delegate steps as POST.
     */
    @NonNull
    private <T> Response<T> patch(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables, Headers headers
            , @NonNull RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        return this.patch(toPath(openApiEnum, pathVariables), headers, body, resultMapper);
    }

    @NonNull
    private <T> Response<T> delete(@NonNull OpenAPIEnum openApiEnum, Collection<@Nullable String> pathVariables, Headers headers
            , RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        // Delegates to SAO's string-path delete after resolving the template.
        return this.delete(toPath(openApiEnum, pathVariables), headers, body, resultMapper);
    }

}
