package cn.dorvanex.open.call.result.data;

import java.util.List;

/**
 * 数据
 */
public record GetContactV3ScopesData(List<String> departmentIds, List<String> userIds,List<String> groupIds,
                                     Boolean hasMore, String pageToken) implements PageIterator {
}
