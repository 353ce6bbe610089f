/*
 * Holds a red packet popup's data and can be passed between Android components as a Parcelable; a
 * no-argument instance has no error, shows the popup and has an amount of 8.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RedPopupModel(
    val errNo: Int = 0,
    val pop: Boolean = true,
    val amount: Int = 8,
    val needLogin: Boolean = false,
    val displayTitle: String = "",
    val displayUnit: String = "",
    val displayTag: String = "",
    val displayOpenIconUrl: String = "",
    val dialogKey: String = ""
) : Parcelable
