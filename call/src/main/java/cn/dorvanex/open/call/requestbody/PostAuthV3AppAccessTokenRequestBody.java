/*
 * Request body with app id, app secret and app ticket, built through Lombok's builder; none may be
 * null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostAuthV3AppAccessTokenRequestBody(@NonNull String appId, @NonNull String appSecret,
                                                  @NonNull String appTicket) {
}
