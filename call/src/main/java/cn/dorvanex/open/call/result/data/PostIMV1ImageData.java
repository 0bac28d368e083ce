/*
 * Response record carrying a single image key string.
 */
package cn.dorvanex.open.call.result.data;

public record PostIMV1ImageData(String imageKey) {
}
