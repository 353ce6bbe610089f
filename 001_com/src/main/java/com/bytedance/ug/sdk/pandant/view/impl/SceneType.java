/*
 * Integer scene ids for the pages a pendant can appear on; PolarisReadTask compares page strings
 * against the four news ids.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

public class SceneType {
    public static int SCENE_DRAW = 1001; // 沉浸式
    public static int SCENE_GRID = 1002; // 宫格
    public static int SCENE_AUTHOR = 1003; // 用户页
    public static int SCENE_PLAY_ACTIVITY = 1004; // 播放页

    public static int SCENE_NEWS_FEED_TABS = 1011; // 多tab文章列表页
    public static int SCENE_NEWS_FEED_ONE_TAB = 1012; // 单tab文章列表页

    public static int SCENE_NEWS_DETAIL_TEXT = 1021; // 图文
    public static int SCENE_NEWS_DETAIL_VIDEO = 1022; // 视频
}
