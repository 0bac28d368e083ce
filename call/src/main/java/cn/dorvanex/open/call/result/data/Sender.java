package cn.dorvanex.open.call.result.data;

/**
 * 消息的发送者类
 *
 * @param id         发送者 ID<br>
 *                   ID 的类型与查询参数 receive_id_type 对应
 * @param idType     发送者 ID 类型<br>
 *                   用户 ID：open_id、user_id<br>
 *                   开发者应用ID：app_id
 * @param senderType 发送者类型<br>
 *                   目前支持用户（user）、应用（app）以及匿名用户（anonymous）
 * @param tenantKey  租户 key<br>
 *                   当应用被第三方企业安装时获取到不同租户的 tenant key。
 */

public record Sender(String id, String idType, String senderType, String tenantKey) {

    /**
     * SenderIdTypeEnum lists only open_id and app_id, so a sender reporting user_id has no
     * matching constant.
     */
    public SenderIdTypeEnum $idType() {
        return SenderIdTypeEnum.getByType(idType);
    }

    public SenderTypeEnum $senderType() {
        return SenderTypeEnum.getByType(senderType);
    }

}
