/*
 * Stand-in for AutoLayout's AutoLayoutActivity: an AppCompatActivity (BaseActivity's screens host
 * support fragments). The library swaps layouts for ones that scale sizes to the screen; this
 * stand-in keeps the layouts as written.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
