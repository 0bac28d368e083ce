package cn.dorvanex.open.call.result.data;

import cn.dorvanex.open.Tos;

import java.time.Instant;
import java.util.List;

/**
 * 用户基类
 *
 * @param unionId               用户的 union_id。如果没申请 user_id 权限，则会返回该字段。
 * @param userId                用户的 user_id。如果没申请 user_id权限，则不会返回该字段。
 * @param openId                该用户在当前应用下的唯一标识 open_id。
 * @param name                  用户的姓名。
 * @param enName                用户的英文名称。
 * @param nickname              用户的昵称。
 * @param email                 用户的邮箱。
 * @param mobile                用户的手机号。
 * @param mobileVisible         手机号码可见性<br>
 *                              true：对所有人可见<br>
 *                              false：对自己可见
 * @param gender                用户的性别。
 *                              0：保密<br>
 *                              1：男<br>
 *                              2：女<br>
 *                              3：其他<br>
 *                              4：未知
 * @param avatarKey             用户头像 Key。
 * @param avatar                用户头像。对象中包括 72x72、240x240、640x640、原始头像链接，若头像不存在则返回空。
 *                              <ul>
 *                              <li>avatar72: 72 * 72
 *                              <li>avatar240: 240 * 240
 *                              <li>avatar640: 640 * 640
 *                              <li>avatar_origin: 原始尺寸
 *                              </ul>
 * @param status                用户的状态。
 * @param departmentIds         部门的 ID。如果没申请通讯录部门权限，则不会返回该字段。
 * @param leaderUserId          用户的上级 ID。如果没申请 user_id 权限，则不会返回该字段。
 * @param city                  用户所在城市。
 * @param country               用户所在国家或地区。
 *                              <ul>
 *                              <li>CN：中国大陆</li>
 *                              <li>HK：香港</li>
 *                              <li>MO：澳门</li>
 *                              <li>TW：台湾</li>
 *                              <li>JP：日本</li>
 *                              <li>OTHER：其他国家或地区</li>
 *                              </ul>
 * @param workStation           用户的工位。
 * @param joinTime              入职时间。
 * @param isTenantManager       是否是租户超级管理员。true：是<br>
 *                              租户超级管理员也是组织架构管理员，因此，此处返回的结果中当is_tenant_manager=true时，department_ids、leader_user_id、job_title 可能不返回。
 * @param employeeNo            用户的工号。
 * @param employeeType          用户的员工类型。  <br>
 *                              1：正式员工<br>
 *                              2：实习生<br>
 *                              3：外包<br>
 *                              4：劳务<br>
 *                              5：顾问
 * @param orders                用户在其所属部门内的排序。
 * @param customAttrs           自定义字段。
 * @param enterpriseEmail       企业邮箱。
 * @param jobTitle              职务。
 * @param isFrozen              用户是否冻结。
 *                              <p>
 *                              飞书企业中，因为员工离职或待离职等原因，或人员闲置时，管理员可将员工的身份处于冻结状态。
 *                              <p>
 *                              true：冻结<br>
 *                              false：未冻结
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/uQjNz4CN2MjL0YzM">用户基类</a>
 * @see Status
 */

public record User(String unionId, String userId, String openId,
                   String name, String enName, String nickname,
                   String email, String mobile, Boolean mobileVisible,
                   Integer gender,
                   String avatarKey, Avatar avatar, Status status,
                   List<String> departmentIds, String leaderUserId, String city,
                   String country, String workStation, Integer joinTime,
                   Boolean isTenantManager, String employeeNo, Integer employeeType,
                   List<Order> orders, List<CustomAttr> customAttrs, String enterpriseEmail,
                   String jobTitle, Boolean isFrozen) {

    /**
     * Gender is numeric on the wire, from 0 to 4, so the lookup is by Integer code. The raw value
     * stays available through gender().
     */
    public GenderEnum $gender() {
        return GenderEnum.getByGender(gender);
    }

    /**
     * country is a region code such as CN or OTHER, and the lookup is by that code string.
     */
    public CountryCodeEnum $country() {
        return CountryCodeEnum.getByCode(country);
    }

    /**
     * joinTime counts seconds, unlike the message timestamps in milliseconds: 1500 here means 1500
     * seconds, not 1.5. An Integer holds seconds up to 2147483647, about 68 years after the epoch.
     */
    public Instant $joinTime() {
        return Tos.instantOfSecond(joinTime);
    }

    /**
     * Employee type codes 1 to 5 are matched as Integer values through EmployeeTypeEnum.
     */
    public EmployeeTypeEnum $employeeType() {
        return EmployeeTypeEnum.getByType(employeeType);
    }

}
