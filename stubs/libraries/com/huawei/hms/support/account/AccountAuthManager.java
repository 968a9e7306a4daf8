/* Stand-in for Huawei HMS account (com.huawei.hms.support.account), with HMS not installed: a
 * sign-in result Intent that carries an authorization code (as HMS would hand it back) gives a
 * signed-in account with that code; any other result is a failed task whose ApiException has the
 * "cancelled" status. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    /** The status a sign-in the user did not complete reports. */
    private static final int STATUS_SIGN_IN_CANCELLED = 2012;

    /** The result Intent's extra that holds the authorization code of a completed sign-in. */
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_AUTHORIZATION_CODE);
        if (code == null || code.isEmpty()) {
            return Task.failed(new ApiException(STATUS_SIGN_IN_CANCELLED, "HMS account sign-in cancelled"));
        }
        return Task.succeeded(new AuthAccount(code));
    }
}
