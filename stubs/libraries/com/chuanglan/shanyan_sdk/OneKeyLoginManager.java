/* Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), not installed: it never
 * opens its authorization screen, so there is none to close. */
package com.chuanglan.shanyan_sdk;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void finishAuthActivity() {
    }
}
