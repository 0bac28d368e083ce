/*
 * Searches arrays for an element that passes a predicate, or for one whose extracted identifier
 * equals a given value, returning null when nothing matches or the identifier is null.
 */
package cn.dorvanex.open;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import lombok.NonNull;

/**
 * 数组工具类
 */
public class Xs {

    public static <T> T findAny(@NonNull T[] ts, @NonNull Predicate<? super T> test) {
        return Arrays.stream(ts).unordered().filter(test).findAny().orElse(null);
    }

    public static <T, V> T findByIdentifierIfNonnull(V identifier, @NonNull T[] ts, @NonNull Function<T, V> mapper) {
        return Optional.ofNullable(identifier).map((value) -> Xs.findAny(ts, (e) -> value.equals(mapper.apply(e)))).orElse(null);
    }

}
