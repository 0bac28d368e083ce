/*
 * Maps two id-type wire strings to constants. getByType returns null for null input; otherwise it
 * returns what Xs.findAny gives for exact, case-sensitive matching.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;

@AllArgsConstructor
public enum IdTypeEnum {
    OPEN_ID("open_id"),
    APP_ID("app_id");

    @Getter
    @NonNull
    private final String type;

    public static IdTypeEnum getByType(String type) {
        return Optional.ofNullable(type)
                .map(targetType -> Xs.findAny(values(), e -> e.type.equals(targetType)))
                .orElse(null);
    }
}
