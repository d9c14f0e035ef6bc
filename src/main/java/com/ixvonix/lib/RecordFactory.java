package com.ixvonix.lib;

public final class RecordFactory extends LambdaBase
		implements TenArgFunction<String, String, Long, String, String, String, Long, String, String, String, BannerRecord> {
	public static final RecordFactory instance = new RecordFactory();

	public RecordFactory() {
		super(10);
	}

	@Override
	public Object create(String p1, String p2, Long timestamp, String p4, String p5,
							   String p6, Long uid, String selected, String count, String source) {
		// timestamp and uid are unboxed here, so passing null for either throws
		// NullPointerException.
		return new BannerRecord(p1, p2, timestamp.longValue(), p4, p5, p6, uid.longValue(), selected, count, source);
	}
}
