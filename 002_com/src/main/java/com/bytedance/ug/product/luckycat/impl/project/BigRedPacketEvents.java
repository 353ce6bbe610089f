/*
 * Supplies the dialog callback that the big red packet click passes to the SDK, holding a
 * reference to the listener that created it.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;

/**
 * Callback whose methods all do nothing; dialog events are ignored.
 */
final class BigRedPacketEvents implements IDialogCallback {
    final BigRedPacketListener parent;

    BigRedPacketEvents(BigRedPacketListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onOkClick() {
    }

    @Override
    public final void onShow() {
    }
}
