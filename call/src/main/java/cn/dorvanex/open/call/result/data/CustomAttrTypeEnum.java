package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Xs;

/**
 * 自定义属性枚举类型
 */
public enum CustomAttrTypeEnum {

    /**
     * 文本类型	普通文本属性
     */
    TEXT,

    /**
     * 超链接类型	带链接的文本属性
     */
    HREF,

    /**
     * 枚举类型	枚举（可扩展的枚举类型）
     */
    ENUMERATION,

    /**
     * 图片枚举类型	带图片的枚举
     */
    PICTURE_ENUM,

    /**
     * 员工字段类型	自定义员工字段
     */
    GENERIC_USER;

    /**
     * Matching uses name(), so renaming a constant changes which strings match it.
     */
    public static CustomAttrTypeEnum getByName(String name) {
        return Xs.findByIdentifierIfNonnull(name, CustomAttrTypeEnum.values(), CustomAttrTypeEnum::name);
    }
}
