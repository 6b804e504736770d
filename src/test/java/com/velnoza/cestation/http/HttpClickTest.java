/*
 * Runs HttpClick's network calls against the server that Host.startServer brings up once per
 * class, and catches each asynchronous answer in a Catch subscriber. One test reads the region
 * list. Another chains several calls: the index supplies a notice, App.getToken turns it into a
 * stored token, the token logs a member in, and that member collects a news item. The last test
 * sends a token the server does not know and expects the error path. The member and collection
 * calls need the token first, so that order is fixed.
 */
package com.velnoza.cestation.http;

import com.velnoza.cestation.Host;
import com.velnoza.cestation.configs.LoginData;
import com.velnoza.cestation.modle.ColectionBean;
import com.velnoza.cestation.modle.FristEntity;
import com.velnoza.cestation.modle.JsonData;
import com.velnoza.cestation.modle.Memberinfo;
import com.velnoza.cestation.modle.RegListResult;
import com.velnoza.cestation.modle.Result;
import com.velnoza.cestation.ui.activity.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClickTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    /** Collects one answer or one error. */
    static class Catch<T> extends Subscriber<T> {
        /**
         * The reply can be set from a callback thread while the test thread polls it, so both
         * slots are atomic references; only the last onNext value is kept.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
        }

        @Override
        public void onNext(T t) {
            value.set(t);
        }

        T get() {
            // Blocks until either slot is filled and fails if Host.await reports false. If an
            // error arrived, it is rethrown as an AssertionError so the test fails with the
            // server's cause, even when a value also came.
            assertTrue(Host.await(() -> value.get() != null || error.get() != null));
            if (error.get() != null) {
                throw new AssertionError(error.get());
            }
            return value.get();
        }
    }

    @Test
    public void listCallReachesTheModel() {
        Catch<RegListResult> regions = new Catch<>();
        HttpClick.getInstance().getRegList(regions);
        assertEquals("广州", regions.get().getRegList().get(0).getRegName());
    }

    @Test
    public void loggedInMemberCollectsAndListsNews() {
        Catch<FristEntity> index = new Catch<>();
        HttpClick.getInstance().getIndex(index, "广州");
        FristEntity home = index.get();
        // The first notice's introduction is passed to App.getToken, and the token lands in
        // LoginData later, so the test polls until the stored token is non-empty.
        App.getToken(home.getNoticelist().get(0).getIntroduction());
        assertTrue(Host.await(() -> !"".equals(LoginData.getToken(RuntimeEnvironment.getApplication()))));
        String token = LoginData.getToken(RuntimeEnvironment.getApplication());

        Catch<Memberinfo> login = new Catch<>();
        HttpClick.getInstance().getMember(login, token, 1, "13800000001", "123456", "", "");
        // The id returned by the login is the member both the collect call and the collection list
        // are keyed on.
        int member = login.get().getId();

        // A news item the member has not collected yet (the server keeps other tests' favourites).
        java.util.Set<Integer> collected = collectedNews(member);
        // Takes the first news id on the home page that is not in the member's collected set;
        // getAsInt throws NoSuchElementException if every one is already collected.
        int newsId = home.getNews().stream().mapToInt(news -> news.getId()).filter(id -> !collected.contains(id)).findFirst().getAsInt();
        Catch<JsonData<Result>> add = new Catch<>();
        HttpClick.getInstance().getCollection(add, token, 1, newsId, member);
        // Status 1 from the collect call is the success this test expects; the paged list must
        // then include the id.
        assertEquals(1, add.get().getStatus());
        assertTrue(collectedNews(member).contains(newsId));
    }

    private static java.util.Set<Integer> collectedNews(int member) {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        // Requests pages 1, 2, 3 and so on, one call each, until a page comes back null or empty.
        // The ids of every page are merged into one HashSet, so an id that repeats across pages is
        // counted once.
        for (int page = 1; ; page++) {
            Catch<ColectionBean> list = new Catch<>();
            HttpClick.getInstance().getCollectionList(list, member, 1, page);
            if (list.get().getDataList() == null || list.get().getDataList().isEmpty()) {
                return ids;
            }
            for (ColectionBean.DataListBean row : list.get().getDataList()) {
                ids.add(row.getColId());
            }
        }
    }

    @Test
    public void unknownTokenReachesOnError() {
        Catch<Result> log = new Catch<>();
        HttpClick.getInstance().getSystem(log, "no-such-token", 1, "{}");
        // Waits on the error slot alone, because a value never arrives on this path; the last
        // assertion confirms that.
        assertTrue(Host.await(() -> log.error.get() != null));
        assertTrue(log.error.get() instanceof ApiException);
        assertTrue(log.error.get().getMessage().contains("请求地址未注册"));
        assertFalse(log.value.get() != null);
    }
}
