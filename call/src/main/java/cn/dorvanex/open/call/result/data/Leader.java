package cn.dorvanex.open.call.result.data;

/**
 * 部门主管基类
 *
 * @param leaderType primary 是主部门主管、deputy 是副部门主管
 * @param leaderID   主管的 id，此处可按照 view 视图返回不同的用户 ID。
 * @see <a href="https://open.feishu.cn/document/ukTMukTMukTM/uQjNz4CN2MjL0YzM">部门主管基类</a>
 */

public record Leader(Integer leaderType, String leaderID) {
    /**
     * leaderType is numeric here: 1 maps to PRIMARY and 2 maps to DEPUTY.
     */
    public LeaderTypeEnum $leaderType() {
        return LeaderTypeEnum.getByType(leaderType);
    }
}
