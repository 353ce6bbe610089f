/*
 * Adds reminder events to the system calendar through CalendarContract under a per-app local
 * account, creating that calendar once if it is missing. Events are matched by title, description,
 * recurrence rule and start time before insertion, and reminders by event and minutes, so repeated
 * calls with the same arguments add nothing new. Account lookup, creation, event insertion and
 * reminder insertion run in that order inside addLuckycatCalendarEvent. Calendar provider
 * permissions are taken as already granted.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Account type shared by the lookup, the insert and the delete selections; all three must
     * agree to find the same calendar.
     */
    public static final String LUCKYCAT_ACCOUNT_TYPE = "LOCAL";

    /**
     * Package name plus "_luckycat"; it serves as account name, calendar name and owner account,
     * so it must stay stable to find calendars made earlier.
     */
    public static String getLuckycatAccountName(Context context) {
        String packageName = context.getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            return "alralin_luckycat";
        }

        return packageName + "_luckycat";
    }

    /**
     * Example: app label "Demo" gives "Demo_积分"; an empty label gives just "积分".
     */
    public static String getLuckycatDisplayName(Context context) {
        String appName = getAppName(context);

        if (TextUtils.isEmpty(appName)) {
            return "积分";
        }

        return appName + "_" + "积分";
    }

    /**
     * Example: label "Demo" and title "Sign in" give "[Demo]Sign in"; if the label lookup fails
     * the prefix is "[]".
     */
    public static String convertTitle(Context context, String title) {
        return String.format("[%s]%s", getAppName(context), title);
    }

    // 应用名称
    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

    /**
     * Looks up the existing calendar first and creates one only when none matches; returns -1 if
     * both steps fail.
     */
    private static long checkAndAddLuckycatCalendarAccount(Context context) {
        long id = checkLuckycatCalendarAccount(context);
        if (id >= 0) {
            return id;
        }

        long account = addLuckycatCalendarAccount(context);
        if (account >= 0) {
            return account;
        }

        return -1;
    }

    /**
     * Matches on account name, type and owner together and returns the _ID of the first row; -1
     * when the cursor is null or empty.
     */
    private static long checkLuckycatCalendarAccount(Context context) {
        String selection = String.format("((%s = ?) AND (%s = ?) AND (%s = ?))", CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.Calendars.OWNER_ACCOUNT);
        String[] selectionArgs = new String[]{
                getLuckycatAccountName(context),
                CalendarUtils.LUCKYCAT_ACCOUNT_TYPE,
                getLuckycatAccountName(context)
        };

        Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,  // Uri
                null,                                    // Columns to return
                selection,                               // Query
                selectionArgs,                           // Args for "where" clause
                null                                     // Sort order
        );

        try {

            if (cursor == null) {
                return -1;
            }

            int count = cursor.getCount();
            if (count > 0) {
                // 存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                // getColumnIndex returns -1 for a missing column.
                return cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }


    /**
     * Creates a visible, owner-level calendar in the default time zone and returns its row id from
     * the returned Uri, or -1 if the insert returns null.
     */
    private static long addLuckycatCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, getLuckycatAccountName(context));

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, getLuckycatAccountName(context));
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarUtils.LUCKYCAT_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, getLuckycatDisplayName(context));
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, getLuckycatAccountName(context));

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

        // 以同步适配器身份插入本地账户
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, getLuckycatAccountName(context))
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarUtils.LUCKYCAT_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);

        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Returns true when the event and its zero-minute alert reminder both exist afterwards,
     * whether found or newly inserted. Example: a second call with the same title, description,
     * rrule and dtStart reuses the event and reminder and inserts nothing.
     */
    public static boolean addLuckycatCalendarEvent(Context context, String title, String description, long dtStart, long dtEnd, String rrule) {
        if (context == null) {
            return false;
        }
        // The title is prefixed before the duplicate check, so the check compares against prefixed
        // titles already stored.
        title = convertTitle(context, title);

        long calID = checkAndAddLuckycatCalendarAccount(context);
        if (calID < 0) {
            return false;
        }

        // dtEnd is not part of the match, so a call that differs only in dtEnd reuses the existing
        // event.
        long eventID = checkLuckycatCalendarEvent(context, title, description, dtStart, dtEnd, rrule);

        if (eventID < 0) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calID);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, dtStart);
            event.put(CalendarContract.Events.DTEND, dtEnd);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.ACCESS_LEVEL, 0);
            event.put(CalendarContract.Events.STATUS, 0);
            event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.RRULE, rrule);

            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

            if (newEvent == null) {
                return false;
            }

            eventID = ContentUris.parseId(newEvent);
        }

        if (eventID < 0) {
            return false;
        }

        // Zero minutes means the alert fires at the event's start time; the same value is used for
        // the lookup and the insert.
        long reminderID = checkLuckycatCalendarReminder(context, eventID, 0L);

        if (reminderID < 0) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.MINUTES, 0);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);

            if (reminderUri == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Scans every event row in every calendar and returns the _ID of the first one matching title,
     * description, rrule and dtStart, or -1. TextUtils.equals treats two nulls as equal, so a null
     * rrule matches a stored null.
     */
    public static long checkLuckycatCalendarEvent(Context context, String title, String description, long dtStart, long dtEnd, String rrule) {
        if (context == null) {
            return -1;
        }

        Cursor cursor = context.getContentResolver().query(
                CalendarContract.Events.CONTENT_URI,  // Uri
                null,                                    // Columns to return
                null,                               // Query
                null,                           // Args for "where" clause
                null                                     // Sort order
        );

        try {
            if (cursor == null) {
                return -1;
            }

            int count = cursor.getCount();

            if (count > 0) {
                long event_id = -1;
                String event_title = "";
                String event_description = "";
                String event_rrule = "";

                while (cursor.moveToNext()) {
                    event_id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                    event_title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    event_description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    event_rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));

                    if (TextUtils.equals(title, event_title) && TextUtils.equals(description, event_description) && TextUtils.equals(rrule, event_rrule)
                            && cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)) == dtStart) {
                        return event_id;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return  -1;
    }

    /**
     * Returns the _ID of the first reminder on this event whose MINUTES equals the given value, or
     * -1 when none match or the cursor is null.
     */
    public static long checkLuckycatCalendarReminder(Context context, long eventId, long minutes) {
        if (context == null) {
            return -1;
        }
        String selection = String.format("(%s = ?)", CalendarContract.Reminders.EVENT_ID);
        String[] selectionArgs = new String[]{
                String.valueOf(eventId)
        };

        Cursor cursor = context.getContentResolver().query(
                CalendarContract.Reminders.CONTENT_URI,  // Uri
                null,                                    // Columns to return
                selection,                               // Query
                selectionArgs,                           // Args for "where" clause
                null                                     // Sort order
        );

        try {
            if (cursor == null) {
                return -1;
            }

            int count = cursor.getCount();
            if (count > 0) {

                // 查找提醒时间匹配的提醒，返回其id
                long reminder_id = -1;
                long reminder_minutes = -1;
                while (cursor.moveToNext()) {
                    reminder_id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders._ID));
                    reminder_minutes = cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES));

                    if (reminder_minutes == minutes) {  // 提前分钟
                        return reminder_id;
                    }
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * Deletes every calendar row with this app's account name and LOCAL type; the result is the
     * deleted row count, which is never negative.
     */
    public static boolean deleteLuckycatCalendarByAccount(Context context) {

        String selection = String.format("((%s = ?) AND (%s = ?))", CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE);
        String[] selectionArgs = new String[]{
                getLuckycatAccountName(context),
                CalendarUtils.LUCKYCAT_ACCOUNT_TYPE
        };

        int id = context.getContentResolver().delete(CalendarContract.Calendars.CONTENT_URI, selection, selectionArgs);

        return id >= 0;
    }

}
