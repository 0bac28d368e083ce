/*
 * Turns the sender id type string "open_id" or "app_id" into a constant, with a nullable lookup
 * from the raw string.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

@Getter
@AllArgsConstructor
public enum SenderIdTypeEnum {

    OPEN_ID("open_id"),

    APP_ID("app_id"),

    ;

    /**
     * Gives Xs all constants and the getType accessor for matching; callers must handle null.
     */
    @Contract(pure = true)
    public static @Nullable SenderIdTypeEnum getByType(String type) {
        return Xs.findByIdentifierIfNonnull(type, values(), SenderIdTypeEnum::getType);
    }

    @NonNull
    private final String type;

}
