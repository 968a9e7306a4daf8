/* Stand-in for Huawei HMS account (com.huawei.hms.support.account.service), with HMS not installed:
 * the sign-in Intent names the HMS account app, which is absent, so it resolves to no activity; no
 * account is ever signed in, so signing out and cancelling the authorization succeed at once. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;

public class AccountAuthService {

    private static final String HMS_PACKAGE = "com.huawei.hwid";

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.huawei.hms.account.signIn");
        intent.setPackage(HMS_PACKAGE);
        return intent;
    }

    public Task<Void> signOut() {
        return Task.succeeded(null);
    }

    public Task<Void> cancelAuthorization() {
        return Task.succeeded(null);
    }
}
