/*
 * Carries the outcome of one award: completion flags, coin and cash amounts, newbie and toast
 * display choices, an egg animation repeat count, and optional income details. Every value comes
 * in through the single constructor. The private values then have plain getters and setters, while
 * the income pair stays as public fields that are read and written directly. Nothing is checked or
 * derived, so callers own the meaning and range of each number.
 */
package com.bytedance.ug.sdk.pandant.view.model;

public class AwardEvent {
    private boolean isTodayCompleted; // 今日是否已完成
    private int scoreAmount; // 获得的金币数
    private int cashAmount; // 获得的提现金
    private boolean isShowNewbie; // 是否展示新手提现金
    private int hasCompletedTimes; // 今日已经完成的次数
    private int showEggCircleCount; // 需要展示金蛋循环动画的次数
    private boolean canPopUpToast; // 是否弹toast
    private String toastInfo; // toast内容

    /**
     * May hold null, for example when it came from IncomeInfo.extract given a null JSON object, so
     * readers should check it first. isShowIncomeInfo is a separate flag, and the code does not
     * tie it to a value being present here.
     */
    public IncomeInfo incomeInfo;
    public boolean isShowIncomeInfo;

    /**
     * Arguments are positional, with several ints and booleans side by side. Swapping scoreAmount
     * and cashAmount, or hasCompletedTimes and showEggCircleCount, still compiles and silently
     * stores the wrong values.
     */
    public AwardEvent(boolean isTodayCompleted, int scoreAmount, int cashAmount, boolean isShowNewbie, int hasCompletedTimes, int showEggCircleCount, boolean canPopUpToast, String toastInfo, IncomeInfo incomeInfo, boolean isShowIncomeInfo) {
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
