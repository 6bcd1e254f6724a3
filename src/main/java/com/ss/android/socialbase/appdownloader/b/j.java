/*
 * Declares one method that takes an Android Context and a string and returns an
 * android.support.a.a.e.d instance.
 */
package com.ss.android.socialbase.appdownloader.b;

import android.content.Context;

public interface j {
    android.support.a.a.e.d a(Context context, String str);
}
