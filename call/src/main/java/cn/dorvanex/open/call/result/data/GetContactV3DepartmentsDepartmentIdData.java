package cn.dorvanex.open.call.result.data;

/**
 * 部门信息
 */
public record GetContactV3DepartmentsDepartmentIdData(Department department) {
}
