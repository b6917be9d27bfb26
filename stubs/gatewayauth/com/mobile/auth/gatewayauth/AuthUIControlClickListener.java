/*
 * Declares a click callback.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/** One-click login SDK stand-in. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
