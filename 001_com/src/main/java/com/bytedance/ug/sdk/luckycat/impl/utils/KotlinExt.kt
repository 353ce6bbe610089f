/*
 * Small helpers: one runs a block and passes any Exception to a handler, and the others check that
 * every argument is non-null and, for strings, non-empty.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils

inline fun invokeCatchException(closure1: () -> Unit, crossinline closure2: (Exception) -> Unit) {
    try {
        closure1()
    } catch (e: Exception) {
        closure2(e)
    }
}

/**
 * Runs trueCondition when the vararg check passes, otherwise falseCondition; a null block is
 * skipped.
 */
fun allNotNull(vararg args: Any?, trueCondition: (() -> Unit)?, falseCondition: (() -> Unit)?) {
    val allNotNull = allNotNull(*args)
    if (allNotNull) {
        trueCondition?.invoke()
        return
    } else if (!allNotNull) {
        falseCondition?.invoke()
    }
}


/**
 * False if any argument is null or an empty string.
 */
fun allNotNull(vararg args: Any?): Boolean {
    args.forEach {
        if (it == null) {
            return false
        }
        if (it is String && it.isEmpty()) {
            return false
        }
    }
    return true
}
