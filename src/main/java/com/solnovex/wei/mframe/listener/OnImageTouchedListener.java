/*
 * Single no-argument callback invoked when an image is touched.
 */
package com.solnovex.wei.mframe.listener;

public interface OnImageTouchedListener {
	void onImageTouched();
}
