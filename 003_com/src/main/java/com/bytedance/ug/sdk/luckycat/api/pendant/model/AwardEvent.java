/*
 * Mutable holder for one award result shown by the pendant. It carries completion state, reward
 * amounts, animation and toast hints, and income details. The constructor sets all ten fields at
 * once. Private fields are read and written through getters and setters, while the income pair is
 * public and has no accessors.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.model;

public class AwardEvent {
    private boolean isTodayCompleted;
    private int scoreAmount;
    private int cashAmount;
    private boolean isShowNewbie;
    private int hasCompletedTimes; //已完成次数
    private int showEggCircleCount; //需要展示的金蛋动画的个数

    //是否可以弹消息提示
    private boolean canPopUpToast;

    private String toastInfo;

    /**
     * Can hold null, which is what IncomeInfo.extract returns for a null JSON object.
     */
    public IncomeInfo incomeInfo;
    /**
     * Display flag for incomeInfo, stored independently of it.
     */
    public boolean isShowIncomeInfo;

    /**
     * Every argument is stored as given, with no validation, so amounts and counts may be any int,
     * including negative values.
     */
    public AwardEvent(boolean isTodayCompleted, int scoreAmount, int cashAmount, boolean isShowNewbie,
                      int hasCompletedTimes, int showEggCircleCount, boolean canPopUpToast,
                      String toastInfo, IncomeInfo incomeInfo, boolean isShowIncomeInfo) {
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

    /**
     * The setter drops the is prefix of the boolean field, in JavaBean style.
     */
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

    /**
     * The getter keeps the field name after the boolean is prefix, which gives isCanPopUpToast.
     */
    public boolean isCanPopUpToast() {
        return canPopUpToast;
    }

    public void setCanPopUpToast(boolean canPopUpToast) {
        this.canPopUpToast = canPopUpToast;
    }

    /**
     * May be null, because the constructor and the setter both accept null.
     */
    public String getToastInfo() {
        return toastInfo;
    }

    public void setToastInfo(String toastInfo) {
        this.toastInfo = toastInfo;
    }
}
