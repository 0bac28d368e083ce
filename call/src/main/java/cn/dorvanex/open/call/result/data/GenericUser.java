/*
 * Generic user reference by id and an integer type. USER_TYPE holds the type value 1.
 */
package cn.dorvanex.open.call.result.data;

public record GenericUser(String id, Integer type) {
    public static final int USER_TYPE = 1;
}
