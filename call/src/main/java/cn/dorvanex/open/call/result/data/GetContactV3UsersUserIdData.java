package cn.dorvanex.open.call.result.data;

/**
 * 用户信息
 */
public record GetContactV3UsersUserIdData(User user) {
}
