/*
 * Request body pairing an app access token with a tenant key, both non-null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostAuthV3TenantAccessTokenRequestBody(@NonNull String appAccessToken,
                                                     @NonNull String tenantKey) {
}
