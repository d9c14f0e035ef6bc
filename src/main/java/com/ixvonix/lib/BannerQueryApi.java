package com.ixvonix.lib;

/** Statements of the BannerDb and ThemeDB tables. */
public interface BannerQueryApi {
    DbQuery getThemeById(String id);

    void insertTheme(ThemeRecord record);

    DbQuery getAllBanners();

    void deleteAllBanners();

    void insertBanner(BannerRecord record);
}
