/*
 * Shared factory with no state that turns ten banner fields into a BannerRecord. The 10 passed to
 * the base matches the ten parameters of create, which keeps their order.
 */
package com.ixvonix.lib;

public final class RecordFactory extends LambdaBase
		implements TenArgFunction<String, String, Long, String, String, String, Long, String, String, String, BannerRecord> {
	public static final RecordFactory instance = new RecordFactory();

	public RecordFactory() {
		super(10);
	}

	@Override
	public Object create(String id, String title, Long type, String bannerImg, String referenceKey,
							   String url, Long priority, String bannerGif, String parentKey, String theme) {
		// type and priority are unboxed here, so passing null for either throws
		// NullPointerException.
		return new BannerRecord(id, title, type.longValue(), bannerImg, referenceKey, url, priority.longValue(), bannerGif, parentKey, theme);
	}
}
