/*
 * Reads the whole body as one string and passes it to fromJson, so a lambda can supply just the
 * parsing.
 */
package cn.dorvanex.open.call.result.mapper;

import lombok.NonNull;
import lombok.SneakyThrows;

import okhttp3.ResponseBody;

@FunctionalInterface
public interface JsonResultMapper<T> extends ResultMapper<T> {

    T fromJson(@NonNull String jsonText);

    @Override
    @SneakyThrows
    default T apply(@NonNull ResponseBody body) {
        return fromJson(body.string());
    }

}
