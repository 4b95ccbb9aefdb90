/*
 * Subclasses MeizuPushReceiver unchanged, inheriting all of its push handling.
 */
package com.oblefen.nightnews

import org.android.agoo.mezu.MeizuPushReceiver

class MeiZuNotificationReceiver : MeizuPushReceiver()
