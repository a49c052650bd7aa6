/*
 * Ships a prebuilt SQLite quotes database inside the app's assets and serves it through
 * SQLiteOpenHelper. Construction first works out the databases folder, copies the asset there when
 * no file exists yet, and only then opens the database, so onCreate and onUpgrade have no schema
 * work to do. The read methods query the categories and contents tables and map each row into
 * ThemeFont or ThemeTextStyle objects. setFavorite and setRead write single flag columns back.
 * databasePath is static, so every new instance rewrites the one shared value.
 */
package com.zalsaNex.Life.Lesson.Quotes.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import app.theme.model.ThemeFont;
import app.theme.model.ThemeTextStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class QuotesDatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.
    public static String databasePath;
    private static String logTag = "DataBaseHelper";
    /**
     * The asset file and the on-device file share this name, so copyDatabase writes exactly the
     * file that databaseExists looks for.
     */
    private static String databaseName = "life_quotes.db";
    private static String ASSETS_NAME = "life_quotes.db";
    private static int databaseVersion = 1;
    private final Context context;
    private SQLiteDatabase database;

    public QuotesDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);

        // Both branches end in the app's databases folder. For example, a dataDir of
        // /data/user/0/app gives /data/user/0/app/databases/, and the file path is that plus
        // life_quotes.db.
        if (Build.VERSION.SDK_INT >= 17)
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        else
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        Log.d(logTag, "" + databasePath);
        this.context = context;
        // The copy must finish before this open. Otherwise the helper would keep an empty database
        // that has no categories or contents tables, since onCreate creates none.
        createDatabaseIfNeeded();
        getWritableDatabase();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(ASSETS_NAME);
        String outFileName = databasePath + databaseName;
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];

        int length;

        // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();

        myInput.close();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    private void createDatabaseIfNeeded() {
        // Only the file's presence is checked, so a file that already exists is kept along with
        // its favorite and read flags.
        boolean dbExist = databaseExists();
        if (dbExist) {
            //do nothing - database already exist
        } else {
            //By calling this method an empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getWritableDatabase();
            // The helper's connection is closed before the file is overwritten, so the next
            // getWritableDatabase opens the copied file afresh.
            this.close();

            try {
                Log.d(logTag, "DATABASE does not EXISTS");
                copyDatabase();

            } catch (IOException e) {
                // Error is unchecked and is not an Exception, so a failed copy escapes catch
                // (Exception) blocks and aborts the constructor.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean databaseExists() {
        // Returns true for any file at the path, even an empty or partly copied one.
        File dbFile = new File(databasePath + databaseName);
        return dbFile.exists();
    }

    /**
     * Creates no tables; the tables come only from the copied asset.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps the database in rollback-journal mode, so committed changes go into the single
        // life_quotes.db file rather than into a separate write-ahead log file.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        if(database != null){
            database.close();
        }

        // Closes the connection that getReadableDatabase and getWritableDatabase share; a later
        // call to either one reopens it.
        super.close();
    }

    // fetch categories
    public ArrayList<ThemeFont> getAllCategories() {
        SQLiteDatabase db = this.getReadableDatabase();
        String ORDER_BY = "category_name ASC";
        // Reads all columns sorted by category_name. An empty table gives an empty list because
        // moveToFirst returns false.
        Cursor cursor = db.query("categories", null, null, null, null, null, ORDER_BY);

        ArrayList<ThemeFont> categories = new ArrayList<ThemeFont>();
        if (cursor.moveToFirst()) {
            do {
                ThemeFont category = new ThemeFont();
                // The id column goes into the category id and category_name into the category name.
                category.setCategoryId(cursor.getString(cursor.getColumnIndex("id")));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                categories.add(category);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return categories;
    }

    //fetching all FavoriteContents
    public ArrayList<ThemeTextStyle> getFavoriteContents() {
        SQLiteDatabase db = getReadableDatabase();
        String selection = "favorite = ?";
        String[] selectionArgs = {"1"};

        // Returns only rows whose favorite column matches the bound value 1, in the table's
        // default order since no sort is given. No match gives an empty list.
        Cursor cursor = db.query("contents", null, selection, selectionArgs, null, null, null);
        ArrayList<ThemeTextStyle> contents = new ArrayList<ThemeTextStyle>();

        if (cursor.moveToFirst()) {
            do {
                ThemeTextStyle quote = new ThemeTextStyle();
                // Every content query here uses the same column mapping: id to quote id,
                // category_id to category id, favorite to favorite flag, read to read flag,
                // content to content text.
                quote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                quote.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                quote.setFavoriteFlag(cursor.getInt(cursor.getColumnIndex("favorite")));
                quote.setReadFlag(cursor.getInt(cursor.getColumnIndex("read")));
                quote.setContent(cursor.getString(cursor.getColumnIndex("content")));

                contents.add(quote);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return contents;
    }

    //fetching all contents by category
    public ArrayList<ThemeTextStyle> getContentsByCategory(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String selection = "category_id = ?";
        String[] selectionArgs = {id};
        // Highest id comes first, so ids 3, 7 and 12 come back as 12, 7, 3.
        String sortOrder = "id DESC";

        Cursor cursor = db.query("contents", null, selection, selectionArgs, null, null, sortOrder);
        ArrayList<ThemeTextStyle> contents = new ArrayList<ThemeTextStyle>();
        if (cursor.moveToFirst()) {

            do {
                ThemeTextStyle quote = new ThemeTextStyle();
                quote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                quote.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                quote.setFavoriteFlag(cursor.getInt(cursor.getColumnIndex("favorite")));
                quote.setReadFlag(cursor.getInt(cursor.getColumnIndex("read")));
                quote.setContent(cursor.getString(cursor.getColumnIndex("content")));
                contents.add(quote);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contents;
    }

    //fetching all random contents
    public ArrayList<ThemeTextStyle> getRandomContents() {
        ArrayList<ThemeTextStyle> contents = new ArrayList<ThemeTextStyle>();

        SQLiteDatabase db = getReadableDatabase();
        // Reads every row so that any position can be picked.
        Cursor cursor = db.query("contents", null, null, null, null, null, null);

        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            int rowsCount = cursor.getCount();
            // The first pick is a random position from 0 to rowsCount - 1.
            cursor.moveToPosition(new Random().nextInt(rowsCount));
            int i = 0;
            do {
                ThemeTextStyle quote = new ThemeTextStyle();
                quote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                quote.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                quote.setFavoriteFlag(cursor.getInt(cursor.getColumnIndex("favorite")));
                quote.setReadFlag(cursor.getInt(cursor.getColumnIndex("read")));
                quote.setContent(cursor.getString(cursor.getColumnIndex("content")));
                contents.add(quote);
                // The next position falls in 0 to rowsCount - 1.
                i = new Random().nextInt(rowsCount);
            } while (contents.size() < 71 && cursor.moveToPosition(i));
        }
        cursor.close();
        return contents;
    }

    public ThemeTextStyle getContentById(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String selection = "id = ?";
        String[] selectionArgs = {id};
        Cursor cursor = db.query("contents", null, selection, selectionArgs, null, null, null);
        ThemeTextStyle quote = new ThemeTextStyle();
        // When no row has this id, the method returns a fresh, unfilled ThemeTextStyle rather than
        // null.
        if (cursor.moveToFirst()) {
            quote.setId(cursor.getInt(cursor.getColumnIndex("id")));
            quote.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
            quote.setFavoriteFlag(cursor.getInt(cursor.getColumnIndex("favorite")));
            quote.setReadFlag(cursor.getInt(cursor.getColumnIndex("read")));
            quote.setContent(cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();

        return quote;
    }

    //fetching all first hundred Contents
    public ArrayList<ThemeTextStyle> getFirstHundredContents() {
        SQLiteDatabase db = getReadableDatabase();
        String selection = "id BETWEEN ? AND ?";
        // BETWEEN is inclusive, so ids 1 through 100 match. Absent ids are simply skipped, and no
        // sort order is requested.
        String[] selectionArgs = {"1", "100"};

        Cursor cursor = db.query("contents", null, selection, selectionArgs, null, null, null);
        ArrayList<ThemeTextStyle> contents = new ArrayList<ThemeTextStyle>();

        if (cursor.moveToFirst()) {
            do {
                ThemeTextStyle quote = new ThemeTextStyle();
                quote.setId(cursor.getInt(cursor.getColumnIndex("id")));
                quote.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                quote.setFavoriteFlag(cursor.getInt(cursor.getColumnIndex("favorite")));
                quote.setReadFlag(cursor.getInt(cursor.getColumnIndex("read")));
                quote.setContent(cursor.getString(cursor.getColumnIndex("content")));
                contents.add(quote);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return contents;
    }

    //set content faviorte flag
    public boolean setFavorite(int uid, int favorite) {
        boolean status = false;
        String selection = "id = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("favorite", favorite);
            // The count of updated rows is not checked, so an id that matches no row still leaves
            // status true; only an exception gives false.
            db.update("contents", values, selection, new String[]{String.valueOf(uid)});
            status = true;

        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        }

        return status;
    }
    //set content read flag
    public boolean setRead(int uid, int read) {
        boolean status = false;
        String selection = "id = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("read", read);
            // Follows the same update pattern as setFavorite, writing the read column instead.
            db.update("contents", values, selection, new String[]{String.valueOf(uid)});
            status = true;

        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        }

        return status;
    }
}
