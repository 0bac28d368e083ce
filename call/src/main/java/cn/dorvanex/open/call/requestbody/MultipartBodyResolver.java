/*
 * Writes a value into a multipart builder as the named part.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.NonNull;

import okhttp3.MultipartBody;

public interface MultipartBodyResolver {
	void resolve(@NonNull MultipartBody.Builder builder, @NonNull String name);
}
