package com.velnoza.cestation.utils;

import android.util.Base64;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.ui.activity.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MagazineUtilsTest {

    private static String encrypt(String text) throws Exception {
        byte[] key = "bratevel".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    @Test
    public void savedDownloadIsFoundByMemberAndByPath() throws Exception {
        MagazineDetailDataList issue = new MagazineDetailDataList();
        issue.setMagazineId("5");
        issue.setTitle("读者");
        String path = "/sdcard/magazine/5读者.pep2";

        MagazineUtils.getInstance(App.getContext()).saveMagazine(78, path, encrypt("http://files.example/5.pdf"), 1024L, issue);

        DbUtils db = App.getInstance().getDbUtils();
        MagazineDetailDataList stored = db.findById(MagazineDetailDataList.class, "578");
        assertEquals("http://files.example/5.pdf", stored.getUrl());
        assertEquals("读者", stored.getTitle());
        assertEquals(1024L, stored.getFileSize());
        assertEquals(1, db.findAll(Selector.from(MagazineDetailDataList.class).where("memid", "=", 78)).size());
        List<MagazineLocalDownload> local = db.findAll(Selector.from(MagazineLocalDownload.class)
                .where("path", "=", path).and("localimport", "=", false));
        assertEquals("5", local.get(0).getMagazineId());
        assertFalse(local.get(0).isNetworkerror());
    }
}
