/*
 * Adds one query parameter, named by queryName(), to the URI builder, taking its value from the
 * next iterator element if there is one.
 */
package cn.dorvanex.open.call.path;

import java.util.Iterator;
import java.util.Objects;

import lombok.NonNull;

import org.apache.hc.core5.net.URIBuilder;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * query查询路径解析器，一般是指param查询参数
 *
 */
public interface QueryPathResolver extends PathResolver {

	/**
	 * <p>获取查询参数的名称</p>
	 *
	 * @return 名称
	 */
	@NonNull
	String queryName();

	@Override
	default void resolve(@NonNull URIBuilder builder, Iterator<@Nullable String> iterator) {
		String value = null;
		// 如果迭代器为空,则表示使用默认值
		// 如果迭代器的arg1字符串值为空,则不解析该值,这样该查询参数就会被省略
		if (Objects.nonNull(iterator) && iterator.hasNext() && Objects.isNull(value = iterator.next())) {
			return;
		}
		final String name = this.queryName();
		// If there is no iterator or it is exhausted, value stays null and a placeholder is used
		// instead, e.g. queryName "page" gives page=:page.
		builder.addParameter(name, Objects.isNull(value) ? ":" + name : value);
	}
}
