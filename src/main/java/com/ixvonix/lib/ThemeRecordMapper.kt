/*
 * A single function object that turns the twelve ThemeDB column values into a ThemeRecord, passing
 * each argument on in the same order.
 */
package com.ixvonix.lib

/** Builds a ThemeRecord from ThemeDB's twelve columns, in column order. */
object ThemeRecordMapper : (String, String, String, String, String, String, Long, Long, String, String, String?, Long) -> ThemeRecord {
    /**
     * parentKey is the only column that may be null.
     */
    override fun invoke(id: String, title: String, brief: String, description: String, bannerImg: String, bannerImg2: String, adult: Long, oriLayout: Long, bgColor: String, swapUrl: String, parentKey: String?, themeType: Long) =
        ThemeRecord(id, title, brief, description, bannerImg, bannerImg2, adult, oriLayout, bgColor, swapUrl, parentKey, themeType)
}
