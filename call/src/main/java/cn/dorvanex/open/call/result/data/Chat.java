/*
 * Chat record. $ownerIdType maps the raw ownerIdType string to a UserIdTypeEnum through getByType,
 * and the raw string stays readable as well.
 */
package cn.dorvanex.open.call.result.data;

public record Chat(String chatId, String avatar, String name, String description,
                   String ownerId, String ownerIdType,
                   Boolean external, String tenantKey) {
    public UserIdTypeEnum $ownerIdType() {
        return UserIdTypeEnum.getByType(ownerIdType);
    }
}
