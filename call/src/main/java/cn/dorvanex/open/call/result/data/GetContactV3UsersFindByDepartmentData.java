package cn.dorvanex.open.call.result.data;

import java.util.List;

/**
 * 部门用户列表
 */
public record GetContactV3UsersFindByDepartmentData(Boolean hasMore, String pageToken, List<User> items) implements PageIterator {
}
