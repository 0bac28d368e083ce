/*
 * Names the sender kinds user, app, anonymous and unknown by their raw strings, as read by
 * Sender's senderType field.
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
public enum SenderTypeEnum {

    USER("user"),

    APP("app"),

    ANONYMOUS("anonymous"),

    UNKNOWN("unknown"),

    ;

    /**
     * Hands each constant and its type string to Xs; the result is nullable.
     */
    @Contract(pure = true)
    public static @Nullable SenderTypeEnum getByType(String type) {
        return Xs.findByIdentifierIfNonnull(type, values(), SenderTypeEnum::getType);
    }

    @NonNull
    private final String type;

}
