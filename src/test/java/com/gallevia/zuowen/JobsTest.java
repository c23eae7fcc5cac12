/*
 * Drives the app end to end under Robolectric. Each test starts MainActivity, clicks real views,
 * and follows each started intent by building the activity it names. It then checks texts, list
 * counts, cursor state and stored values against the shipped data. Activities built through setup
 * are kept with their controllers, so a test can later pause and resume one. Each click idles the
 * main looper, so posted work such as fragment commits finishes before the assertions run.
 */
package com.gallevia.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** One test a job of shared/JOBS.md, each from the launcher activity on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Category buttons on the home tab, each opening the list of one type.
     */
    private static final int[] CATEGORIES = {R.id.type_xiewu, R.id.type_xiejing, R.id.type_erge,
            R.id.type_xushi, R.id.type_xieren, R.id.type_tonghua, R.id.type_xiangxiang, R.id.type_riji,
            R.id.type_shuxin, R.id.type_kaoshi, R.id.type_duhougan, R.id.type_kantu};
    /**
     * Grade buttons on the age tab, each opening the list of one grade.
     */
    private static final int[] GRADES = {R.id.grade_two, R.id.grade_three, R.id.grade_four,
            R.id.grade_five, R.id.grade_six};

    /**
     * Maps each activity built by setup to its controller, so leaveAndReturn can drive that
     * activity's lifecycle. Activities built any other way are not in this map.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * The launcher under test, set by start and used by shown and the favorites checks.
     */
    private MainActivity main;

    private MainActivity start() {
        main = setup(MainActivity.class, null);
        return main;
    }

    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so the returned activity is
        // already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // performClick may post work, such as a fragment commit. Idling runs that work before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextIntent() {
        // Returns and consumes the oldest started intent not yet read, so successive calls follow
        // the starts in order. It returns null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        // Fails unless the started intent targets the expected class. A missing intent throws here
        // instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return setup(type, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(ListView list, int position) {
        // Builds a fresh row view for the position, because no layout pass has created the list's
        // child views.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.title)).getText().toString();
    }

    private static void open(ListView list, int position) {
        // Passing null as the clicked view is enough for item listeners that read only the
        // position, such as SearchActivity's.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static Cursor cursor(ListView list) {
        return ((CursorAdapter) list.getAdapter()).getCursor();
    }

    /** Pauses the activity and resumes it, as when the user comes back from a screen it opened. */
    private void leaveAndReturn(Activity activity) {
        // Pausing and resuming lets the activity refresh its data on resume; the list tests check
        // that the old cursor gets closed.
        controllers.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the one narrative (type 4) composition from the home tab. */
    private WriteViewActivity openNarrative() {
        click(main, R.id.type_xushi);
        open(next(WritesDataListActivity.class).findViewById(R.id.list_words), 0);
        return next(WriteViewActivity.class);
    }

    @Test
    public void startRecordsFirstLaunchAndShowsFourTabs() {
        start();
        long now = System.currentTimeMillis() / 1000;
        // The launcher must store the first launch time, in seconds, under time in the preferences
        // named data. The default of 1 would fail this check, so the value must have been written
        // during this run.
        assertTrue(now - new DataUtils(main, "data").getLong("time", 1) < 60);
        assertTrue(shown() instanceof FragmentHome);
        click(main, R.id.tab_age);
        assertTrue(shown() instanceof FragmentAge);
        click(main, R.id.tab_favorite);
        assertTrue(shown() instanceof FragmentFavorite);
        click(main, R.id.tab_settings);
        assertTrue(shown() instanceof FragmentSettings);
        click(main, R.id.tab_home);
        assertTrue(shown() instanceof FragmentHome);
    }

    @Test
    public void categoryOpensTheListOfItsType() {
        start();
        for (int category : CATEGORIES) {
            click(main, category);
            WritesDataListActivity list = next(WritesDataListActivity.class);
            // Each list screen takes its title from the label of the category button that opened
            // it.
            assertEquals(text(main, category), text(list, R.id.tv_writer_title));
            assertTrue(((ListView) list.findViewById(R.id.list_words)).getCount() > 0);
        }
        click(main, R.id.type_tonghua);
        WritesDataListActivity list = next(WritesDataListActivity.class);
        ListView tales = list.findViewById(R.id.list_words);
        Cursor first = cursor(tales);
        // After a resume the list holds a new cursor, and the one shown before must be closed.
        leaveAndReturn(list);
        assertTrue(first.isClosed());
        // The tale category holds exactly one composition.
        assertEquals(1, tales.getCount());
        assertEquals("小兔子找朋友", title(tales, 0));
    }

    @Test
    public void gradeOpensTheListOfThatGrade() {
        start();
        click(main, R.id.tab_age);
        for (int grade : GRADES) {
            click(main, grade);
            // The first loop only checks that every grade has at least one composition.
            assertTrue(((ListView) next(WritesDataListActivity.class).findViewById(R.id.list_words)).getCount() > 0);
        }
        click(main, R.id.grade_two);
        ListView second = next(WritesDataListActivity.class).findViewById(R.id.list_words);
        // Grade two holds three compositions. The id view of the row at position 2 reads 3.
        assertEquals(3, second.getCount());
        assertEquals("小雨点", title(second, 0));
        assertEquals("看图写话：放风筝", title(second, 2));
        View item = second.getAdapter().getView(2, null, second);
        assertEquals("3", ((TextView) item.findViewById(R.id.id)).getText().toString());
    }

    @Test
    public void searchListsMatchingTitlesAndOpensOne() {
        start();
        click(main, R.id.search_btn);
        SearchActivity search = next(SearchActivity.class);
        TextView keyword = search.findViewById(R.id.search_keyword);
        ListView results = search.findViewById(R.id.list_words);
        // setText calls afterTextChanged right away, so the results update without idling the
        // looper.
        keyword.setText("朋友");
        // Two titles contain the keyword, listed in the order the query returns them.
        assertEquals(2, results.getCount());
        assertEquals("小兔子找朋友", title(results, 0));
        assertEquals("给远方朋友的一封信", title(results, 1));
        open(results, 1);
        assertEquals("给远方朋友的一封信", text(next(WriteViewActivity.class), R.id.tv_writer_title));
        // A keyword that no title contains gives an empty result, so the count drops to zero.
        keyword.setText("火星");
        assertEquals(0, results.getCount());
    }

    @Test
    public void compositionShowsTitleAndParagraphsAndBackReturns() {
        start();
        WriteViewActivity detail = openNarrative();
        assertEquals("难忘的一天", text(detail, R.id.tv_writer_title));
        String body = text(detail, R.id.authorcontent);
        // Paragraph marks become blank lines and each paragraph opens with five spaces; RulesTest
        // checks the same rule on Tools.replaceCharacters.
        assertTrue(body.startsWith("     那天我第一次"));
        assertTrue(body.contains("兴奋。\n\n     路上我摔了一跤"));
        assertTrue(!body.contains("<p>"));
        click(detail, R.id.btn_return_writer);
        // The return button only finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favoriteButtonTogglesTheRowAndItsLabel() {
        start();
        WriteViewActivity detail = openNarrative();
        Button button = detail.findViewById(R.id.btn_all_poetry_writer);
        // The detail screen receives the rowid it shows as the int extra writer.
        int rowid = detail.getIntent().getIntExtra("writer", 0);
        assertEquals("收藏", button.getText().toString());
        // One click sets the favorite column to 1 and changes the label. A second click below sets
        // both back.
        click(detail, R.id.btn_all_poetry_writer);
        assertEquals("已收藏", button.getText().toString());
        assertEquals(1, favorite(rowid));
        // The favorited label must still show after the screen is paused and resumed.
        leaveAndReturn(detail);
        assertEquals("已收藏", button.getText().toString());
        click(detail, R.id.btn_all_poetry_writer);
        assertEquals("收藏", button.getText().toString());
        assertEquals(0, favorite(rowid));
    }

    /**
     * Reads the favorite column straight from the database. It does not move the cursor, so it
     * relies on searchCursorById returning a cursor already on its row.
     */
    private int favorite(int rowid) {
        Cursor cursor = Tools.searchCursorById(main, rowid);
        return cursor.getInt(cursor.getColumnIndex("favorite"));
    }

    @Test
    public void favoritesTabShowsEmptyStateThenTheFavoritedRow() {
        start();
        click(main, R.id.tab_favorite);
        // With no favorite row, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.historyEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_poems).getVisibility());
        click(main, R.id.tab_home);
        WriteViewActivity detail = openNarrative();
        click(detail, R.id.btn_all_poetry_writer);
        // Tapping the tab again builds a new favorites fragment, so the row favorited on the
        // detail screen now appears.
        click(main, R.id.tab_favorite);
        assertEquals(View.GONE, main.findViewById(R.id.historyEmpty).getVisibility());
        ListView favorites = main.findViewById(R.id.list_poems);
        Cursor first = cursor(favorites);
        // Pausing and resuming the launcher must reload the favorites and close the previous
        // cursor.
        leaveAndReturn(main);
        assertTrue(first.isClosed());
        assertEquals(1, favorites.getCount());
        assertEquals("难忘的一天", title(favorites, 0));
        open(favorites, 0);
        assertEquals("难忘的一天", text(next(WriteViewActivity.class), R.id.tv_writer_title));
        Cursor second = cursor(favorites);
        // Switching to another tab replaces the favorites fragment, and its cursor must be closed
        // with it.
        click(main, R.id.tab_home);
        assertTrue(second.isClosed());
    }

    @Test
    public void traditionalLanguageConvertsListsAndDetail() {
        start();
        click(main, R.id.tab_settings);
        assertEquals("简体中文", text(main, R.id.font_tv));
        click(main, R.id.language_menu);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 1 in the language dialog picks the second entry.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("繁體中文", text(main, R.id.font_tv));
        // Choosing an entry must also dismiss the dialog.
        assertTrue(!dialog.isShowing());
        click(main, R.id.tab_home);
        click(main, R.id.type_xushi);
        ListView list = next(WritesDataListActivity.class).findViewById(R.id.list_words);
        // After the switch, list titles and detail text both appear in traditional characters,
        // converted from the stored text.
        assertEquals("難忘的一天", title(list, 0));
        open(list, 0);
        WriteViewActivity detail = next(WriteViewActivity.class);
        assertEquals("難忘的一天", text(detail, R.id.tv_writer_title));
        assertTrue(text(detail, R.id.authorcontent).contains("騎車"));
    }

    /** Starts the app, taps the given settings entry and returns the intent it starts. */
    private Intent openFromSettings(int menu) {
        start();
        click(main, R.id.tab_settings);
        click(main, menu);
        // Returns whatever intent the menu entry started. If it started none, this is null and the
        // caller's assertions fail.
        return nextIntent();
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = openFromSettings(R.id.rate_menu);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The rate entry opens a market URI carrying the app's package name.
        assertEquals("market://details?id=com.gallevia.zuowen", intent.getDataString());
    }

    @Test
    public void contactOpensAMailChooserToSupport() {
        Intent chooser = openFromSettings(R.id.contact_menu);
        // The contact entry wraps a mailto intent in a chooser. The chooser's title and the mail's
        // subject are both the app name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("小学作文", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app.example", mail.getDataString());
        assertEquals("小学作文", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void privacyOpensThePrivacyPage() {
        Intent intent = openFromSettings(R.id.privacy_menu);
        // The privacy entry opens a web page with a view intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://sites.example/privacy", intent.getDataString());
    }

    /**
     * The only test that sets the first launch back or lets the process lifecycle run; it leaves
     * the app in the background, as the process lifecycle stays for the tests after it.
     */
    @Test
    public void adsShowOnlyThirtyMinutesAfterFirstLaunch() {
        // The host's part: the provider that starts the process lifecycle before any activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // On a first launch the stored time is now, so fewer than 30 minutes have passed. The
        // banner must stay hidden and no app-open ad may show.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        int firstBanner = first.get().findViewById(R.id.adView).getVisibility();
        // Backgrounding the app is when an app-open ad would be shown, so the count is taken only
        // after it.
        background(first);
        long firstShown = appOpenAdsShown();

        long now = System.currentTimeMillis() / 1000;
        // Sets the stored first launch back exactly 1800 seconds, the point at which RulesTest
        // shows that ads become allowed.
        new DataUtils(RuntimeEnvironment.getApplication(), "data").putLong("time", now - 1800);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        int secondBanner = second.get().findViewById(R.id.adView).getVisibility();
        background(second);
        assertEquals(View.GONE, firstBanner);
        assertEquals(0, firstShown);
        assertEquals(View.VISIBLE, secondBanner);
        // The count covers both launches, so 1 means only the second launch showed an ad.
        assertEquals(1, appOpenAdsShown());
    }

    private static void background(ActivityController<MainActivity> activity) {
        activity.pause().stop().destroy();
        // Idling for a second lets lifecycle events that are posted with a delay on the main
        // looper run before the test counts ads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long appOpenAdsShown() {
        // Counts the log lines announcing a shown full-screen ad under this tag, one for each
        // app-open ad shown.
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .filter(log -> log.msg.equals("onAdShowedFullScreenContent.")).count();
    }
}
