/*
 * Carries a numeric code and message; success means the code equals zero, so a null code counts as
 * failure.
 */
package cn.dorvanex.open.call;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@ToString
public class Result {

    public static final int SUCCESS_CODE = 0;

    @Getter
    private Integer code;

    @Getter
    private String msg;

    public boolean isSuccess(){
        return Objects.equals(SUCCESS_CODE, code);
    }

}
