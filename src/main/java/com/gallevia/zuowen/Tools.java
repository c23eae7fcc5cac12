/*
 * Static helpers shared by the screens. Most open databases.db3 in the app's files directory and
 * query its zuowen table, or its write table for age lookups. Only openDatabase fills a new file
 * from the raw resource, and only searchCursorByTitle goes through it, so the other helpers expect
 * the tables to exist already. updateFavorite toggles one row's flag, two string methods turn
 * stored markup into plain text, and the rest start store, mail and browser intents or decide
 * whether an ad is shown.
 */
package com.gallevia.zuowen;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.Button;

import java.util.Scanner;

public class Tools {
    public final static String privacy = "https://docs.example/privacy";
    public final static String emailAddress = "support@app.example";

    /**
     * The age is bound as an argument and matched exactly as text; unlike the other cursor
     * helpers, this cursor is returned without a call to moveToFirst.
     */
    public static Cursor searchCursorByAge(Context context, String age) {
        // Every cursor helper here opens its own handle on the same file under the app's files
        // directory and never closes it; the returned cursor depends on that handle staying open.
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        return database.rawQuery("select * from  write  WHERE  age = ?", new String[]{age});
    }

    /**
     * When no row has this type, moveToFirst leaves the cursor with no current row.
     */
    public static Cursor searchCursorByTypeId(Context context, int position) {
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        Cursor cursor = database.rawQuery("select * from  zuowen  WHERE   type =" + position, null);
        cursor.moveToFirst();
        return cursor;
    }

    public static SQLiteDatabase openDatabase(final Context context) {
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        // A new file gets the schema and sample rows the app ships, one statement a line.
        if (database.getVersion() == 0) {
            Scanner sql = new Scanner(context.getResources().openRawResource(R.raw.zuowen), "UTF-8");
            // The whole import runs in one transaction. If any line fails, all statements and the
            // version change roll back, the version stays 0, and the next call starts the import
            // again.
            database.beginTransaction();
            try {
                while (sql.hasNextLine()) {
                    database.execSQL(sql.nextLine());
                }
                database.setVersion(1);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                sql.close();
            }
        }
        return database;
    }

    /**
     * The keyword is wrapped in % on both sides for a substring match: "spring" becomes %spring%,
     * and an empty keyword becomes %% and matches every non-null title. A % or _ inside the
     * keyword still acts as a wildcard.
     */
    public static Cursor searchCursorByTitle(Context context, String keyword) {
        return openDatabase(context).rawQuery("select * from  zuowen  WHERE  title LIKE ?",
                new String[]{"%" + keyword + "%"});
    }

