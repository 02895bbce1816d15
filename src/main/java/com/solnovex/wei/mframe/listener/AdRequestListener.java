/*
 * Ad request outcome callbacks: success, or failure with an error type.
 */
package com.solnovex.wei.mframe.listener;

public interface AdRequestListener {
	void onRequestSucceed();

	void onRequestFail(int errorType);
}
