/*
 * Binds a BannerRecord's ten fields to the positional parameters of the BannerDb insert statement,
 * which the driver runs when BannerQueries.insertBanner executes.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BannerInsertBinder extends LambdaBase implements Function1 {
   public final BannerRecord $record;

   public BannerInsertBinder(BannerRecord record) {
      super(1);
      this.$record = record;
   }

   @Override
   public final Object invoke(Object o) {
      DbStatement statement = (DbStatement) o;
      // Parameter indexes are 1-based and must follow the column order of the INSERT in
      // BannerQueries.insertBanner. type and priority go through bindLong; the other eight fields
      // are bound as strings.
      Intrinsics.checkNotNullParameter(statement, "$this$execute");
      statement.bindString(1, this.$record.id);
      statement.bindString(2, this.$record.title);
      statement.bindLong(3, this.$record.type);
      statement.bindString(4, this.$record.banner_img);
      statement.bindString(5, this.$record.reference_key);
      statement.bindString(6, this.$record.url);
      statement.bindLong(7, this.$record.priority);
      statement.bindString(8, this.$record.banner_gif);
      statement.bindString(9, this.$record.parent_key);
      statement.bindString(10, this.$record.theme);
      return Unit.INSTANCE;
   }
}
