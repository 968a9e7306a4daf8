/* Stand-in for Huawei HMS account (com.huawei.hms.support.account.request): sign-in parameters,
 * which nothing reads here since HMS is not installed. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    AccountAuthParams() {
    }
}
