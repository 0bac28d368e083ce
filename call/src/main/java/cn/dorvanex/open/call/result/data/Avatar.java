/*
 * Holds four avatar strings: sizes 72, 240, 640 and the original.
 */
package cn.dorvanex.open.call.result.data;

public record Avatar(String avatar72, String avatar240, String avatar640, String avatarOrigin) {
}
