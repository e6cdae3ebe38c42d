/*
 * Callback that receives an SdkResult through its single accept method.
 */
package com.cyleren;

public interface ResultConsumer {
	void accept(SdkResult result);
}
