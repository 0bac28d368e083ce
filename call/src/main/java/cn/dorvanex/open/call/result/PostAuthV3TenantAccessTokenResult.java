/*
 * Result of requesting a tenant access token. get$Expire returns expire as a Duration via
 * Tos.durationOfSecond, and Lombok's getExpire gives the unconverted Integer.
 */
package cn.dorvanex.open.call.result;

import cn.dorvanex.open.Tos;
import cn.dorvanex.open.call.Result;

import java.time.Duration;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class PostAuthV3TenantAccessTokenResult extends Result {

    private String tenantAccessToken;
    private Integer expire;

    public Duration get$Expire() {
        return Tos.durationOfSecond(expire);
    }
}
