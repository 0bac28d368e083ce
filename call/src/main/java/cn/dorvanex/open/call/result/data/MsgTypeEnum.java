/*
 * Names each message type by the lowercase string found in a message's msgType field, such as
 * "share_chat" for SHARE_CHAT.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Enums;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

/**
 * 收到消息的类型。
 */

@Getter
@AllArgsConstructor
public enum MsgTypeEnum {

    TEXT("text"),

    /**
     * 富文本
     */
    POST("post"),

    IMAGE("image"),

    INTERACTIVE("interactive"),

    SHARE_CHAT("share_chat"),

    SHARE_USER("share_user"),

    AUDIO("audio"),

    /**
     * 视频消息
     */
    MEDIA("media"),

    FILE("file"),

    /**
     * 表情包消息
     */
    STICKER("sticker"),

    ;

    /**
     * Unlike the sibling enums, passes the enum class to Enums instead of values() and carries no
     * nullable marker, yet callers should still check the result.
     */
    public static MsgTypeEnum getByType(String type) {
        return Enums.findByIdentifierIfNonnull(type, MsgTypeEnum.class, MsgTypeEnum::getType);
    }

    @NonNull
    private final String type;

}
