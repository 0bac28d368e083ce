/*
 * Fills one path segment from the next value of the shared iterator. The iterator advances by
 * exactly one position per path variable, so the variables consume values in declaration order.
 */
package cn.dorvanex.open.call.path;

import java.util.Iterator;
import java.util.Objects;

import lombok.NonNull;

import org.apache.hc.core5.net.URIBuilder;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * 路径变量解析器
 *
 */
public interface PathVariablePathResolver extends PathResolver {

	/**
	 * <p>获取路径变量的名称</p>
	 *
	 * @return 名称
	 */
	@NonNull
	String pathVariable();

	@Override
	default void resolve(@NonNull URIBuilder builder, Iterator<@Nullable String> iterator) {
		String value = null;
		// 如果迭代器为空或值为空,则使用模板形式 :name
		if (Objects.nonNull(iterator) && iterator.hasNext()) {
			value = iterator.next();
		}
		// If the iterator is absent, exhausted or yields null, the segment becomes the ":name"
		// placeholder. For example, "oc_1" appends "/oc_1", while null appends "/:chat_id".
		PathResolver.appendPath(builder, "/" + (Objects.isNull(value) ? ":" + this.pathVariable() : value));
	}
}
