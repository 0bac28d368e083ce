/*
 * Request body for sending a message, in which receiver id, message type and content are required
 * non-null and uuid may be null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostIMV1MessagesRequestBody(@NonNull String receiveId,
                                          @NonNull String msgType,
                                          @NonNull String content,
                                          String uuid) {
}
