/*
 * Request body for updating an interactive card: a token and an abstract card that carries
 * openIds; Lombok rejects a null token or card.
 */
package cn.dorvanex.open.call.requestbody;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.experimental.SuperBuilder;

@Builder
public record PostInteractiveV1CardUpdateRequestBody(@NonNull String token, @NonNull Card card) {

    @SuperBuilder
    public static abstract class Card implements cn.dorvanex.open.call.requestbody.Card {

        @Getter
        private final List<String> openIds;
    }

}
