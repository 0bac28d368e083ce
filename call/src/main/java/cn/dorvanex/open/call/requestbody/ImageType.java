/*
 * Form field for image uploads that writes its type string as a plain form-data part under
 * whatever name the caller passes.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

import okhttp3.MultipartBody;

/**
 * 上传图片时的图片类型表单参数
 *
 */
@Builder
public record ImageType(@NonNull String type) implements MultipartBodyResolver {
	/**
	 * Shared presets for the two type strings.
	 */
	public static final ImageType MESSAGE = ImageType.builder().type("message").build();
	public static final ImageType AVATAR = ImageType.builder().type("avatar").build();


	@Override
	public void resolve(MultipartBody.@NonNull Builder builder, @NonNull String name) {
		builder.addFormDataPart(name, this.type());
	}
}
