/*
 * Appends a fixed path fragment to the URI builder's existing path and ignores the iterator, so it
 * reads none of its values.
 */
package cn.dorvanex.open.call.path;

import java.util.Iterator;

import lombok.NonNull;

import org.apache.hc.core5.net.URIBuilder;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * 字面的路径解析器
 *
 */
public record LiteralPathResolver(@NonNull String literal) implements PathResolver {
	@Override
	public void resolve(@NonNull URIBuilder builder, Iterator<@Nullable String> iterator) {
		PathResolver.appendPath(builder, this.literal());
	}
}
