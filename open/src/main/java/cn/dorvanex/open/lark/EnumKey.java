/*
 * Pairs an enum class with its key mapper as a lookup-cache key.
 */
package cn.dorvanex.open.lark;

import java.util.function.Function;

import lombok.NonNull;

public record EnumKey<E extends Enum<E>, K>(@NonNull Class<E> clz, @NonNull Function<E, @NonNull ? extends K> mapper) {

}
