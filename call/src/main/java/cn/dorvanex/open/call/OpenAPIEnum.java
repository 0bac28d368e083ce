/*
 * Maps each Open API endpoint to a Path template built from literal segments, path variables and
 * query names. Path.toString renders the template with placeholders, and resolving fills the
 * variables and queries from one list of values in the order they were appended. Queries whose
 * value is null are left out. For example, IM_V1_MESSAGES_RESOURCES renders as
 * "/im/v1/messages/%3Amessage_id/resources/%3Afile_key?type=%3Atype".
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.call.path.PathVariableEnum;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * Open API 接口集合, 路径相对于 {@link SAO#OPENAPI_PRIMARY_URL}
 * <p>
 * 路径变量与查询参数的顺序即 SAOs 中 variables(...) 的顺序
 */
@RequiredArgsConstructor
@Getter
public enum OpenAPIEnum {

    /**
     * The entries built with new Path(...) have no path variables or queries appended, so they
     * take no values.
     */
    AUTH_V3_APP_ACCESS_TOKEN(new Path("/auth/v3/app_access_token")),
    AUTH_V3_TENANT_ACCESS_TOKEN(new Path("/auth/v3/tenant_access_token")),
    AUTH_V3_TENANT_ACCESS_TOKEN_INTERNAL(new Path("/auth/v3/tenant_access_token/internal")),

    /**
     * Values fill department id, user_id_type and department_id_type in that order. For example,
     * ("od-1", null, "open_department_id") yields
     * "/contact/v3/departments/od-1?department_id_type=open_department_id".
     */
    CONTACT_V3_DEPARTMENTS_DEPARTMENT_ID(Path.builder().appendLiteral("/contact/v3/departments").append(PathVariableEnum.DEPARTMENT_ID)
            .appendQuery("user_id_type").appendQuery("department_id_type").build()),
    CONTACT_V3_DEPARTMENTS_DEPARTMENT_ID_CHILDREN(Path.builder().appendLiteral("/contact/v3/departments").append(PathVariableEnum.DEPARTMENT_ID).appendLiteral("/children")
            .appendQuery("user_id_type").appendQuery("department_id_type").appendQuery("fetch_child").appendQuery("page_size").appendQuery("page_token").build()),
    /**
     * The order here is page_token then page_size, the reverse of the departments children entry.
     * Callers must pass values in this entry's own order.
     */
    CONTACT_V3_SCOPES(Path.builder().appendLiteral("/contact/v3/scopes")
            .appendQuery("user_id_type").appendQuery("department_id_type").appendQuery("page_token").appendQuery("page_size").build()),
    CONTACT_V3_USERS_FIND_BY_DEPARTMENT(Path.builder().appendLiteral("/contact/v3/users/find_by_department")
            .appendQuery("user_id_type").appendQuery("department_id_type").appendQuery("department_id").appendQuery("page_size").appendQuery("page_token").build()),
    CONTACT_V3_USERS_USER_ID(Path.builder().appendLiteral("/contact/v3/users").append(PathVariableEnum.USER_ID)
            .appendQuery("user_id_type").appendQuery("department_id_type").build()),

    IM_V1_IMAGE(new Path("/im/v1/images")),
    IM_V1_MESSAGES(Path.builder().appendLiteral("/im/v1/messages").appendQuery("receive_id_type").build()),
    IM_V1_MESSAGES_MESSAGE_ID(Path.builder().appendLiteral("/im/v1/messages").append(PathVariableEnum.MESSAGE_ID).build()),
    IM_V1_MESSAGES_MESSAGE_ID_REPLY(Path.builder().appendLiteral("/im/v1/messages").append(PathVariableEnum.MESSAGE_ID).appendLiteral("/reply").build()),
    /**
     * This entry has two path variables, message id then file key, and they take the first two
     * values before the type query.
     */
    IM_V1_MESSAGES_RESOURCES(Path.builder().appendLiteral("/im/v1/messages").append(PathVariableEnum.MESSAGE_ID)
            .appendLiteral("/resources").append(PathVariableEnum.FILE_KEY).appendQuery("type").build()),

    INTERACTIVE_V1_CARD_UPDATE(new Path("/interactive/v1/card/update")),

    /**
     * The trailing slash is kept in the request path, which becomes "/message/v4/batch_send/".
     */
    MESSAGE_V4_BATCH_SEND(new Path("/message/v4/batch_send/")),

    IM_V1_CHATS(Path.builder().appendLiteral("/im/v1/chats")
            .appendQuery("user_id_type").appendQuery("page_token").appendQuery("page_size").build()),
    /**
     * Values ("oc_1", "open_id", "p1", 1) give
     * "/im/v1/chats/oc_1/members?member_id_type=open_id&page_token=p1&page_size=1".
     */
    IM_V1_CHATS_MEMBERS(Path.builder().appendLiteral("/im/v1/chats").append(PathVariableEnum.CHAT_ID).appendLiteral("/members")
            .appendQuery("member_id_type").appendQuery("page_token").appendQuery("page_size").build()),
    ;

    @NonNull
    private final Path path;

}
