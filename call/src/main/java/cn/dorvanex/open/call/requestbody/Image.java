/*
 * Carries an image for multipart upload as one form-data part under the field name the caller
 * gives, with its filename, media type and raw bytes.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片时的图片文件表单参数
 *
 */
@Builder
public record Image(@NonNull String filename, @NonNull MediaType mediaType, byte @NonNull [] bytes) implements MultipartBodyResolver {

	@Override
	public void resolve(MultipartBody.@NonNull Builder builder, @NonNull String name) {
		builder.addFormDataPart(name, this.filename(), RequestBody.create(this.bytes(), this.mediaType()));
	}
}
