/*
 * Department record holding names, IDs, an order string, member count, status, leaders and
 * group-chat settings. ROOT_DEPARTMENT_ID holds "0" as the root's ID, and the $-prefixed methods
 * convert raw fields into typed values.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Tos;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.checkerframework.checker.nullness.qual.Nullable;

public record Department(String name, I18nName i18nName,
                         String parentDepartmentId, String departmentId, String openDepartmentId, String leaderUserId, String chatId,
                         String order, List<String> unitIds, Integer memberCount,
                         Status status, List<Leader> leaders,
                         List<Integer> groupChatEmployeeTypes, Boolean createGroupChat) {
    /**
     * ROOT部门id
     */
    public static final String ROOT_DEPARTMENT_ID = "0";

    /**
     * order is stored as a string, and Tos.$long converts it to a Long.
     */
    public Long $order() {
        return Tos.$long(order);
    }

    public List<@Nullable EmployeeTypeEnum> $groupChatEmployeeTypes() {
        return Optional.ofNullable(groupChatEmployeeTypes).map(types -> types.stream().map(EmployeeTypeEnum::getByType).collect(Collectors.toList())).orElse(null);
    }
}
