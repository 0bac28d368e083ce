/*
 * Looks up enum constants by a key extracted from each constant, caching one key-to-constant map
 * per enum class and extractor pair in a concurrent map shared by both lookups.
 */
package cn.dorvanex.open;

import cn.dorvanex.open.model.EnumKey;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NonNull;

public class Enums {

    @NonNull
    private static final Map<EnumKey<? extends Enum<?>, ?>, Map<?, ? extends Enum<?>>> ENUM_KEY_TO_ENUM_MAP = new ConcurrentHashMap<>();

    public static <E extends Enum<E>, K> E valueOf(@NonNull Class<E> clz, @NonNull Function<E, @NonNull ? extends K> mapper, @NonNull K key) {
        // The first call for a pair builds its map; a null key from the extractor, or two
        // constants with the same key, throws and caches nothing. A key that matches no constant
        // yields null.
        @SuppressWarnings("unchecked")
        var map = (Map<K, E>) Enums.ENUM_KEY_TO_ENUM_MAP.computeIfAbsent(
            new EnumKey<>(clz, mapper),
            (enumKey) -> Optional.ofNullable(enumKey.clz().getEnumConstants())
                .map(enums -> Arrays.stream(enums)
                    .collect(Collectors.toMap(e -> Objects.requireNonNull(((Function<Object, ?>) (Function<?, ?>) enumKey.mapper()).apply(e)), Function.identity())))
                .orElseGet(Map::of));
        return map.get(key);
    }

    public static <V, E extends Enum<E>> E findByIdentifierIfNonnull(V identifier, @NonNull Class<E> clz, @NonNull Function<E, @NonNull ? extends V> mapper) {
        // A null identifier returns null without touching the cache.
        return Optional.ofNullable(identifier).map((value) -> Enums.valueOf(clz, mapper, value)).orElse(null);
    }

}
