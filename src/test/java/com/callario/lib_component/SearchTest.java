/*
 * Opens the search and search-result activities as the app opens them and checks each screen as
 * flattened text. Every visible TextView adds its text and a space, with "*" when selected.
 * Activities built here are destroyed after each test, and intents the app starts are read back to
 * follow its navigation.
 */
package com.callario.lib_component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.*;
import apiserver.ApiServer;
import com.callario.lib_component.activity.search.*;
import com.dorverel.app.lib_base.util.DefaultConfigUtil;
import com.google.gson.Gson;
import java.net.URI;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** The search screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Destroy actions for every activity built, run after each test.
     */
    List<Runnable> opened = new ArrayList<>();

    @After
    public void destroy() {
        opened.forEach(Runnable::run);
    }

    FragmentActivity open(Class<? extends FragmentActivity> type, String data) throws Exception {
        // With null data, the intent the app itself started last is reused; otherwise an explicit
        // intent carries the data extra.
        var c = Robolectric.buildActivity(type, data == null ? shadowOf(app).getNextStartedActivity() : new Intent(app, type).putExtra("data", data)).setup();
        opened.add(c::destroy);
        // Six rounds of 50 ms let background loads post their answers to the main looper.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c.get();
    }

    String next() {
        // Peeking leaves the intent queued, so a later open with null data can still use it.
        return shadowOf(app).peekNextStartedActivity().getStringExtra("data");
    }

    String texts(Object o) {
        View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
        // For example, the selected tab "淘宝" contributes "淘宝* " and an unselected one "京东 ".
        String all = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + (v.isSelected() ? "* " : " ") : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all += texts(((ViewGroup) v).getChildAt(i));
        }
        return all;
    }

    String pages(FragmentActivity r, boolean grid) {
        String all = "";
        for (int i = 0; i < 6; i++) {
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so this
            // visits pages 0 to 5. Each page's goods list must use a grid manager exactly when
            // grid is set.
            var f = r.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertEquals(grid, f.getView().<RecyclerView>findViewById(R.id.goods_list).getLayoutManager() instanceof GridLayoutManager);
            all += f.getClass().getSimpleName() + " ";
        }
        return all + texts(r);
    }

    @Test
    public void history() throws Exception {
        String data = "{\"to_type\":3,\"is_poly\":0,\"type\":2}";
        var s = open(SearchActivity.class, data);
        TextView box = s.findViewById(R.id.search_box);
        // Twelve searches of eleven keywords: k0 comes twice, at i 0 and 11. Newest first, that
        // gives k0, k10 … k1, and the expected chips drop the oldest, k1, leaving ten.
        for (int i = 0; i < 12; i++) {
            box.setText(" k" + i % 11 + " ");
            box.onEditorAction(0);
        }
        s = open(SearchActivity.class, data);
        ((ViewGroup) s.findViewById(R.id.search_record_flowLayout)).getChildAt(1).performClick();
        // The keyword is added to the same data, right after is_poly's value.
        assertEquals(data.replace("0,", "0,\"keyword\":\"k10\","), next());
        var r = open(SearchResultActivity.class, null);
        String chips = " 搜索 搜索历史 k0 k10 k9 k8 k7 k6 k5 k4 k3 k2 ";
        assertEquals("k10" + chips + "返回 k10 删除  ", texts(s) + texts(r));
        r.findViewById(R.id.delete_search_key_word_iv).performClick();
        assertTrue(r.isFinishing());
        // First the dialog is cancelled and the chips stay, then it is confirmed and they clear.
        for (int id : new int[]{R.id.dialog_negative, R.id.dialog_positive}) {
            assertEquals(chips, texts(s));
            s.findViewById(R.id.delete_search_record_iv).performClick();
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
        }
        assertEquals(" 搜索 ", texts(s));
    }

    @Test
    public void fromServer() throws Exception {
        var server = ApiServer.start(URI.create(app.getString(R.string.api_base_url)).getPort());
        // Nothing has been searched on this server yet, so its hot list is empty.
        assertEquals(" 搜索 ", texts(open(SearchActivity.class, "")));
        var s = open(SearchActivity.class, "{\"is_poly\":0,\"type\":2}");
        ((TextView) s.findViewById(R.id.search_box)).setText("phone");
        s.findViewById(R.id.search_button).performClick();
        // Only goods of the channel whose titles contain "phone" in any case appear, each with its
        // price.
        assertEquals("返回 phone 删除  Phone charger\n¥59 Earphones\n¥129 Phone 12\n¥3999 ", texts(open(SearchResultActivity.class, null)));
        s = open(SearchActivity.class, "");
        // open already idled, so the hot list, with phone searched once, was loaded before the
        // server stopped.
        server.stop(0);
        assertEquals(" 搜索 搜索历史 phone 热门搜索 1  phone ", texts(s));
    }

    @Test
    public void bannerAndTabs() throws Exception {
        // This shared config is changed below and affects the later opens in this test.
        var config = DefaultConfigUtil.getDefaultConfigUtil().getDefaultConfigBeanDataDTO();
        var s = open(SearchActivity.class, "");
        assertEquals(" 搜索 ", texts(s));
        assertTrue(s.findViewById(R.id.img_view).isShown());
        s.findViewById(R.id.img_view).performClick();
        assertEquals("{\"url\":\"file:///android_asset/bridge.html\"}", next());
        var f = new SearchHistoryFragment();
        s.getSupportFragmentManager().beginTransaction().add(f, null).commitNow();
        assertEquals(View.GONE, f.getView().findViewById(R.id.img_view).getVisibility());
        String tabs = "Tb Jd Pdd Wph Store Mall 返回 搜索商品  淘宝* 京东 拼多多 唯品会 本地服务 自营 ";
        // Data that does not parse still gives the six tabs with the first selected.
        assertEquals(tabs, pages(open(SearchResultActivity.class, "{oops"), false));
        // Copies the first style's class through Gson; with this entry, to_type 3 selects the
        // third tab.
        config.getSearch_style().add(1, new Gson().fromJson("{\"status\":0,\"type\":3}", config.getSearch_style().get(0).getClass()));
        var r = open(SearchResultActivity.class, "{\"to_type\":3}");
        assertEquals(tabs.replace("淘宝*", "淘宝").replace("拼多多", "拼多多*"), pages(r, false));
        r.findViewById(R.id.search_change_layout_checkbox).performClick();
        pages(r, true);
        // With no styles there are no tabs, only the header.
        config.getSearch_style().clear();
        assertEquals("返回 搜索商品  ", texts(open(SearchResultActivity.class, "{}")));
    }
}
