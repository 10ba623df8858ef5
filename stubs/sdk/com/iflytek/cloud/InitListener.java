// Stand-in for iFlytek MSC's InitListener: told the outcome of starting a recogniser (ErrorCode.SUCCESS or an error).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
