/*
 * Runs the banner and theme SQL through a shared database driver and tells dependent queries to
 * re-run after writes. Reads return query objects that hold a listener list: getAllBanners
 * registers with the queries list and getThemeById with the listeners list. Each write executes
 * its statement under an integer id. It then passes that same id to notifyQueries, with a provider
 * that returns the list to notify, taken from the database's bannerQueries instance. Banner
 * inserts and deletes notify banner-list readers; theme inserts notify theme lookups.
 */
package com.ixvonix.lib;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerQueries extends DbTransacter implements BannerQueryApi {
   public final BannerDatabase database;
   public final DbDriver driver;
   /**
    * Listener list handed to getAllBanners readers; it is notified after banner inserts and
    * deletes.
    */
   public final CopyOnWriteArrayList queries;
   /**
    * Listener list handed to each ThemeByIdQuery; it is notified after insertTheme.
    */
   public final CopyOnWriteArrayList listeners;

   public BannerQueries(BannerDatabase database, AndroidDatabaseDriver driver) {
      super(driver);
      Intrinsics.checkNotNullParameter(database, "database");
      this.database = database;
      this.driver = driver;
      this.queries = new CopyOnWriteArrayList<>();
      this.listeners = new CopyOnWriteArrayList<>();
   }

   @Override
   public final ThemeByIdQuery getThemeById(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      ThemeRecordMapper mapper = ThemeRecordMapper.INSTANCE;
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      // No SQL runs here; the id is bound only when the returned query's execute() is called.
      return new ThemeByIdQuery<>(id, new CursorRowMapper(mapper));
   }

   @Override
   public final void insertTheme(ThemeRecord record) {
      this.driver.execute(-1292487814, "INSERT INTO ThemeDB (id, title, brief, description, banner_img, banner_img2, adult, ori_layout, bg_color, swap_url, parent_key, theme_type)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new ThemeInsertBinder(record));
      final class ThemeQueryProvider extends LambdaBase implements Function0 {
         @Override
         public final Object invoke() {
            return BannerQueries.this.database.bannerQueries.listeners;
         }

         public ThemeQueryProvider() {
            super(0);
         }
      }

      // Only the listeners list is notified, so banner-list readers are not re-run by a theme
      // insert.
      this.notifyQueries(-1292487814, new ThemeQueryProvider());
   }

   @Override
   public final CursorReader getAllBanners() {
      RecordFactory mapper = RecordFactory.instance;
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      CopyOnWriteArrayList queries = this.queries;
      DbDriver driver = this.driver;
      BannerCursorMapper cursorMapper = new BannerCursorMapper(mapper);
      Intrinsics.checkNotNullParameter(queries, "queries");
      Intrinsics.checkNotNullParameter(driver, "driver");
      return new CursorReader<>(queries, driver, cursorMapper);
   }

   @Override
   public final void deleteAllBanners() {
      // The binder is null because this DELETE has no parameters.
      this.driver.execute(484238598, "DELETE FROM BannerDb", null);
      final class BannerQueryProvider extends LambdaBase implements Function0 {
         @Override
         public final Object invoke() {
            return BannerQueries.this.database.bannerQueries.queries;
         }

         public BannerQueryProvider() {
            super(0);
         }
      }

      this.notifyQueries(484238598, new BannerQueryProvider());
   }

   @Override
   public final void insertBanner(BannerRecord record) {
      this.driver.execute(-1933936741, "INSERT INTO BannerDb (id, title, type, banner_img, reference_key, url, priority, banner_gif, parent_key, theme)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new BannerInsertBinder(record));
      final class InsertedBannerQueryProvider extends LambdaBase implements Function0 {
         @Override
         public final Object invoke() {
            return BannerQueries.this.database.bannerQueries.queries;
         }

         public InsertedBannerQueryProvider() {
            super(0);
         }
      }

      this.notifyQueries(-1933936741, new InsertedBannerQueryProvider());
   }

   /**
    * Looks up a single theme row by id. It registers on the listeners list, so theme inserts
    * re-run it, and converts rows with the supplied CursorRowMapper.
    */
   public final class ThemeByIdQuery<T> extends DbQuery<T> {
      public final String id;

      public ThemeByIdQuery(String id, CursorRowMapper mapper) {
         super(BannerQueries.this.listeners, mapper);
         Intrinsics.checkNotNullParameter(id, "id");
         this.id = id;
      }

      @Override
      public final DbCursor execute() {
         final class ThemeIdBinder extends LambdaBase implements Function1 {
            @Override
            public final Object invoke(Object o) {
               DbStatement statement = (DbStatement) o;
               Intrinsics.checkNotNullParameter(statement, "$this$executeQuery");
               statement.bindString(1, ThemeByIdQuery.this.id);
               return Unit.INSTANCE;
            }

            public ThemeIdBinder() {
               super(1);
            }
         }

         // The argument 1 is the parameter count, matching the single ? that ThemeIdBinder fills.
         return BannerQueries.this.driver.executeQuery(2118558427, "SELECT * FROM ThemeDB WHERE id = ?", 1, new ThemeIdBinder());
      }

      @Override
      public final String toString() {
         // Returns the same label whatever id is bound.
         return "Banner.sq:getThemeById";
      }
   }
}
