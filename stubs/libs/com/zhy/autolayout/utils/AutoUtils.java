// Stand-in for AutoLayout's AutoUtils. The library rescales a view's px sizes from a design screen
// size; this stand-in keeps the sizes as laid out.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }
}
