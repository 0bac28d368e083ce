/*
 * Reply request body in which content and message type are required, while uuid may be null.
 */
package cn.dorvanex.open.call.requestbody;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostIMV1MessagesMessageIdReplyRequestBody(@NonNull String content,
                                                        @NonNull String msgType,
                                                        String uuid) {
}
