/*
 * Gives Room a reusable statement that deletes every row of the requests table in the download
 * database.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.tonyodev.fetch2.database.DownloadDatabase;

public final class DeleteAllRequestsStatement extends SharedSQLiteStatement {
	public DeleteAllRequestsStatement(DownloadDatabase __db) {
		super(__db);
	}

	@Override
	@NonNull
	public String createQuery() {
		// There is no WHERE clause, so running it empties the table.
		final String _query = "DELETE FROM requests";
		return _query;
	}
}
