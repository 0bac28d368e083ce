/*
 * Supplier of a multipart body whose media type is reported separately by type().
 */
package cn.dorvanex.open.call.requestbody;

import java.util.function.Supplier;

import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * MultipartBody生成组件
 *
 */
public interface MultipartBodySupplier extends Supplier<MultipartBody> {

	@NonNull
	MediaType type();

	@Override
	@NonNull
	MultipartBody get();
}
