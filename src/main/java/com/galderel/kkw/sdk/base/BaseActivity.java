/*
 * Empty FragmentActivity subclass from the support library that adds no behavior.
 */
package com.galderel.kkw.sdk.base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

}
