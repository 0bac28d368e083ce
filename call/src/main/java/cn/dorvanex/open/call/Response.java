/*
 * Holds an HTTP status code, the OkHttp response headers and the already mapped result, with
 * helpers that read common headers by name.
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.Tos;

import com.google.common.net.HttpHeaders;

import java.util.Optional;

import lombok.NonNull;

import okhttp3.Headers;

import org.checkerframework.checker.nullness.qual.Nullable;

public record Response<T>(int code, @NonNull Headers headers, T result) {

	public boolean is2xxSuccessful() {
		// Integer division keeps only the hundreds digit: 204 / 100 = 2 gives true, 199 gives 1
		// and 302 gives 3, both false.
		return code / 100 == 2;
	}

	@Nullable
	public String getHeader(@NonNull String name) {
		return headers.get(name);
	}

	@Nullable
	public String contentType() {
		return getHeader(HttpHeaders.CONTENT_TYPE);
	}

	@Nullable
	public String contentLength() {
		return getHeader(HttpHeaders.CONTENT_LENGTH);
	}

	@Nullable
	public Long $contentLength() {
		return Tos.$long(contentLength());
	}

	@Nullable
	public ContentDisposition contentDisposition() {
		// An absent header yields null instead of a ContentDisposition wrapping nothing.
		return Optional.ofNullable(getHeader(HttpHeaders.CONTENT_DISPOSITION)).map(ContentDisposition::new).orElse(null);
	}

}
