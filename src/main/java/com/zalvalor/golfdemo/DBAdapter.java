/*
 * Wraps an SQLite database with three tables: VIDEOS and VIDEOS1, which have identical columns
 * keyed by video_path, and SHAPES, keyed by video_path, shape_id and window_type. The nested
 * helper creates all three tables when the database file is first made. open() must run before any
 * other instance method, because db is only assigned there. Each insert, update, get and delete
 * method copies the fields of a video, video1 or shape object into columns, or builds one back
 * from a cursor row, and closes the cursor before returning. The string constants are values
 * stored in the current_video, shape_type and video_type columns.
 */
package com.zalvalor.golfdemo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBAdapter {
    /**
     * Values for the current_video column; getCurrentVideo matches whatever side string it is
     * given, and getCurrentVideo1 matches currentYes.
     */
    public static final String currentLeft = "L";
    public static final String currentRight = "R";
    public static final String currentYes = "S";
    public static final String currentNone = "N";
    /**
     * Values for shape_type; "L" and "N" repeat current_video values but live in a different
     * column, so they never collide.
     */
    public static final String shapeStrightLine = "L";
    public static final String shapeCurveLine = "M";
    public static final String shapeCircle = "C";
    public static final String shapeNone = "N";
    /**
     * Values for video_type; getURLVideos and getURLVideos1 keep only rows with urlType.
     */
    public static final String urlType = "U";
    public static final String sdType = "S";
    private static final String DATABASE_NAME = "golfcomparator_db";
    private static final String DATABASE_TABLE_VIDEOS = "VIDEOS";
    private static final String DATABASE_TABLE_VIDEOS1 = "VIDEOS1";
    private static final String DATABASE_TABLE_SHAPES = "SHAPES";

    private static final int DATABASE_VERSION = 1;
    /**
     * video_path is the primary key, so a second row with the same path is rejected and
     * insertVideo returns -1.
     */
    private static final String DATABASE_CREATE_VIDEOS =
            "create table "+DATABASE_TABLE_VIDEOS+" (video_path text primary key, video_name text not null, video_type text not null," +
                    "photo_path text not null," +
                    "video_seekto integer not null," +
                    "video_frameNum integer not null," +
                    "current_video text);";

    /**
     * Same columns as VIDEOS in a separate table, used only by the methods ending in 1 and by
     * getNumberVideos.
     */
    private static final String DATABASE_CREATE_VIDEOS1 =
            "create table "+DATABASE_TABLE_VIDEOS1+" (video_path text primary key, video_name text not null, video_type text not null," +
                    "photo_path text not null," +
                    "video_seekto integer not null," +
                    "video_frameNum integer not null," +
                    "current_video text);";

    /**
     * The composite key lets the same shape_id appear once per video and window_type, e.g. shape 1
     * can exist for window_type 0 and window_type 1 of one video.
     */
    private static final String DATABASE_CREATE_SHAPES =
            "create table "+DATABASE_TABLE_SHAPES+" (video_path text, shape_id integer," +
                    "shape_type text not null, " +
                    "startX integer not null," +
                    "startY integer not null," +
                    "endX integer not null," +
                    "endY integer not null," +
                    "radio int not null," +
                    "selected int not null," +
                    "window_type int not null," +
                    "primary key(video_path,shape_id,window_type));";

    private static final String TAG = "DBAdapter";
    private final Context context;
    /**
     * Created in the constructor; db stays null until open() asks the helper for a writable
     * database.
     */
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    /**
     * Only builds the helper; no database is opened here.
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Doubles each single quote so the text can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil; a null name makes replace throw, and the catch then returns the null
     * unchanged.
     */
    public static String format_for_sql(String name) {
        String return_res;
        try {
            return_res = name.replace("'", "''");
        } catch (Exception e) {
            return_res = name;
        }
        return return_res;
    }

//---opens the database---

    public DBAdapter open() throws SQLException {
        // On first use getWritableDatabase creates the file and runs onCreate; returning this lets
        // a caller chain open() with a query.
        db = DBHelper.getWritableDatabase();
        return this;
    }

//---closes the database---

    public void close() {
        // Closing the helper closes the database it handed out, so open() must be called again
        // before further queries.
        DBHelper.close();
    }

//---insert a video into the database---

    public long insertVideo(video myVideo) {
        // SQLite matches column names case-insensitively, so the video_seekTo key fills the
        // video_seekto column.
        ContentValues initialValues = new ContentValues();

        initialValues.put("video_path", myVideo.video_path);

        initialValues.put("video_name", myVideo.video_name);
        initialValues.put("video_type", myVideo.video_type);
        initialValues.put("photo_path", myVideo.photo_path);
        initialValues.put("video_seekTo", myVideo.video_seekTo);
        initialValues.put("video_frameNum", myVideo.video_frameNum);
        initialValues.put("current_video", myVideo.current_video);

        // Returns the new row ID, or -1 when the insert fails, for example on a duplicate
        // video_path or a null in a not-null column.
        return db.insert(DATABASE_TABLE_VIDEOS, null, initialValues);
    }

    /**
     * Same mapping as insertVideo, written to VIDEOS1.
     */
    public long insertVideo1(video1 myVideo) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("video_path", myVideo.video_path);
        initialValues.put("video_name", myVideo.video_name);
        initialValues.put("video_type", myVideo.video_type);
        initialValues.put("photo_path", myVideo.photo_path);
        initialValues.put("video_seekTo", myVideo.video_seekTo);
        initialValues.put("video_frameNum", myVideo.video_frameNum);
        initialValues.put("current_video", myVideo.current_video);

        return db.insert(DATABASE_TABLE_VIDEOS1, null, initialValues);
    }


    /**
     * Returns -1 when a row with the same video_path, shape_id and window_type already exists.
     */
    public long insertShape(shape myShape) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("video_path", myShape.video_path);
        initialValues.put("shape_id", myShape.shape_id);
        initialValues.put("shape_type", myShape.shape_type);
        initialValues.put("startX", myShape.startX);
        initialValues.put("startY", myShape.startY);
        initialValues.put("endX", myShape.endX);
        initialValues.put("endY", myShape.endY);
        initialValues.put("radio", myShape.radio);
        initialValues.put("selected", myShape.selected);
        initialValues.put("window_type", myShape.window_type);


        return db.insert(DATABASE_TABLE_SHAPES, null, initialValues);
    }

    //---updates a video in the database---
    public boolean updateVideo(video myVideo) {
        ContentValues initialValues = new ContentValues();

        // video_path is written back with the same value it is matched on, so this method never
        // changes a row's key.
        initialValues.put("video_path", myVideo.video_path);

        initialValues.put("video_name", myVideo.video_name);
        initialValues.put("video_type", myVideo.video_type);
        initialValues.put("photo_path", myVideo.photo_path);
        initialValues.put("video_seekTo", myVideo.video_seekTo);
        initialValues.put("video_frameNum", myVideo.video_frameNum);
        initialValues.put("current_video", myVideo.current_video);


        // True when at least one row matched the path; an unknown path returns false and inserts
        // nothing.
        return db.update(DATABASE_TABLE_VIDEOS, initialValues, "video_path= ?", new String[]{myVideo.video_path}) > 0;
    }

    //---updates a video in the database---
    public boolean updateVideo1(video1 myVideo) {
        ContentValues initialValues = new ContentValues();

        initialValues.put("video_path", myVideo.video_path);
        initialValues.put("video_name", myVideo.video_name);
        initialValues.put("video_type", myVideo.video_type);
        initialValues.put("photo_path", myVideo.photo_path);
        initialValues.put("video_seekTo", myVideo.video_seekTo);
        initialValues.put("video_frameNum", myVideo.video_frameNum);
        initialValues.put("current_video", myVideo.current_video);


        // Same rule as updateVideo, applied to VIDEOS1.
        return db.update(DATABASE_TABLE_VIDEOS1, initialValues, "video_path= ?", new String[]{myVideo.video_path}) > 0;

    }

    //---updates a Shape in the database---

    public boolean updateShape(shape myShape) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("video_path", myShape.video_path);
        initialValues.put("shape_id", myShape.shape_id);
        initialValues.put("shape_type", myShape.shape_type);
        initialValues.put("startX", myShape.startX);
        initialValues.put("startY", myShape.startY);
        initialValues.put("endX", myShape.endX);
        initialValues.put("endY", myShape.endY);
        initialValues.put("radio", myShape.radio);
        initialValues.put("selected", myShape.selected);
        initialValues.put("window_type", myShape.window_type);


        // Only video_path is bound; the two integers are appended to the clause, e.g. shape_id 3
        // and window_type 1 give "video_path= ? AND shape_id =3 AND window_type = 1". At most one
        // row matches, because these three columns form the key.
        return db.update(DATABASE_TABLE_SHAPES, initialValues,
                "video_path= ? AND shape_id =" + Integer.toString(myShape.shape_id)+ " AND window_type = "
                		+ Integer.toString(myShape.window_type), new String[]{myShape.video_path}) > 0;
    }

    //---retrieves a video on a video_path---
    public video getVideo(String video_path) throws SQLException {
        // The column order in this list fixes the cursor indexes read into the video constructor
        // below.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "video_path = ?", new String[]{video_path}, null, null, null, null);
        try {
            // Returns null when no row has this path; the finally block closes the cursor on both
            // paths.
            if (mCursor.moveToFirst())
                return new video(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
            else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves a video on a video_path---
    public video1 getVideo1(String video_path) throws SQLException {
        // Same lookup as getVideo, against VIDEOS1.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS1, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "video_path = ?", new String[]{video_path}, null, null, null, null);
        try {
            if (mCursor.moveToFirst())
                return new video1(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
            else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves the number of videos on a VIDEOS1---
    public int getNumberVideos() throws SQLException {
        // Counts rows by stepping the cursor: moveToFirst accounts for the first row and each
        // successful moveToNext adds one, so an empty table gives 0 and three rows give 1+1+1 = 3.
        int cont = 0;
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS1, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, null, null, null, null, null, null);
        if (mCursor.moveToFirst()) {
            cont = 1;
            while (mCursor.moveToNext()) cont += 1;

        }
        mCursor.close();
        return cont;
    }

    //---retrieves a shape on a video_path and a shape_id and window_type---
    public shape getShape(String video_path, int shape_id, int window_type) throws SQLException {
        // Uses the same three-part key as updateShape, with only video_path bound.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_SHAPES, new String[]{"video_path", "shape_id", "shape_type",
                        "startX", "startY", "endX", "endY", "radio", "selected","window_type"},
                        "video_path = ? AND shape_id =" + Integer.toString(shape_id)+ " AND window_type ="
                +Integer.toString(window_type), new String[]{video_path}, null, null, null, null);
        try {
            // Indexes 0 to 9 follow the column list above and must stay in step with the shape
            // constructor's parameter order; returns null when no shape matches.
            if (mCursor.moveToFirst())
                return new shape(mCursor.getString(0), mCursor.getInt(1), mCursor.getString(2), mCursor.getInt(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getInt(6), mCursor.getInt(7), mCursor.getInt(8),mCursor.getInt(9));
            else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves an array of shapes on a video path and window type---
    public ArrayList<shape> getVideoShapes(String video_path,int window_type) throws SQLException {
        ArrayList<shape> returnList = new ArrayList<shape>();

        // Selects every shape of one video in one window_type; no ORDER BY is given, so the row
        // order is not fixed.
        Cursor mCursor = db.query(true, DATABASE_TABLE_SHAPES,
                new String[]{"video_path", "shape_id", "shape_type",
                        "startX", "startY", "endX", "endY", "radio", "selected","window_type"},
                        "video_path = ? AND window_type ="
                        +Integer.toString(window_type), new String[]{video_path}, null, null, null, null);
        try {
            // Returns null rather than an empty list when nothing matches, so callers must check
            // for null.
            if (mCursor.moveToFirst()) {
                shape auxShape = new shape(mCursor.getString(0), mCursor.getInt(1), mCursor.getString(2), mCursor.getInt(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getInt(6), mCursor.getInt(7), mCursor.getInt(8),mCursor.getInt(9));
                returnList.add(auxShape);

                while (mCursor.moveToNext()) {
                    auxShape = new shape(mCursor.getString(0), mCursor.getInt(1), mCursor.getString(2), mCursor.getInt(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getInt(6), mCursor.getInt(7), mCursor.getInt(8),mCursor.getInt(9));
                    returnList.add(auxShape);
                }
                return returnList;
            } else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves the highest shape id on a video path and window type (0 if none)---
    public int getCurrentShapeID(String video_path,int window_type) {
        int shapeId;
        try {
            // Orders by shape_id ascending, so the last row holds the largest id; e.g. ids 1, 2
            // and 5 give 5.
            Cursor mCursor = db.query(DATABASE_TABLE_SHAPES,
                    new String[]{"video_path", "shape_id"},"video_path = ? AND window_type ="
                            +Integer.toString(window_type),new String[]{video_path}, null, null,"shape_id");

            if (mCursor.moveToLast()) {
                shapeId = mCursor.getInt(1);
            }

            else
                shapeId = 0;
            mCursor.close();
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, including a call made before open(), is printed and reported as 0,
            // the same value as no shapes.
            shapeId = 0;
        }
        return shapeId;
    }

    //---retrieves all URL videos frm VIDEOS table---
    public ArrayList<video> getURLVideos() throws SQLException {
        ArrayList<video> returnList = new ArrayList<video>();

        // urlType is placed directly into the clause as a literal, so rows with sdType or any
        // other video_type are skipped; returns null when none match.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "video_type = '" + urlType + "'", null, null, null, null, null);
        try {
            if (mCursor.moveToFirst()) {
                video auxVideo = new video(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
                returnList.add(auxVideo);
                while (mCursor.moveToNext()) {
                    auxVideo = new video(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
                    returnList.add(auxVideo);
                }
                return returnList;
            } else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves all URL videos frm VIDEOS1 table---
    public ArrayList<video1> getURLVideos1() throws SQLException {
        ArrayList<video1> returnList = new ArrayList<video1>();

        // Same filter as getURLVideos, against VIDEOS1.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS1, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "video_type = '" + urlType + "'", null, null, null, null, null);
        try {
            if (mCursor.moveToFirst()) {
                video1 auxVideo = new video1(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
                returnList.add(auxVideo);
                while (mCursor.moveToNext()) {
                    auxVideo = new video1(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
                    returnList.add(auxVideo);
                }
                return returnList;
            } else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---updates all shapes to a non selected status---
    public void updateShapesToZero() {
        // Clears selected on every SHAPES row, across all videos and window types.
        db.execSQL("UPDATE "+DATABASE_TABLE_SHAPES +" SET "+"selected = 0;");

    }

    //---deletes a particular video---
    public boolean deleteVideo(String video_path) {
        boolean deleted;
        try {
            // True only if a row with this path was removed; exceptions are printed and become
            // false, so a missing row and an error look the same to the caller.
            deleted = db.delete(DATABASE_TABLE_VIDEOS, "video_path= ?", new String[]{video_path}) > 0;

        } catch (Exception e) {
            System.out.println(e.toString());
            deleted = false;
        }
        return deleted;
    }


    //---deletes a particular video---
    public boolean deleteVideo1(String video_path) {
        boolean deleted;
        try {
            // Same behaviour as deleteVideo, against VIDEOS1.
            deleted = db.delete(DATABASE_TABLE_VIDEOS1, "video_path= ?", new String[]{video_path}) > 0;

        } catch (Exception e) {
            System.out.println(e.toString());
            deleted = false;
        }
        return deleted;
    }

    //---deletes a particular shape---
    public boolean deleteShape(String video_path, int shape_id,int window_type) {
        boolean deleted;
        try {
            // Deletes by the full three-part key, so a shape with the same shape_id under another
            // window_type is kept.
            deleted = db.delete(DATABASE_TABLE_SHAPES, "video_path= ? AND shape_id =" + Integer.toString(shape_id)+" AND window_type = "+ Integer.toString(window_type), new String[]{video_path}) > 0;
        } catch (Exception e) {
            System.out.println(e.toString());
            deleted = false;
        }
        return deleted;
    }

    //---retrieves the current video using the current_video column---
    public video getCurrentVideo(String video_Side) throws SQLException {
        // Matches current_video against the given string, e.g. currentLeft; if several rows share
        // that value, only the first one returned is used.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "current_video = ?", new String[]{video_Side}, null, null, null, null);
        try {
            if (mCursor.moveToFirst())
                return new video(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
            else
                return null;
        } finally {
            mCursor.close();
        }
    }

    //---retrieves the current video using the current_video column---

    public video1 getCurrentVideo1() throws SQLException {
        // Finds the VIDEOS1 row marked with currentYes, or returns null when none is marked.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE_VIDEOS1, new String[]{"video_path", "video_name", "video_type",
                        "photo_path", "video_seekTo", "video_frameNum", "current_video"}, "current_video = '" + currentYes + "'", null, null, null, null, null);
        try {
            if (mCursor.moveToFirst())
                return new video1(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2), mCursor.getString(3), mCursor.getInt(4), mCursor.getInt(5), mCursor.getString(6));
            else
                return null;
        } finally {
            mCursor.close();
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Passing DATABASE_VERSION lets SQLiteOpenHelper call onCreate for a new file and
            // onUpgrade when the stored version is lower.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created; all three tables are made
            // together.
            db.execSQL(DATABASE_CREATE_VIDEOS);
            db.execSQL(DATABASE_CREATE_VIDEOS1);
            db.execSQL(DATABASE_CREATE_SHAPES);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Writes a warning with the old and new version numbers; the body runs no SQL.
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to "
                    + newVersion + ", which will destroy all old data");
        }
    }
}
