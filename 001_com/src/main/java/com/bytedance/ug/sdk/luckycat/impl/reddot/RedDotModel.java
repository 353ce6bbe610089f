/*
 * Empty class with no fields or methods.
 */
package com.bytedance.ug.sdk.luckycat.impl.reddot;

public class RedDotModel {
}