    public static Cursor searchCursorById(Context context, int rowId) {
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        Cursor cursor = database.rawQuery("select * from  zuowen  WHERE  rowid =" + rowId, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Reads the stored flag, writes the opposite value and sets the button label to match, so a
     * stored 0 becomes 1 and the button shows the favorited string. The row must exist: with no
     * match, moveToFirst fails and reading the column throws. It closes its own cursor and
     * database handle when done.
     */
    public static void updateFavorite(int rowid, Button button, Context context) {
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        Cursor mCursor = database.rawQuery("select * from  zuowen  WHERE   rowid =" + rowid, null);
        mCursor.moveToFirst();
        ContentValues cv = new ContentValues();
        if (mCursor.getInt(mCursor.getColumnIndex("favorite")) == 0) {
            cv.put("favorite", 1);
            button.setText(context.getResources().getString(R.string.favorited));
        } else {
            cv.put("favorite", 0);
            button.setText(context.getResources().getString(R.string.favorite));
        }
        database.update("zuowen", cv, " rowid =" + rowid, null);
        if (!mCursor.isClosed() && mCursor != null) {
            mCursor.close();
        }
        database.close();
    }

    /**
     * Prepends a five-space indent and turns each paragraph tag into two newlines plus the same
     * indent, so "a<p>b" becomes five spaces, a, two newlines, five spaces, b. The doubled tag is
     * replaced first so it gives one blank line, not two. The tag followed by two full-width
     * spaces is replaced next, so those spaces do not add to the indent.
     */
    public static String replaceCharacters(String description) {
        String zhengWen = "     " + description;
        if (zhengWen != null) {
            return zhengWen.replaceAll("<p><p>", "\\\n\\\n     ")
                    .replaceAll("<p>　　", "\\\n\\\n     ")
                    .replaceAll("<p>", "\\\n\\\n     ");
        }

        return null;
    }

    /**
     * The patterns run in this fixed order on text stored without spaces inside tags. Opening p
     * tags become a six-space indent and closing ones two newlines, entities become a dash, quotes
     * or <, and styled p openings are dropped. The centered pattern with trailing text comes
     * before the bare centered one, or only the tag would be removed. Null input gives null.
     */
    public static String replaceCharacter(String description) {

        if (description != null) {
            return description.replaceAll("<p>", "      ")
                    .replaceAll("</p>", "\\\n\\\n")
                    .replaceAll("<P>", "      ")
                    .replaceAll("</P>", "\\\n\\\n")
                    .replaceAll("&mdash;", "-")
                    .replaceAll("&lsquo;", " \" ")
                    .replaceAll("&rsquo;", " \" ")
                    .replaceAll("<pstyle=\"text-align:center\"align=\"center\">", "")
                    .replaceAll("<o:p></o:p>", "")
                    .replaceAll("<pstyle=\"text-align:right\">", "")
                    .replaceAll("<br/><br/>", "\\\n\\\n")
                    .replaceAll("<BR>", "\\\n")
                    .replaceAll("<p/>", "")
                    .replaceAll("<pstyle=\"text-align:center\">E度网专稿未经允许不得转载", "")
                    .replaceAll("<pstyle=\"text-align:center\">", "")
                    .replaceAll("<br/>", "\\\n\\\n")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\"></p>", "")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "")
                    .replaceAll("<pstyle=\"text-align:right;\">", "")
                    .replaceAll("&lt;", "\\<");

        }

        return null;
    }


    public static Cursor getFavoriteCursor(Context context) {
        Cursor mCursor;
        String dbPath = context.getFilesDir().getAbsolutePath() + "/" + "databases.db3";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        mCursor = database.rawQuery("select * from  zuowen  WHERE  favorite = 1", null);
        mCursor.moveToFirst();
        return mCursor;
    }

    /**
     * Opens the store page through a market: URI. The new-task flag lets a non-activity context
     * start it; any failure is only printed.
     */
    public static void rateMarketApp(String packageName, Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app's label string, or null if the lookup fails.
     */
    public synchronized static String getAppLabel(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Only a label given as a resource id resolves here. Any exception from the lookup is
            // caught below and gives null.
            int labelRes = info.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app label serves as both the mail subject and the chooser title, and both are null if
     * the lookup failed. ACTION_SENDTO with a mailto URI offers only apps that handle that scheme.
     */
    public static void sendEmail(Activity activity) {
        String appLabel = Tools.getAppLabel(activity);
        Uri uri = Uri.parse("mailto:" + emailAddress);
        final Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, appLabel);
        activity.startActivity(Intent.createChooser(it, appLabel));
    }


    public static void goToPrivacyInternet(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("https://sites.example/privacy");
        intent.setData(uri);
        activity.startActivity(intent);
    }

    //是否显示广告
    public static boolean showAd(DataUtils preferencesUtils) {
        // The comparison is in seconds: an ad shows once 1800 s have passed since the stored
        // "time". With nothing stored, the default 1 makes the gap close to the whole epoch, so
        // the ad shows. A stored time 1000 s in the past gives 1000, which is under 1800, so no ad
        // is shown.
        long currentTime = System.currentTimeMillis() / 1000;
        long lastTime = preferencesUtils.getLong("time", 1);
        return currentTime - lastTime >= 1800;
    }
}
