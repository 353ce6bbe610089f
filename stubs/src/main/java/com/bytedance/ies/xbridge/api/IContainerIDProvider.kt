// Stand-in for the maker's XBridge library.
package com.bytedance.ies.xbridge.api

interface IContainerIDProvider {
    fun provideContainerID(): String
}
