// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api); no registry serves it.
package com.baidu.mobads.sdk.api;

/**
 * Colour theme of the SDK's landing page title bar.
 */
public enum ActionBarColorTheme {
    ACTION_BAR_COFFEE_THEME
}
