/*
 * Supplies a page as a String, the same signature IFloatPendantView declares.
 */
package com.bytedance.ug.product.depend.pendant.view.api;

public interface PageProvider {
    String getPage();
}
