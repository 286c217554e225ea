// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, OVERDUE
}
