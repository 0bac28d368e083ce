/*
 * Fixed set of path variable names; each constant's string is returned by pathVariable() to
 * satisfy the PathVariablePathResolver contract.
 */
package cn.dorvanex.open.call.path;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * 预设好的路径变量集合
 *
 */
@RequiredArgsConstructor
@Getter
public enum PathVariableEnum implements PathVariablePathResolver {
	/**
	 * 消息id
	 */
	MESSAGE_ID("message_id"),
	/**
	 * 文件key
	 */
	FILE_KEY("file_key"),
	/**
	 * 部门id
	 */
	DEPARTMENT_ID("department_id"),
	/**
	 * 用户id
	 */
	USER_ID("user_id"),
	/**
	 * 会话id
	 */
	CHAT_ID("chat_id");

	@NonNull
	private final String variable;

	@Override
	public @NonNull String pathVariable() {
		return this.getVariable();
	}
}
