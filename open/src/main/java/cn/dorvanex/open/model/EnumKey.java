package cn.dorvanex.open.model;

import java.util.function.Function;

import lombok.NonNull;

/**
 * 枚举Key(Class + 键提取函数)
 */
public record EnumKey<E extends Enum<E>, K>(@NonNull Class<E> clz, @NonNull Function<E, @NonNull ? extends K> mapper) {

}
