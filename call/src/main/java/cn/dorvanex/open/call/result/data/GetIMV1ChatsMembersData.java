package cn.dorvanex.open.call.result.data;

import java.util.List;

/**
 * 数据
 */
public record GetIMV1ChatsMembersData(List<ChatMember> items, String pageToken, Boolean hasMore, Integer memberTotal) implements PageIterator {
}
