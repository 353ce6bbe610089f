/*
 * Declares an empty event class with no fields or behavior.
 */
package com.bytedance.ug.sdk.luckycat.impl.event;

public class LuckyCatEvent {
}
