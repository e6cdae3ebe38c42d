/*
 * Callback interface that receives one TestResult per onResult call.
 */
package com.cyleren;

public interface ResultListener {
    
    void onResult(TestResult path);
    
}
