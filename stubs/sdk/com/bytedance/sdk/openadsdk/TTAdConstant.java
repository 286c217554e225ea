// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no registry serves it.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
