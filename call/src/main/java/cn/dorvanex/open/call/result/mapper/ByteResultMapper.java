/*
 * Maps a response body to all of its bytes, and @SneakyThrows rethrows I/O failures unchecked.
 */
package cn.dorvanex.open.call.result.mapper;

import lombok.NonNull;
import lombok.SneakyThrows;

import okhttp3.ResponseBody;

public interface ByteResultMapper extends ResultMapper<byte[]> {

    @Override
    @SneakyThrows
    default byte[] apply(@NonNull ResponseBody body) {
        return body.bytes();
    }

}
