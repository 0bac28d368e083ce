/*
 * Result whose payload of type T sits in data, next to the fields inherited from Result.
 */
package cn.dorvanex.open.call.result;

import cn.dorvanex.open.call.Result;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class DataResult<T> extends Result {
    private T data;
}
