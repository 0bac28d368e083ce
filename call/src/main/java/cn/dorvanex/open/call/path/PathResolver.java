package cn.dorvanex.open.call.path;

import java.util.Iterator;
import java.util.Optional;

import lombok.NonNull;

import org.apache.hc.core5.net.URIBuilder;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * 路径解析器
 *
 */
public interface PathResolver {
	/**
	 * 路径合并
	 *
	 * @param builder builder
	 * @param path    path
	 */
	static void appendPath(@NonNull URIBuilder builder, @NonNull String path) {
		// Plain concatenation with no separator, so "/a" plus "/b" gives "/a/b". A null current
		// path leaves just this piece.
		builder.setPath(Optional.ofNullable(builder.getPath())
				.map(old -> old + path)
				.orElse(path));
	}

	/**
	 * 解析uri生成器 <br/>
	 * 解析uri生成器所需数据存储在迭代器 iterator 内。 <br/>
	 *
	 * @param builder 需要解析的uri生成器
	 * @param iterator 迭代器
	 */
	void resolve(@NonNull URIBuilder builder, Iterator<@Nullable String> iterator);
}
