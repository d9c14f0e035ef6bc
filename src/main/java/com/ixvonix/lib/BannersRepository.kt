package com.ixvonix.lib

/** Where the library's banners come from. */
interface BannersRepository {
    suspend fun getBanners(source: Any?): Any?
}
