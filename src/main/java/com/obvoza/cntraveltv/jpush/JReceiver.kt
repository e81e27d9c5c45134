/*
 * Subclasses JPush's message receiver without overriding anything, so the library's default
 * handling applies.
 */
package com.obvoza.cntraveltv.jpush

import cn.jpush.android.service.JPushMessageReceiver

class JReceiver:JPushMessageReceiver()
