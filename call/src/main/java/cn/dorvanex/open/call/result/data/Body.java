/*
 * Wraps a single content string taken from a result payload.
 */
package cn.dorvanex.open.call.result.data;

public record Body(String content) {
}
