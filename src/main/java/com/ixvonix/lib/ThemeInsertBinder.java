/*
 * Binds a ThemeRecord's twelve fields to the positional parameters of the ThemeDB insert run by
 * BannerQueries.insertTheme.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeInsertBinder extends LambdaBase implements Function1 {
   public final ThemeRecord $record;

   public ThemeInsertBinder(ThemeRecord record) {
      super(1);
      this.$record = record;
   }

   @Override
   public final Object invoke(Object o) {
      DbStatement statement = (DbStatement) o;
      // Indexes are 1-based and must match the column list of that INSERT. adult, ori_layout and
      // theme_type go through bindLong; the other nine fields are bound as strings.
      Intrinsics.checkNotNullParameter(statement, "$this$execute");
      statement.bindString(1, this.$record.id);
      statement.bindString(2, this.$record.title);
      statement.bindString(3, this.$record.brief);
      statement.bindString(4, this.$record.description);
      statement.bindString(5, this.$record.banner_img);
      statement.bindString(6, this.$record.banner_img2);
      statement.bindLong(7, this.$record.adult);
      statement.bindLong(8, this.$record.ori_layout);
      statement.bindString(9, this.$record.bg_color);
      statement.bindString(10, this.$record.swap_url);
      statement.bindString(11, this.$record.parent_key);
      statement.bindLong(12, this.$record.theme_type);
      return Unit.INSTANCE;
   }
}
