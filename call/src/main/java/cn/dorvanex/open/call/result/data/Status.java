package cn.dorvanex.open.call.result.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户状态
 *
 * @param isDeleted   用户是否删除。
 * @param isFrozen    用户是否冻结<br>
 *                    飞书企业中，因为员工离职或待离职等原因，或人员闲置时，管理员可将员工的身份处于冻结状态
 * @param isResigned  用户是否主动离职
 * @param isActivated 用户是否激活
 * @param isExited    用户是否离职
 * @param isUnJoin    暂未开放
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/uQjNz4CN2MjL0YzM">用户基类</a>
 */

public record Status(Boolean isDeleted,
                     Boolean isFrozen,
                     Boolean isResigned,
                     Boolean isActivated,
                     Boolean isExited,
                     @SerializedName("is_unjoin") Boolean isUnJoin) {
}
