package com.ixvonix.lib

/** The banner and theme tables of PaintByNumberDB.db, reached through [driver]. */
class BannerDatabase(driver: AndroidDatabaseDriver) {
    @JvmField
    val bannerQueries = BannerQueries(this, driver)
}
