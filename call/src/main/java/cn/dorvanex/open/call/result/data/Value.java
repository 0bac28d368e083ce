package cn.dorvanex.open.call.result.data;

/**
 * 结构体内容类
 *
 * @param text 文本
 * @param url 额外的链接。字段长度为 1~1000 个字节，链接必须以 http:// 或者 https:// 开头。超过长度会导致消息发送失败。
 * @param pcUrl PC端可以通过这个字段打开。该字段为空时，表现同 url 字段。若都为空，则表现同 p 字段。
 * @param optionId 默认选中的选项，为空表示都不默认选中
 * @param optionValue 未选中状态下显示的内容
 * @param name 姓名
 * @param pictureUrl 用户头像链接
 * @param genericUser 通用用户 id 类型
 */

public record Value(String text, String url, String pcUrl,
                    String optionId, String optionValue,
                    String name, String pictureUrl,
                    GenericUser genericUser) {
}
