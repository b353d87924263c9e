/*
 * Contract for showing an error message string to the user.
 */
package com.elrotec.android.zzangnovel.ui;

public interface ErrorAlert {
    void showErrorMessage(String str);
}
