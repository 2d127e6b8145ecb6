/*
 * Holds six public boolean flags, one per click region: the upper and lower parts inside and
 * outside the image-text content, the button and the video. All start true, and callers read and
 * set them directly with no checks.
 */
package com.bytedance.sdk.openadsdk.core.clicks;

/**
 * 点击区域
 */
public class ClickArea {

    /**
     * 图文内容的上部分
      */
    public boolean clickUpperContentArea = true;//图文内容的上部分
    /**
     *  非图文内容的上部分
     */
    public boolean clickUpperNonContentArea = true;//非图文内容的上部分
    /**
     *  图文内容的下部分
     */
    public boolean clickLowerContentArea = true;//图文内容的下部分
    /**
     *  非图文内容的下部分
     */
    public boolean clickLowerNonContentArea = true;//非图文内容的下部分
    /**
     *  按钮区域
     */
    public boolean clickButtonArea = true;// 按钮区域
    /**
     *  视频区域
     */
    public boolean clickVideoArea = true;//视频区域

    /**
     * Lists every flag as name=value in declaration order, for logging or debugging.
     */
    @Override
    public String toString() {
        // A fresh instance prints "ClickArea{clickUpperContentArea=true,
        // clickUpperNonContentArea=true, …, clickVideoArea=true}".
        return "ClickArea{" +
                "clickUpperContentArea=" + clickUpperContentArea +
                ", clickUpperNonContentArea=" + clickUpperNonContentArea +
                ", clickLowerContentArea=" + clickLowerContentArea +
                ", clickLowerNonContentArea=" + clickLowerNonContentArea +
                ", clickButtonArea=" + clickButtonArea +
                ", clickVideoArea=" + clickVideoArea +
                '}';
    }
}
