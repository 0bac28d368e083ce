/*
 * Custom attribute. $type maps the type string to the CustomAttrTypeEnum constant of that name.
 */
package cn.dorvanex.open.call.result.data;

public record CustomAttr(String type, String id, Value value) {
    public CustomAttrTypeEnum $type() {
        return CustomAttrTypeEnum.getByName(type);
    }
}
