/*
 * One chat member: its ID, the ID's type string, name and tenant key.
 */
package cn.dorvanex.open.call.result.data;

public record ChatMember(String memberIdType, String memberId, String name, String tenantKey) {
}
