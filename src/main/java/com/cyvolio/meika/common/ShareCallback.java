/*
 * A marker interface with no methods, accepted by DialogHelper.shareImage.
 */
package com.cyvolio.meika.common;

public interface ShareCallback {
}
