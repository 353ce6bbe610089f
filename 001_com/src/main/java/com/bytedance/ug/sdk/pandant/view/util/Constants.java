/*
 * String constants: relative request paths for a progress-bar widget and for task completion, plus
 * one storage key.
 */
package com.bytedance.ug.sdk.pandant.view.util;

public class Constants {

    public static final String PATH_PENDANT_VIEW_INIT = "widget/process_bar";

    public static final String PATH_GET_AWARD = "task/done/read";

    public static final String PATH_TASK_DONE_COMMON = "task/done/common";


    public static final String DONE_READ_TASK_TODAY_DATE = "done_read_task_today_date";

}
