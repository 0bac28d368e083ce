/*
 * Names the three user id kinds open_id, union_id and user_id, and converts a raw id type string,
 * such as a Mention's idType, back to a constant.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * 用户 ID 类型
 */

@Getter
@AllArgsConstructor
public enum UserIdTypeEnum {

    OPEN_ID("open_id"),

    /**
     * <a href="https://open.feishu.cn/document/ukTMukTMukTM/uUzNwUjL1cDM14SN3ATN">查看 union_id 详细信息</a>
     */
    UNION_ID("union_id"),

    USER_ID("user_id"),

    ;

    /**
     * Matches the string against each constant's type through Xs; the result is nullable, so
     * callers must check it.
     */
    @Contract(pure = true)
    public static @Nullable UserIdTypeEnum getByType(String type) {
        return Xs.findByIdentifierIfNonnull(type, values(), UserIdTypeEnum::getType);
    }

    @NonNull
    private final String type;

}
