/*
 * Request body holding only the new message content, which must be non-null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PatchIMV1MessagesMessageIdRequestBody(@NonNull String content) {
}
