/* Stand-in for Huawei HMS account (com.huawei.hms.support.account.result): a signed-in account.
 * Never produced here, since HMS is not installed. */
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
