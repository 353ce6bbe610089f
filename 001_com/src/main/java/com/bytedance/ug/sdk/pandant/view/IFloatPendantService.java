package com.bytedance.ug.sdk.pandant.view;

import android.content.Context;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;

/**
 * 关于悬浮球服务相关接口在这里
 */
public interface IFloatPendantService {

    /**
     * 创建一个悬浮球view
     */
    IFloatPendantView createNewPendant(Context context, PageProvider pageProvider);

    /**
     * 显示tips
     * @param tips   tips内容
     * @param duration   显示时间
     */
    void showTips(String tips, long duration);

    /**
     * 开始播放视频
     * @param videoId 视频Id
     */
    void onStartPlayVideo(String videoId);

    /**
     * 停止播放视频
     * @param videoId 视频Id
     */
    void onStopPlayVideo(String videoId);

    /**
     * 如果当前正在播放videoId，则停止
     * @param videoId 视频Id
     */
    void onStopPlayVideoWithCheckTag(String videoId);

    /**
     * 检查悬浮球状态，主要在生命周期里面调用
     * @param active   是否激活
     */
    void checkFloatPendantStatus(boolean active);

    /**
     * 点击悬浮球
     * @param context context
     * @param entry 点击悬浮球来源
     */
    void onClickFloatPendant(Context context, String entry);

    /**
     * 悬浮球在不在展示状态
     * @return true可见，false不可见
     */
    boolean isFloatPendantViewActive();

    /**
     * 是不是所有悬浮球阅读任务都结束了
     */
    boolean isReadTaskDone();

    /**
     * 获取阅读百分比
     * @return 百分比
     */
    float getReadTaskPercent();

    /**
     * 获取当前正在播放的视频ID
     * @return videoId 或者 ""
     */
    String getCurrentPlayingVideo();

    /**
     * 是否已经登录
     * @return true 已经登录，false 未登录
     */
    boolean isLogin();

    /**
     * 播放结束
     * @param playInfo 视频id或者文章groupId
     */
    void onPlayCompleted(String playInfo);

    /**
     * 回调此方法，通知悬浮球显示
     */
    void onFloatPendantViewAttatch();

    /**
     * 回调此方法，悬浮球被移除了。
     */
    void onFloatPendantViewDetatch();

    /**
     * 未登陆状态下，是否能够显示进度。
     */
    boolean isEnableProgressOnNoLogin();

    /**
     * 获取未登陆状态下的奖励金币数量
     */
    int getNoLoginAwardCount();

    /**
     * 是否显示NotReady文案。
     */
    boolean isShowNotReadyView();

    /**
     * 悬浮球被点击后开宝箱动画播放上屏后是否要保持动画在最后一帧
     */
    boolean isKeepOpenAnimation();

    /**
     * Starts the top-view text flow; the meaning of startDelay units and type values is set by the
     * implementation.
     */
    void initTopView(String topViewText, long startDelay, int type);

    void updateViewState();

    /**
     * Returns 0 through PendantViewSDK when the SDK is not initialised, so callers must treat 0 as
     * "no duration".
     */
    int getVideoNotifyDuration();

    int getArticleNotifyDuration();

    /**
     * The top-view video callbacks take an id that isTopViewVideo can later match against.
     */
    void onStartPlayTopViewVideo(String id);

    void onPausePlayTopViewVideo(String id);

    void onPlayTopViewCompleted(String id);

    void onCancelTopViewVideo(String id);

    boolean isTopViewVideo(String id);

    /**
     * The listener is forwarded from PendantViewSDK only after init has run; earlier calls are
     * dropped.
     */
    void setFloatViewClick(FloatViewClickListener listener);

    /**
     * Reported as false by PendantViewSDK before init, which is distinct from isReadTaskDone.
     */
    boolean isTaskDone();


}
