/*
 * Room data-access code for the photos table: it writes, deletes and relabels rows, and reads them
 * back as PhotoEntity objects. The constructor builds three reusable write statements on one
 * RoomDatabase. Each suspend write runs through CoroutinesRoom.execute inside an explicit
 * begin/success/end transaction. Reads either run once or return a Flow that re-runs its query
 * whenever Room reports a change to the photos table. Both list readers map cursor columns to
 * entity fields the same way, turning SQL NULL in the caption and GPS columns into Java null.
 */
package com.garrodor.ct100.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrodor.ct100.data.local.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PhotoDao_Impl implements PhotoDao {
    /**
     * The database every statement and query runs against; it also supplies the beginTransaction,
     * setTransactionSuccessful and endTransaction calls that wrap the writes.
     */
    private final RoomDatabase __db;
    /**
     * Deletes by id alone, so every other field of the entity passed to delete is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<PhotoEntity> __deletionAdapterOfPhotoEntity;
    private final EntityInsertionAdapter<PhotoEntity> __insertionAdapterOfPhotoEntity;
    /**
     * One compiled UPDATE shared across calls; each use acquires it, binds it and must release it
     * afterwards so the next caller can rebind it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

    public PhotoDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds the twelve values in the same order as the column list in the query, so a change
        // to the columns must keep the SQL text and the bind indexes in step.
        this.__insertionAdapterOfPhotoEntity = new EntityInsertionAdapter<PhotoEntity>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            protected String createQuery() {
                // OR REPLACE means a row that clashes with an existing key is removed and the new
                // one written, so insert also acts as an overwrite for an existing photo.
                return "INSERT OR REPLACE INTO `photos` (`id`,`entityType`,`entityId`,`filePath`,`fileName`,`mimeType`,`fileSize`,`caption`,`gpsLatitude`,`gpsLongitude`,`takenAt`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PhotoEntity value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getEntityType());
                statement.bindString(3, value.getEntityId());
                statement.bindString(4, value.getFilePath());
                statement.bindString(5, value.getFileName());
                statement.bindString(6, value.getMimeType());
                statement.bindLong(7, value.getFileSize());
                // Caption and both GPS coordinates are nullable, so each is checked and written as
                // SQL NULL instead of being passed to bindString or bindDouble.
                if (value.getCaption() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCaption());
                }
                if (value.getGpsLatitude() == null) {
                    statement.bindNull(9);
                } else {
                    // The boxed Double is unboxed only after the null check, which avoids a
                    // NullPointerException for photos without a location.
                    statement.bindDouble(9, value.getGpsLatitude().doubleValue());
                }
                if (value.getGpsLongitude() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getGpsLongitude().doubleValue());
                }
                // takenAt is stored as a long, and getByEntity sorts on it.
                statement.bindLong(11, value.getTakenAt());
                statement.bindString(12, value.getSyncStatus());
            }
        };
        this.__deletionAdapterOfPhotoEntity = new EntityDeletionOrUpdateAdapter<PhotoEntity>(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            protected String createQuery() {
                // Only the id is bound; deleting an id that has no row changes nothing and
                // completes normally.
                return "DELETE FROM `photos` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PhotoEntity value) {
                statement.bindString(1, value.getId());
            }
        };
        this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The status placeholder comes first and the id second, matching the bind order
                // used in updateSyncStatus.
                return "UPDATE photos SET syncStatus = ? WHERE id = ?";
            }
        };
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Object insert(final PhotoEntity photo, Continuation<? super Unit> $completion) {
        // The true flag marks the call as transactional, so Room runs the Callable on its
        // transaction dispatcher and resumes the caller with Unit when it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls the write back.
                PhotoDao_Impl.this.__db.beginTransaction();
                try {
                    PhotoDao_Impl.this.__insertionAdapterOfPhotoEntity.insert(photo);
                    PhotoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PhotoDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Object delete(final PhotoEntity photo, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                PhotoDao_Impl.this.__db.beginTransaction();
                try {
                    // handle binds the entity's id and runs the DELETE; the affected-row count it
                    // produces is discarded here.
                    PhotoDao_Impl.this.__deletionAdapterOfPhotoEntity.handle(photo);
                    PhotoDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PhotoDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Object updateSyncStatus(final String id, final String status, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is bound before the transaction begins, and the outer finally
                // releases it even if beginning the transaction or the update throws.
                SupportSQLiteStatement statement = PhotoDao_Impl.this.__preparedStmtOfUpdateSyncStatus.acquire();
                statement.bindString(1, status);
                statement.bindString(2, id);
                try {
                    PhotoDao_Impl.this.__db.beginTransaction();
                    try {
                        // The affected-row count is ignored, so an id with no matching row
                        // finishes normally with zero rows changed.
                        statement.executeUpdateDelete();
                        PhotoDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        PhotoDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    PhotoDao_Impl.this.__preparedStmtOfUpdateSyncStatus.release(statement);
                }
            }
        }, $completion);
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Flow<List<PhotoEntity>> getByEntity(String entityType, String entityId) {
        // Two placeholders filter on both keys. For example, entityType "job" and entityId "42"
        // return only that pair's photos, newest takenAt first, so a photo taken at 2000 comes
        // before one taken at 1000.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photos WHERE entityType = ? AND entityId = ? ORDER BY takenAt DESC", 2);
        _statement.bindString(1, entityType);
        _statement.bindString(2, entityId);
        // The Flow re-runs this Callable whenever Room invalidates the photos table, so any
        // insert, delete or status update emits a fresh list. The statement is acquired once and
        // reused for every run, which is why it is released in finalize rather than after each
        // query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"photos"}, new Callable<List<PhotoEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<PhotoEntity> call() throws Exception {
                Double _tmpGpsLatitude;
                Double _tmpGpsLongitude;
                // Column indexes are looked up by name on each run, so the mapping does not depend
                // on the column order of SELECT *. A missing column throws instead of reading the
                // wrong field.
                Cursor _cursor = DBUtil.query(PhotoDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
                    int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
                    int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
                    int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAt");
                    int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
                    // Capacity is preset to the row count; when nothing matches, the loop never
                    // runs and an empty list is emitted, not null.
                    List<PhotoEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                        String _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                        String _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        String _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        // A NULL caption becomes Java null rather than an empty string.
                        String _tmpCaption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
                        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
                            _tmpGpsLatitude = null;
                        } else {
                            _tmpGpsLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfGpsLatitude));
                        }
                        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
                            _tmpGpsLongitude = null;
                        } else {
                            _tmpGpsLongitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfGpsLongitude));
                        }
                        long _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
                        // Arguments must follow PhotoEntity's constructor order; syncStatus is
                        // read inline as the last argument.
                        _result.add(new PhotoEntity(_tmpId, _tmpEntityType, _tmpEntityId, _tmpFilePath, _tmpFileName, _tmpMimeType, _tmpFileSize, _tmpCaption, _tmpGpsLatitude, _tmpGpsLongitude, _tmpTakenAt, _cursor.getString(_cursorIndexOfSyncStatus)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Runs once the Callable is no longer reachable, returning the shared query object to
            // Room's pool; releasing it earlier would break later re-runs of the Flow.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Object getPendingUpload(Continuation<? super List<PhotoEntity>> $completion) {
        // The status value is written into the SQL, so nothing is bound and the argument count is
        // zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM photos WHERE syncStatus = 'PENDING_UPLOAD'", 0);
        // One-shot read outside a transaction; the cancellation signal lets Room abort the query
        // if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<PhotoEntity>>() {
            @Override // java.util.concurrent.Callable
            public List<PhotoEntity> call() throws Exception {
                Double _tmpGpsLatitude;
                Double _tmpGpsLongitude;
                Cursor _cursor = DBUtil.query(PhotoDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                    int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                    int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
                    int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
                    int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
                    int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAt");
                    int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
                    List<PhotoEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
                        String _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
                        String _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        String _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        String _tmpCaption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
                        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
                            _tmpGpsLatitude = null;
                        } else {
                            _tmpGpsLatitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfGpsLatitude));
                        }
                        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
                            _tmpGpsLongitude = null;
                        } else {
                            _tmpGpsLongitude = Double.valueOf(_cursor.getDouble(_cursorIndexOfGpsLongitude));
                        }
                        long _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
                        _result.add(new PhotoEntity(_tmpId, _tmpEntityType, _tmpEntityId, _tmpFilePath, _tmpFileName, _tmpMimeType, _tmpFileSize, _tmpCaption, _tmpGpsLatitude, _tmpGpsLongitude, _tmpTakenAt, _cursor.getString(_cursorIndexOfSyncStatus)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This query runs only once, so it is released right after use, unlike the
                    // queries behind the Flow readers.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override // com.garrodor.ct100.data.local.dao.PhotoDao
    public Flow<Integer> countPendingUpload() {
        // COUNT(*) yields a single row; the Flow re-runs it on each change to photos, so a badge
        // or counter bound to it stays current.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM photos WHERE syncStatus = 'PENDING_UPLOAD'", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"photos"}, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(PhotoDao_Impl.this.__db, _statement, false, null);
                try {
                    // The moveToFirst guard falls back to 0 if no row comes back; column 0 is the
                    // only column, the count itself.
                    return Integer.valueOf(_cursor.moveToFirst() ? _cursor.getInt(0) : 0);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Room reads this list for type converters; it is empty because every column binds directly as
     * a String, long or Double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
