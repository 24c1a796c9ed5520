/*
 * Ad placements; each name prefixes AdCountUtil's daily counter keys.
 */
package com.valtavo.hot.util.advert

enum class AdLocType {
    LaunchAds,
    HomeAds,
    ConnectAds,
    DisconnectAds,
    ResultAds
}
