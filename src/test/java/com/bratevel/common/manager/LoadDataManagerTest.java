/*
 * Tests the file cache that LoadDataManager keeps in front of the magazine API. setUp fetches the
 * ranking list for key "5" from the server; markCache then edits the cached text of that answer so
 * that a cached result can be told apart from a fresh one. A fresh cache is answered locally,
 * while a cache aged with setLastModified(0) is fetched again. If the API property points at an
 * unreachable address, the stale cache still answers, and a key that was never cached gives null.
 */
package com.bratevel.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratevel.SdkTestSupport;
import com.bratevel.common.bean.InfoEntryBean;
import com.bratevel.common.handler.FileHandler;
import com.bratevel.common.util.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The file cache in front of the magazine API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadDataManagerTest {
    /**
     * The API base read from the system property; tearDown restores it, because serverGone changes
     * a property that outlives the test.
     */
    private String api;
    private LoadDataManager manager;
    private InfoEntryBean online;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.setUp();
        api = System.getProperty("bratevel.api");
        manager = LoadDataManager.getInstance(RuntimeEnvironment.getApplication());
        // This online request is the one that leaves the cache file that markCache edits.
        online = manager.getNewInfoEntryBean("5", ConstantUtil.RANK);
        assertEquals(5, online.ibLists.size());
    }

    @After
    public void tearDown() {
        System.setProperty("bratevel.api", api);
    }

    private void serverGone() {
        // An address on port 1 of the loopback interface, where the tests expect nothing to
        // answer.
        System.setProperty("bratevel.api", "http://127.0.0.1:1/v1/");
    }

    /** Marks the cached answer's first magazine, so a test can tell the cache from the server. */
    private File markCache() {
        // The cache file for the key "5_" plus the ranking constant, the same key that setUp
        // fetched.
        File cache = new File(ConstantUtil.getMagList("5_" + ConstantUtil.RANK));
        FileHandler files = new FileHandler();
        String first = online.ibLists.get(0).magazineId;
        // Every occurrence of the first magazine's id in the raw file is replaced with "cached".
        files.writeResultToFile(cache.getPath(), files.getContentByFile(cache.getPath()).replace(first, "cached"));
        return cache;
    }

    @Test
    public void aFreshCacheAnswersWithoutAskingTheServer() {
        markCache();
        assertEquals("cached", manager.getNewInfoEntryBean("5", ConstantUtil.RANK).ibLists.get(0).magazineId);
    }

    @Test
    public void aStaleCacheIsRenewedFromTheServer() {
        // setLastModified(0) dates the file to the epoch, making it older than any freshness
        // limit; assertTrue checks that the file system accepted the change.
        assertTrue(markCache().setLastModified(0));
        assertEquals(online.ibLists.get(0).magazineId,
                manager.getNewInfoEntryBean("5", ConstantUtil.RANK).ibLists.get(0).magazineId);
    }

    @Test
    public void aStaleCacheStillAnswersWhenTheServerCannotBeReached() {
        assertTrue(markCache().setLastModified(0));
        serverGone();
        assertEquals("cached", manager.getNewInfoEntryBean("5", ConstantUtil.RANK).ibLists.get(0).magazineId);
        // Key "6" was never fetched, so there is no cache to fall back on and the result is null.
        assertEquals(null, manager.getNewInfoEntryBean("6", ConstantUtil.RANK));
    }
}
