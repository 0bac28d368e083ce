/*
 * Genders keyed by the integer codes 0 to 2. getByGender finds the constant whose code matches
 * through Xs.findByIdentifierIfNonnull, so 2 gives FEMALE, and getGender returns the code.
 */
package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

/**
 * 性别
 */
public enum GenderEnum {
    /**
     * 保密
     */
    PRIVATE(0),
    /**
     * 男
     */
    MALE(1),
    /**
     * 女
     */
    FEMALE(2);

    private final int gender;

    public static GenderEnum getByGender(Integer gender) {
        return Xs.findByIdentifierIfNonnull(gender, GenderEnum.values(), e -> e.gender);
    }

    GenderEnum(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
