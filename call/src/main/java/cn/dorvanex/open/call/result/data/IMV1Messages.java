package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Tos;

import java.time.Instant;
import java.util.List;

/**
 * 消息内容数据类
 *
 * @param messageId      消息 ID
 * @param rootId         根消息 ID，用于引用消息<br>
 *                       如果未传入 root_id，表示消息不是引用消息
 * @param parentId       父消息 ID，用于回复消息<br>
 *                       如果未传入 parent_id，表示消息不是回复消息
 * @param msgType        消息类型，支持 text（文本）、post（富文本）、image（图片）等<br>
 *                       支持的消息类型可以参考 {@link MsgTypeEnum}
 * @param createTime     消息创建时间戳，单位 ms
 * @param updateTime     消息更新时间戳，单位 ms<br>
 *                       经过编辑的消息时有该时间戳，返回历史消息中撤回的消息使用撤回时间作为 updateTime
 * @param deleted        消息是否被撤回
 * @param updated        消息是否被编辑
 * @param chatId         消息所在的群组 ID
 * @param sender         消息的发送者，发送者的 ID 在 sender.id 中
 * @param body           消息的内容，此参数为消息内容详情，具体描述请参考 消息内容结构，不同的消息类型具有不同的 content 结构
 * @param mentions       被@的用户列表
 * @param upperMessageId 被合并转发的根消息 ID<br>
 *                       若不存在，则为空。对于合并转发的根消息，值和 message_id 保持一致
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/ukDNz4SO0MjL5QzM/im-v1/message/events/message_content">消息内容结构</a>
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/ukDNz4SO0MjL5QzM/im-v1/message/events/mention_content">mentions 参数</a>
 */

public record IMV1Messages(String messageId, String rootId, String parentId,
                           String msgType, String createTime, String updateTime,
                           Boolean deleted, Boolean updated, String chatId,
                           Sender sender, Body body, List<Mention> mentions, String upperMessageId) {

    /**
     * The $-prefixed accessors convert the raw wire strings on every call. The record components
     * stay exactly as received.
     */
    public MsgTypeEnum $msgType() {
        return MsgTypeEnum.getByType(msgType);
    }

    /**
     * Timestamps arrive as decimal strings in milliseconds, so "1500" is 1.5 seconds after the
     * epoch.
     */
    public Instant $createTime() {
        return Tos.instantOfMillis(createTime);
    }

    /**
     * This uses the same millisecond unit as createTime, so it goes through instantOfMillis and
     * not the seconds variant that User.joinTime uses.
     */
    public Instant $updateTime() {
        return Tos.instantOfMillis(updateTime);
    }

}
