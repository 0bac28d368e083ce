/*
 * Function type that turns an OkHttp ResponseBody into a typed result.
 */
package cn.dorvanex.open.call.result.mapper;

import java.util.function.Function;

import okhttp3.ResponseBody;

public interface ResultMapper<T> extends Function<ResponseBody, T> {

}
