package cn.dorvanex.open.call.requestbody;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

@Builder
public record PostInteractiveV1CardUpdateRequestBody(@NonNull String token, @NonNull Card card) {

    public static abstract class Card implements cn.dorvanex.open.call.requestbody.Card {

        @Getter
        private final List<String> openIds;

        protected Card(CardBuilder<?, ?> b) {
            this.openIds = b.openIds;
        }

        public static abstract class CardBuilder<C extends Card, B extends CardBuilder<C, B>> {
            private List<String> openIds;

            public B openIds(List<String> openIds) {
                this.openIds = openIds;
                return self();
            }

            protected abstract B self();

            public abstract C build();

            @Override
            public String toString() {
                return "PostInteractiveV1CardUpdateRequestBody.Card.CardBuilder(openIds=" + openIds + ")";
            }
        }
    }

}
