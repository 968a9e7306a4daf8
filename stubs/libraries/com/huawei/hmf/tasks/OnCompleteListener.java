/* Stand-in for Huawei HMS tasks (com.huawei.hmf.tasks): called when a Task completes. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
