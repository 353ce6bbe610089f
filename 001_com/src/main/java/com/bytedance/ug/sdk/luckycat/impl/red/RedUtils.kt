/*
 * Price helpers that take an amount in hundredths and produce either a yuan string or single
 * display digits.
 */
package com.bytedance.ug.sdk.luckycat.impl.red

import java.text.DecimalFormat

/**
 * Drops trailing zero decimals: 300 gives "3", 350 gives "3.5", 355 gives "3.55".
 */
fun getFormatPrice(intPrice: Int): String? {
    val price: String
    if (intPrice % 100 == 0) {
        price = (intPrice / 100).toString()
    } else if (intPrice % 10 == 0) {
        val realPrice = intPrice.toFloat() / 100
        val df = DecimalFormat("0.0")
        price = df.format(realPrice.toDouble())
    } else {
        val realPrice = intPrice.toFloat() / 100
        val df = DecimalFormat("0.00")
        price = df.format(realPrice.toDouble())
    }
    return price
}

fun getFormatPriceFirst(intPrice: Int): Int {
    // Yuan is capped at 99, and two-digit values return their tens digit: 2500 gives 2, while 500
    // gives 5.
    val yuan = (intPrice / 100).coerceAtMost(99)
    return if (yuan >= 10) {
        yuan / 10
    } else {
        yuan
    }
}

fun priceHasDecimal(intPrice: Int): Boolean {
    // True below 10 yuan, that is below 1000, which is when getFormatPriceSec returns the jiao
    // digit.
    return (intPrice / 100) < 10
}

fun getFormatPriceSec(intPrice: Int): Int {
    val yuan = (intPrice / 100).coerceAtMost(99)
    // 2500 gives 5 (the ones digit of the yuan), and 350 gives 5 (the jiao).
    val jiao = (intPrice % 100) / 10
    return if (yuan >= 10) {
        yuan % 10
    } else {
        jiao
    }
}
