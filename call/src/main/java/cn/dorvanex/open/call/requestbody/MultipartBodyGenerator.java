/*
 * Builds an OkHttp multipart request body from the implementing object's own field values. The
 * static helper walks the class and then its superclasses by reflection, keeping only values that
 * are MultipartBodyResolver instances, named through LarkSupport.FIELD_NAMING_MAPPER. The default
 * method then merges duplicate names and lets each resolver add its part to a builder typed by
 * type().
 */
package cn.dorvanex.open.call.requestbody;

import cn.dorvanex.open.LarkSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public interface MultipartBodyGenerator {

    /**
     * 将目标实体的字段递归获取为 MultipartBodyResolver.
     *
     * @param clz class.
     * @param obj 目标实体.
     * @return MultipartBodyResolver的Stream结构.
     */
    public static @NonNull Stream<Map.Entry<String, MultipartBodyResolver>> toResolverStream(@NonNull Class<?> clz, Object obj) {
        Field[] fields = clz.getDeclaredFields();
        Stream<Map.Entry<String, MultipartBodyResolver>> stream = Arrays.stream(fields).mapMulti((field, downstream) -> {
            // Fields that cannot be made accessible or read are skipped silently; null values and
            // values of other types yield nothing, because instanceof fails for them.
            if (field.trySetAccessible()) {
                Object value;
                try {
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    return;
                }
                if (value instanceof MultipartBodyResolver part) {
                    downstream.accept(
                            Map.entry(
                                    Objects.requireNonNull(LarkSupport.FIELD_NAMING_MAPPER.apply(field)),
                                    part
                            )
                    );
                }
            }
        });
        Class<?> superclass = clz.getSuperclass();
        // Recursion ends at Object or at a missing superclass. Superclass entries are concatenated
        // before the subclass's, so they come first in the stream.
        if (Objects.isNull(superclass) || Object.class.equals(superclass)) {
            return stream;
        }
        Stream<Map.Entry<String, MultipartBodyResolver>> superstream = toResolverStream(superclass, obj);
        return Stream.concat(superstream, stream);
    }

    /**
     * 获取 MediaType.
     *
     * @return MediaType.
     */
    public @NonNull MediaType type();

    /**
     * 新建 MultipartBody.
     *
     * @return MultipartBody.
     */
    public default @NonNull MultipartBody newMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(type());
        // Because superclass entries come first, a child field "file" replaces a parent field
        // "file". The default toMap builds a HashMap, so the order of the parts need not follow
        // field order.
        toResolverStream(getClass(), this)
                .collect(
                        // 同名字段以后出现的为准.
                        Collectors.toMap(
                                entry -> Objects.requireNonNull(entry.getKey()),
                                entry -> Objects.requireNonNull(entry.getValue()),
                                (old, latter) -> latter
                        )
                ).forEach((name, resolver) -> resolver.resolve(builder, name));
        return builder.build();
    }

}
