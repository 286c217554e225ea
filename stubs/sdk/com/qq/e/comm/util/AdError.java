// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
