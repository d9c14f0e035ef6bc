package com.ixvonix.lib

/** The all-banners query ("SELECT * FROM BannerDb"), told of banner writes through [queries]. */
class CursorReader<T>(queries: MutableList<DbQuery<*>>, private val driver: DbDriver, mapper: (DbCursor) -> T) : DbQuery<T>(queries, mapper) {
    override fun execute() = driver.executeQuery(484238598, "SELECT * FROM BannerDb", 0, null)

    override fun toString() = "Banner.sq:getAllBanners"
}
