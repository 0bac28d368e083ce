package cn.dorvanex.open.call.result.data;

import java.util.List;

/**
 * 数据
 */
public record GetIMV1ChatsData(List<Chat> items, String pageToken, Boolean hasMore) implements PageIterator {
}
