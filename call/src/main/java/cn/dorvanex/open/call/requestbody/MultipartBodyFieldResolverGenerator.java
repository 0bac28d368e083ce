/*
 * Builds a multipart body by reflecting over the implementing object's fields and its
 * superclasses' fields. Every field whose value implements MultipartBodyResolver becomes a named
 * form part. toResolverStream gathers the (name, resolver) pairs, and get() feeds them into a
 * builder that uses the media type from type().
 */
package cn.dorvanex.open.call.requestbody;

import cn.dorvanex.open.LarkSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.Pair;

import lombok.NonNull;

import okhttp3.MultipartBody;

/**
 * MultipartBody接口的表单类字段解析器生成组件。该组件会扫描表单类字段，如果字段值实现了 {@link MultipartBodyResolver} 接口，
 * 则用该字段值解析生成对应的表单部分
 *
 */
public interface MultipartBodyFieldResolverGenerator extends MultipartBodySupplier {

	@NonNull
	static Stream<Pair<String, MultipartBodyResolver>> toResolverStream(@NonNull Class<?> clz, Object obj) {
		final Field[] fields = clz.getDeclaredFields();
		final Stream<Pair<String, MultipartBodyResolver>> stream = Arrays.stream(fields)
				.<Pair<String, MultipartBodyResolver>>mapMulti((field, downstream) -> {
					// Fields that cannot be made accessible, or whose read throws, are skipped.
					// Null values fail the instanceof test and are skipped too.
					if (field.trySetAccessible()) {
						Object value;
						try {
							value = field.get(obj);
						} catch (IllegalAccessException ignored) {
							return;
						}

						if (value instanceof MultipartBodyResolver resolver) {
							// The part name comes from LarkSupport.FIELD_NAMING_MAPPER, and a null
							// name throws NullPointerException.
							downstream.accept(new Pair<>(
									Objects.requireNonNull(LarkSupport.FIELD_NAMING_MAPPER.apply(field)),
									resolver
							));
						}
					}
				});

		// 父类的字段排在子类字段之前
		final Class<?> superclass = clz.getSuperclass();
		// Recursion stops once the superclass is Object or absent.
		if (Objects.isNull(superclass) || Object.class.equals(superclass)) {
			return stream;
		}
		final Stream<Pair<String, MultipartBodyResolver>> superstream = toResolverStream(superclass, obj);
		return Stream.concat(superstream, stream);
	}

	@Override
	default @NonNull MultipartBody get() {
		final MultipartBody.Builder builder = new MultipartBody.Builder().setType(this.type());

		// On duplicate names the later pair wins. Superclass pairs come first, so a subclass field
		// overrides a parent field mapped to the same name. Part order follows the map's
		// iteration, not declaration order.
		toResolverStream(this.getClass(), this)
				.collect(Collectors.toMap(Pair::component1, Pair::component2, (old, latter) -> latter))
				.forEach((name, resolver) -> resolver.resolve(builder, name));

		return builder.build();
	}
}
