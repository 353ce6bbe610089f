/*
 * Value object that carries the result of a reward step: coin and cash amounts, the daily
 * completion state and count, flags for the newbie, egg and toast displays, and an optional
 * IncomeInfo snapshot. The constructor sets every field at once. The private fields have getters
 * and setters, while isShowIncomeInfo and incomeInfo are public fields that callers read and write
 * directly.
 */
package com.bytedance.ug.sdk.pandant.view.model;

public class AwardEvent {

    /**
     * 每日任务是否完成
     */
    private boolean isTodayCompleted;

    /**
     * 收益获得金币数量
     */
    private int scoreAmount;

    /**
     * 收益获得红包数量
     */
    private int cashAmount;

    /**
     * 是否是新手任务
     */
    private boolean isShowNewbie;

    /**
     * Public and without accessors, like incomeInfo, so callers read and change it directly.
     */
    public boolean isShowIncomeInfo;

    /**
     * Not checked for null here; IncomeInfo.extract returns null for missing JSON, so readers must
     * allow for a null value.
     */
    public IncomeInfo incomeInfo;

    /**
     * 每日完成任务次数
     */
    private int hasCompletedTimes;

    /**
     * is need show extra egg animation
     */
    private int showEggCircleCount;

    private boolean canPopUpToast;

    /**
     * display in toast
     */
    private String toastInfo;

    /**
     * The argument order differs from the field order: hasCompletedTimes through toastInfo come
     * before incomeInfo and isShowIncomeInfo, which are last. Swapping two adjacent int or boolean
     * arguments still compiles without error.
     */
    public AwardEvent(boolean isTodayCompleted, int scoreAmount, int cashAmount, boolean isShowNewbie, int hasCompletedTimes, int showEggCircleCount, boolean canPopUpToast, String toastInfo,
                      IncomeInfo incomeInfo, boolean isShowIncomeInfo) {
        this.isTodayCompleted = isTodayCompleted;
        this.scoreAmount = scoreAmount;
        this.cashAmount = cashAmount;
        this.isShowNewbie = isShowNewbie;
        this.hasCompletedTimes = hasCompletedTimes;
        this.showEggCircleCount = showEggCircleCount;
        this.canPopUpToast = canPopUpToast;
        this.toastInfo = toastInfo;
        this.incomeInfo = incomeInfo;
        this.isShowIncomeInfo = isShowIncomeInfo;
    }

    public boolean isTodayCompleted() {
        return isTodayCompleted;
    }

    public void setTodayCompleted(boolean todayCompleted) {
        isTodayCompleted = todayCompleted;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public int getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(int cashAmount) {
        this.cashAmount = cashAmount;
    }

    public boolean isShowNewbie() {
        return isShowNewbie;
    }

    public void setShowNewbie(boolean showNewbie) {
        isShowNewbie = showNewbie;
    }

    public int getHasCompletedTimes() {
        return hasCompletedTimes;
    }

    public void setHasCompletedTimes(int hasCompletedTimes) {
        this.hasCompletedTimes = hasCompletedTimes;
    }

    public int getShowEggCircleCount() {
        return showEggCircleCount;
    }

    public void setShowEggCircleCount(int showEggCircleCount) {
        this.showEggCircleCount = showEggCircleCount;
    }

    public boolean isCanPopUpToast() {
        return canPopUpToast;
    }

    public void setCanPopUpToast(boolean canPopUpToast) {
        this.canPopUpToast = canPopUpToast;
    }

    public String getToastInfo() {
        return toastInfo;
    }

    public void setToastInfo(String toastInfo) {
        this.toastInfo = toastInfo;
    }
}
