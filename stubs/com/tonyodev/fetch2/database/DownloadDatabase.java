// Stand-in for Fetch2's Room database (the library is not served here): the type alone, as the app names it.
package com.tonyodev.fetch2.database;

import androidx.room.RoomDatabase;

public abstract class DownloadDatabase extends RoomDatabase {
}
