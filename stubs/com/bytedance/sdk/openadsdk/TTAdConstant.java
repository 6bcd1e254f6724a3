package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's constants: the scenes a reward video is shown in.
 */
public interface TTAdConstant {
    enum RitScenes {
        /**
         * The SDK's RitScenes has further scenes; only this one is kept here.
         */
        CUSTOMIZE_SCENES
    }
}
