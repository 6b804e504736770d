/*
 * One Robolectric test: a download is saved through MagazineUtils for member 78 with an encrypted
 * URL, and the test reads it back from the app's database. The record is found by id "578",
 * magazine id 5 followed by member id 78. It must hold the plain URL, the title and the size, and
 * be the only record for that member. A local-download row at the same path must also exist, not
 * imported and not marked as a network error.
 */
package com.velnoza.cestation.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.ui.activity.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.PdfService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MagazineUtilsTest {

    @Test
    public void savedDownloadIsFoundByMemberAndByPath() throws Exception {
        MagazineDetailDataList issue = new MagazineDetailDataList();
        issue.setMagazineId("5");
        issue.setTitle("读者");
        String path = "/sdcard/magazine/5读者.pep2";

        // The URL goes in encrypted; the check below expects the plain URL back.
        MagazineUtils.getInstance(App.getContext()).saveMagazine(78, path, PdfService.encrypt("http://files.example/5.pdf"), 1024L, issue);

        DbUtils db = App.getInstance().getDbUtils();
        MagazineDetailDataList stored = db.findById(MagazineDetailDataList.class, "578");
        assertEquals("http://files.example/5.pdf", stored.getUrl());
        assertEquals("读者", stored.getTitle());
        assertEquals(1024L, stored.getFileSize());
        // Exactly one record for member 78.
        assertEquals(1, db.findAll(Selector.from(MagazineDetailDataList.class).where("memid", "=", 78)).size());
        List<MagazineLocalDownload> local = db.findAll(Selector.from(MagazineLocalDownload.class)
                .where("path", "=", path).and("localimport", "=", false));
        assertEquals("5", local.get(0).getMagazineId());
        assertFalse(local.get(0).isNetworkerror());
    }
}
