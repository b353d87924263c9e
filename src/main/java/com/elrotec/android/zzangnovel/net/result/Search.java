/*
 * Declares no codes of its own and only inherits NetworkResult's codes and getResultMessage.
 */
package com.elrotec.android.zzangnovel.net.result;

public interface Search extends NetworkResult {
    
    
}
