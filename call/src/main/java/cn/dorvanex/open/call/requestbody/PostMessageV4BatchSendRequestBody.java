/*
 * Request body for sending one message to several recipient groups at once. Lombok's @NonNull
 * checks msgType, and the compact constructor then applies two rules, throwing
 * NullPointerException when either fails.
 */
package cn.dorvanex.open.call.requestbody;

import java.util.List;
import java.util.Objects;

import lombok.Builder;
import lombok.NonNull;

@Builder
public record PostMessageV4BatchSendRequestBody(@NonNull String msgType, Content content, Card card,
                                                List<String> departmentIds,
                                                List<String> openIds,
                                                List<String> userIds,
                                                List<String> unionIds) {

    public PostMessageV4BatchSendRequestBody {
        // a message needs content or a card, and at least one recipient list
        if (Objects.isNull(content) && Objects.isNull(card)) throw new NullPointerException();
        // Only null is tested, so an empty list still counts as a recipient list: openIds of []
        // with the others null passes.
        if (Objects.isNull(departmentIds) && Objects.isNull(openIds) && Objects.isNull(userIds) && Objects.isNull(unionIds))
            throw new NullPointerException();
    }
}
