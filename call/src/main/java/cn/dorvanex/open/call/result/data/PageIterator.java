/*
 * Paging contract whose helpers treat a null hasMore as false.
 */
package cn.dorvanex.open.call.result.data;

import java.util.Objects;

public interface PageIterator {

    Boolean hasMore();

    String pageToken();

    default boolean $hasMore() {
        return Boolean.TRUE.equals(hasMore());
    }

    default String $pageToken() {
        // Throws NullPointerException when more pages are flagged but no token came back.
        return $hasMore() ? Objects.requireNonNull(pageToken()) : null;
    }

}
