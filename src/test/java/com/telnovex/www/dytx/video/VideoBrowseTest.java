/*
 * Browses the video section as member 1: channel pages, the hot and recommended lists, search with
 * its sort tabs and hot tags, and watch history. Channel pages live in fragments behind a
 * ViewPager, so page and tapRow reach the current fragment's view through the pager's adapter
 * rather than the whole screen. tapRow climbs from a matching text to the list row that holds it
 * and calls performItemClick, because rows react through the list's item listener rather than a
 * click listener. Several tests assert orderings by comparing string positions in the collected
 * screen text.
 */
package com.telnovex.www.dytx.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.VideoPage.HistoryActivity;
import com.telnovex.www.dytx.VideoPage.TuijianActivity;
import com.telnovex.www.dytx.VideoPage.VideoHomeActivityNew;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.VideoPage.VideoSearchActivity;
import com.telnovex.www.dytx.VideoPage.ZuireActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 13, 14 and 15: channels, hot and recommended lists, search, watch history. */
public class VideoBrowseTest extends AppHost {

    /**
     * Each test starts from a fresh video home screen with member 1 logged in.
     */
    private void openVideoHome() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), VideoHomeActivityNew.class));
    }

    /** The texts the channel page now in front shows. */
    private String page() {
        // The adapter's getItem is asked for the current position, so only the page in front is
        // read, not its neighbours.
        ViewPager pager = (ViewPager) find("pager");
        View v = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        StringBuilder sb = new StringBuilder();
        // The texts are joined with a bar after each one, so contains checks can match whole
        // titles in the result.
        texts(v, sb);
        return sb.toString();
    }

    /** The user's finger on the row of a list in the page in front (or the screen) that shows this text. */
    private void tapRow(String text) {
        // When the screen has no pager, the whole window's decor view is searched instead.
        ViewPager pager = (ViewPager) find("pager");
        View root = pager == null ? current().getWindow().getDecorView()
                : ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        View row = rowOf(root, text);
        // rowOf only returns a view whose parent is an AdapterView, so this cast holds whenever a
        // row was found.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        // The item click passes the row's own position and id, as a real tap on the list would.
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        waitMs(100);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one.
     */
    private static View rowOf(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View row = v;
            // The walk stops at the list's direct child, which is the row.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            // A matching text outside any list yields null, so tapRow on such a text fails at the
            // cast.
            return row.getParent() instanceof AdapterView ? row : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Only TextViews and their text are collected, in child order; other leaf views are skipped.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void browseChannels() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        // The launcher needs the 2000 ms wait before its home grid can be tapped.
        tap("视频"); // the Home grid
        assertTrue(screen(), current() instanceof VideoHomeActivityNew);
        String home = page();
        assertTrue(home, home.contains("矶钓黑鲷实录") && home.contains("路亚翘嘴的三个技巧") && home.contains("出海船钓真鲷"));
        // The assertion message itself says why this title must not appear on the home page.
        assertFalse("a video under review is not listed", home.contains("新手调漂教程"));

        tap("淡水钓");
        String fresh = page();
        assertTrue(fresh, fresh.contains("水库野钓大鲫鱼"));
        assertFalse(fresh, fresh.contains("矶钓黑鲷实录"));

        // The more button lists all channels, and picking one returns to the home screen with that
        // channel in front.
        tap("video_type_more");
        tap("路亚钓");
        assertTrue(current() instanceof VideoHomeActivityNew);
        String luya = page();
        assertTrue(luya, luya.contains("路亚翘嘴的三个技巧") && !luya.contains("矶钓黑鲷实录"));

        tapRow("路亚翘嘴的三个技巧");
        String player = screen();
        assertTrue(player, current() instanceof VideoPlayerActivity && player.contains("米诺和亮片怎么选"));
    }

    @Test
    public void channelListedAgainAfterLoadingMoreAndSwitchingTabs() {
        openVideoHome();
        for (int i = 0; i < 4; i++) {
            // Four scrolls reach the list's end and trigger loading more, so the tab switch then
            // has to rebuild the home list.
            scroll("reflashView", "down"); // to the list's end, then load more
        }
        tap("淡水钓");
        // Returning to the home tab after another channel must show the first videos again.
        tap("首页");
        String home = page();
        assertTrue(home, home.contains("矶钓黑鲷实录") && home.contains("出海船钓真鲷"));
    }

    @Test
    public void hotAndRecommendedLists() {
        openVideoHome();
        tap("video_index_type_zuire");
        assertTrue(current() instanceof ZuireActivity);
        String s = screen();
        // The hot list is sorted by views, so the video with more views appears earlier in the
        // screen text.
        assertTrue(s, s.indexOf("出海船钓真鲷") < s.indexOf("矶钓黑鲷实录")); // 2310 views before 1260
        assertFalse(s, s.contains("水库野钓大鲫鱼")); // another channel

        // Video 102 of category 56 is opened directly; its see-more link opens the recommended
        // list for that category.
        launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("Aid", "102").putExtra("catid", "56"));
        tap("chakangengduo");
        s = screen();
        assertTrue(s, current() instanceof TuijianActivity && s.contains("水库野钓大鲫鱼"));
    }

    @Test
    public void searchVideos() {
        openVideoHome();
        tap("video_index_search_touch");
        assertTrue(current() instanceof VideoSearchActivity);
        type("search_et", "黑鲷");
        tap("search_image");
        String s = screen();
        assertTrue(s, s.contains("矶钓黑鲷实录"));
        assertFalse(s, s.contains("出海船钓真鲷"));

        tapRow("矶钓黑鲷实录");
        assertTrue(screen(), current() instanceof VideoPlayerActivity);
        assertTrue(screen().contains("退潮前两小时"));
    }

    @Test
    public void searchByAHotTag() {
        openVideoHome();
        tap("video_index_search_touch");
        type("search_et", "黑鲷");
        tap("search_image");
        back();
        // The hot tags are tapped by text, so this tap picks the tag, not a search history entry.
        tap("video_index_search_touch"); // the hot tags show above the history of searches
        tap("路亚钓");
        String s = screen();
        assertTrue(s, s.contains("路亚翘嘴的三个技巧"));
        assertFalse(s, s.contains("矶钓黑鲷实录"));

        back();
        tap("video_index_search_touch");
        tap("海钓"); // each sort tab lists the tag's videos in its order
        // Each triple is a sort tab and two titles, the first of which must come before the second
        // on that tab.
        String[][] orders = {{"search_zuixin", "矶钓黑鲷实录", "出海船钓真鲷"}, {"search_zuiduo", "出海船钓真鲷", "矶钓黑鲷实录"},
                {"search_zonghe", "矶钓黑鲷实录", "出海船钓真鲷"}};
        for (String[] o : orders) {
            tap(o[0]);
            s = screen();
            // indexOf of the first title is checked to be found before it is compared, since a
            // missing title would give -1 and still be smaller.
            assertTrue(s, s.indexOf(o[1]) >= 0 && s.indexOf(o[1]) < s.indexOf(o[2]));
        }
    }

    @Test
    public void searchSortTabsListEachVideoOnce() {
        openVideoHome();
        tap("video_index_search_touch");
        type("search_et", "黑鲷");
        tap("search_image");
        for (String tab : new String[]{"search_zuixin", "search_zuiduo", "search_zonghe"}) {
            tap(tab);
            String s = screen();
            // The first and last index being equal means the title appears exactly once on each
            // tab.
            assertTrue(s, s.contains("矶钓黑鲷实录") && s.indexOf("矶钓黑鲷实录") == s.lastIndexOf("矶钓黑鲷实录"));
        }
    }

    @Test
    public void newSearchAfterLoadingMoreStartsFromTheTop() {
        openVideoHome();
        tap("video_index_search_touch");
        type("search_et", "黑鲷");
        tap("search_image");
        // One scroll down loads the next page of the first search.
        scroll("search_rfl", "down"); // load more
        type("search_et", "真鲷");
        tap("search_image");
        // A new word after loading more must list its own results from the top, with the new match
        // shown.
        String s = screen();
        assertTrue(s, s.contains("出海船钓真鲷"));
    }

    @Test
    public void watchHistory() {
        openVideoHome();
        tapRow("出海船钓真鲷");
        assertTrue(screen(), current() instanceof VideoPlayerActivity);
        back(); // the player's loading dialog (the host's media player does not decode)
        // A second back leaves the player and returns to the home screen.
        back();
        tap("video_index_type_zuixin");
        String s = screen();
        assertTrue(s, current() instanceof HistoryActivity);
        assertTrue(s, s.contains("出海船钓真鲷"));
        assertFalse(s, s.contains("矶钓黑鲷实录"));
    }

    @Test
    public void watchHistoryOfATitleWithAComma() {
        // Video 103's title and tags are changed in the backend before the screen loads, so every
        // list shows the comma title.
        Store.find("videos", "aid", "103").addProperty("title", "出海船钓真鲷,石斑");
        Store.find("videos", "aid", "103").addProperty("article_biaoqian", "高清,船钓");
        openVideoHome();
        tapRow("出海船钓真鲷,石斑");
        back(); // the player's loading dialog
        back();
        tap("video_index_type_zuixin");
        String s = screen();
        assertTrue(s, current() instanceof HistoryActivity && s.contains("出海船钓真鲷,石斑"));
        // Tapping the history entry must reopen the same video, shown by text from its player
        // page.
        tap("出海船钓真鲷,石斑");
        s = screen();
        assertTrue(s, current() instanceof VideoPlayerActivity && s.contains("跟船出海一天"));
    }
}
