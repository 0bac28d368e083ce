/*
 * Looks up an enum constant by a key derived from each constant, caching one key-to-constant map
 * per class and mapper pair.
 */
package cn.dorvanex.open;

import cn.dorvanex.open.lark.EnumKey;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NonNull;

public class EnumSupport {
    // Cache of key-to-constant lookup maps, one per enum class and key mapper
    private static final Map<EnumKey<? extends Enum<?>, ?>, Map<?, ? extends Enum<?>>> ENUM_KEY_TO_ENUM_MAP = new ConcurrentHashMap<>();

    public static <E extends Enum<E>, K> E valueOf(@NonNull Class<E> clz, @NonNull Function<E, @NonNull ? extends K> keyMapper, @NonNull K key) {
        // The map is built once per pair; two constants mapping to an equal key make toMap throw
        // IllegalStateException, and a null key throws NullPointerException.
        Map<? extends K, E> map = (Map<? extends K, E>) (Map) ENUM_KEY_TO_ENUM_MAP.computeIfAbsent(new EnumKey<>(clz, keyMapper),
                enumKey -> (Map) Optional.ofNullable((Enum[]) enumKey.clz().getEnumConstants())
                        .map(enums -> Arrays.stream(enums).collect(Collectors.toMap(e -> Objects.requireNonNull(((Function) enumKey.mapper()).apply(e)), Function.identity()))
                        ).orElseGet(Map::of));
        // Returns null when no constant has this key.
        return map.get(key);
    }
}
