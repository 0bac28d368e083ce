/*
 * Multipart form upload whose parts are found by field reflection in get(). Each component becomes
 * a part only if its value implements MultipartBodyResolver.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

@Builder
public record PostIMV1ImageRequestBody(@NonNull ImageType imageType,
                                       @NonNull Image image)
		implements MultipartBodyFieldResolverGenerator {

	@Override
	public @NonNull MediaType type() {
		return MultipartBody.FORM;
	}
}
