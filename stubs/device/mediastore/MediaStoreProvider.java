// Stand-in of Android's media store, which Robolectric lacks: the runtime side registers it under
// MediaStore.AUTHORITY with Robolectric.setupContentProvider. Each inserted row gets the next _id;
// a query for uri/<id> answers that row's projected columns, or no row.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		rows.add(row);
		row.put(BaseColumns._ID, (long) rows.size());
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		long id = ContentUris.parseId(uri);
		if (id >= 1 && id <= rows.size()) {
			MatrixCursor.RowBuilder builder = cursor.newRow();
			for (String column : projection) {
				builder.add(rows.get((int) id - 1).get(column));
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
