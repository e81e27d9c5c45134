/*
 * Subclasses JPush's common service unchanged, so the library's default behaviour runs under this
 * app's class.
 */
package com.obvoza.cntraveltv.jpush

import cn.jpush.android.service.JCommonService

class JService:JCommonService()
