package cn.dorvanex.open.call.result.data;

/**
 * 被@人信息
 *
 * @param key       替换字符<br>
 *                  用于替换消息中被@的人对应的 @xxx，其中 xxx 为自定义字符。此内容为消息内容中的占位符，
 *                  比如消息内容为“你好 @xxx 世界”，则可以找到 @xxx 后进行替换<br>
 *                  如果被@的人为所有人，则 key 为“@_all”
 * @param id        用户 ID
 * @param idType    id 中的用户 ID 类型：开放平台 ID（open_id）
 * @param name      被@人名称
 * @param tenantKey 被 at 人所属租户的 ID
 */

public record Mention(String key, String id, String idType,
                      String name, String tenantKey) {

    /**
     * idType is a raw string such as "open_id". It is matched against the type strings of
     * UserIdTypeEnum.
     */
    public UserIdTypeEnum $idType() {
        return UserIdTypeEnum.getByType(idType);
    }

}
