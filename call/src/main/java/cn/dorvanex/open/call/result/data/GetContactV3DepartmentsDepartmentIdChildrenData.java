package cn.dorvanex.open.call.result.data;

import java.util.List;

/**
 * 子部门列表, PageIterator
 */
public record GetContactV3DepartmentsDepartmentIdChildrenData(Boolean hasMore, String pageToken, List<Department> items) implements PageIterator {
}
