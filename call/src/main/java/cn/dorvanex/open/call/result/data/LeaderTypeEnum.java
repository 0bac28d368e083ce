/*
 * Maps leader type codes to constants, where 1 is PRIMARY and 2 is DEPUTY.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

@Getter
@AllArgsConstructor
public enum LeaderTypeEnum {

    PRIMARY(1),
    DEPUTY(2),

    ;

    /**
     * Passes every constant and its code to Xs for matching; the result is marked nullable.
     */
    @Contract(pure = true)
    public static @Nullable LeaderTypeEnum getByType(Integer type) {
        return Xs.findByIdentifierIfNonnull(type, values(), LeaderTypeEnum::getType);
    }

    private final int type;
}
