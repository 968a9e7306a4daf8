/* Stand-in for Huawei HMS account (com.huawei.hms.support.account.result): a signed-in account,
 * made from the authorization code that a sign-in result carries. */
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
