/*
 * Request body carrying the app id and app secret, both required non-null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostAuthV3TenantAccessTokenInternalRequestBody(@NonNull String appId, @NonNull String appSecret) {
}
