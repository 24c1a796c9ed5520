/*
 * Carries an advert event's code, message, event name and ad id.
 */
package com.valtavo.hot.data.entity

class AdvertMessage(var code: String = "", var message: Any? = null, var event: String = "", var adId: String = "")
