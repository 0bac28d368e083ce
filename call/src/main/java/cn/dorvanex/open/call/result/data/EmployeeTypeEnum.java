/*
 * Employee types keyed by the integer codes 1 to 6. getByType finds the constant with a given code
 * through Enums.findByIdentifierIfNonnull, so 3 gives OUTSOURCE.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Enums;

public enum EmployeeTypeEnum {
    EMPLOYEE(1),
    TRAINEE(2),
    OUTSOURCE(3),
    SERVICE(4),
    CONSULTANT(5),
    CUSTOM(6);

    private final int type;

    public static EmployeeTypeEnum getByType(Integer type) {
        return Enums.findByIdentifierIfNonnull(type, EmployeeTypeEnum.class, e -> e.type);
    }

    EmployeeTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
