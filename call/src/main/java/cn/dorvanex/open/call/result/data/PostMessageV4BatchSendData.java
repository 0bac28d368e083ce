/*
 * Batch send result holding the message id plus the department, open, user and union ids reported
 * as invalid.
 */
package cn.dorvanex.open.call.result.data;

import java.util.List;

public record PostMessageV4BatchSendData(String messageId,
                                         List<String> invalidDepartmentIds,
                                         List<String> invalidOpenIds,
                                         List<String> invalidUserIds,
                                         List<String> invalidUnionIds) {
}
