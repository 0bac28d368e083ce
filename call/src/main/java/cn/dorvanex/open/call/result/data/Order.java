/*
 * Holds a department id with a user order and a department order, and a comparator that puts
 * larger numbers first and nulls last, e.g. 5, 0, null.
 */
package cn.dorvanex.open.call.result.data;

import java.util.Comparator;

public record Order(String departmentId,
                    Integer userOrder,
                    Integer departmentOrder) {

    /**
     * 字段限制为 [0,+inf]，表示在部门中的排序，数字越大排序越靠前。
     * 默认为 0，表示在部门中不排序
     */
    public static final Comparator<Integer> COMPARATOR = Comparator.nullsLast(Comparator.<Integer>naturalOrder().reversed());

}
