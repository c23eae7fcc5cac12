/*
 * Checks four Tools rules that the screens depend on. Paragraph marks are converted, and ads wait
 * 30 minutes from the stored first launch. The database is built once and its grade view reflects
 * table updates. Title search treats a quoted SQL fragment as plain text.
 */
package com.gallevia.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyParagraphMarkBecomesAnIndentedParagraph() {
        // Each mark ends a paragraph and a doubled mark gives only one break. Full-width leading
        // spaces before the last paragraph are replaced. Every paragraph then starts with five
        // spaces and is separated by a blank line.
        assertEquals("     一\n\n     二\n\n     三\n\n     四",
                Tools.replaceCharacters("一<p>二<p><p>三<p>　　四"));
    }

    @Test
    public void adsWaitThirtyMinutesFromTheStoredFirstLaunch() {
        DataUtils data = new DataUtils(context, "data");
        long now = System.currentTimeMillis() / 1000;
        // Ten seconds short of 1800, ads stay off. At exactly 1800 seconds they are on.
        data.putLong("time", now - 1790);
        assertFalse(Tools.showAd(data));
        data.putLong("time", now - 1800);
        assertTrue(Tools.showAd(data));
    }

    @Test
    public void databaseIsMadeOnceAndItsViewFollowsTheTable() {
        Tools.openDatabase(context);
        // Marks row 1 as favorite. The second openDatabase call below must then reach the same
        // data, not a fresh copy.
        Tools.updateFavorite(1, new Button(context), context);
        Cursor all = Tools.openDatabase(context).rawQuery("select * from zuowen", null);
        // The shipped table holds 14 compositions.
        assertEquals(14, all.getCount());
        Cursor grade = Tools.searchCursorByAge(context, "三年级");
        grade.moveToFirst();
        // The first row of grade three shows favorite 1, so the grade query sees the update made
        // to row 1.
        assertEquals(1, grade.getInt(grade.getColumnIndex("favorite")));
        // The rowid taken from the grade query leads back to the same title in the table.
        Cursor row = Tools.searchCursorById(context, grade.getInt(grade.getColumnIndex("rowid")));
        assertEquals(grade.getString(grade.getColumnIndex("title")), row.getString(row.getColumnIndex("title")));
    }

    @Test
    public void searchTakesTheKeywordAsText() {
        Tools.openDatabase(context);
        // A keyword that would match every row if pasted into SQL must find no title at all.
        assertEquals(0, Tools.searchCursorByTitle(context, "' OR '1'='1").getCount());
    }
}
