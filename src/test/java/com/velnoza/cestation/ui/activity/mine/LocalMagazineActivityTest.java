/*
 * Tests the local-import picker against the app's own xUtils database. downloaded() writes a file
 * with the given number of bytes to the path FileUtils gives the magazine, then records the
 * download through MagazineUtils with a size of 100, so a shorter file stands for a download that
 * has not finished. The picker is expected to list only finished downloads that are not yet
 * imported, to refuse to confirm with nothing checked, and to finish with result code 150 and the
 * checked records as a serializable list. With nothing recorded it shows its empty layout.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.velnoza.cestation.R;
import com.velnoza.cestation.modle.MagazineDetailDataList;
import com.velnoza.cestation.modle.MagazineLocalDownload;
import com.velnoza.cestation.ui.activity.App;
import com.velnoza.cestation.utils.FileUtils;
import com.velnoza.cestation.utils.MagazineUtils;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.velnoza.cestation.ui.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMagazineActivityTest {
    /**
     * This is the same database the activity reads, so the records written by downloaded() are the
     * ones it lists.
     */
    private final DbUtils db = App.getInstance().getDbUtils();

    /** A download as the download centre leaves it: its record (size 100) and the bytes on disk so far. */
    private MagazineLocalDownload downloaded(String magazineId, String title, String issue, int onDisk) throws Exception {
        String path = FileUtils.getMagazinePath(RuntimeEnvironment.getApplication(), magazineId, title);
        try (FileOutputStream file = new FileOutputStream(path)) {
            file.write(new byte[onDisk]);
        }
        MagazineDetailDataList record = new MagazineDetailDataList();
        record.setMagazineId(magazineId);
        record.setTitle(title);
        record.setIssue(issue);
        MagazineUtils.getInstance(RuntimeEnvironment.getApplication()).saveMagazine(1, path, "", 100, record);
        // Returns the row saveMagazine wrote, keyed by magazine id, so a caller can change it and
        // save it back.
        return db.findById(MagazineLocalDownload.class, magazineId);
    }

    /**
     * The xlarge qualifier makes the activity load its large-screen resources.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void listsTheFinishedDownloadsNotYetImportedAndReturnsTheCheckedOnes() throws Exception {
        downloaded("101", "岭南文艺", "2017年第6期", 100);
        downloaded("201", "南方诗刊", "2017年第2期", 40);
        MagazineLocalDownload imported = downloaded("301", "广府史话", "2017年第4期", 100);
        // Marking 301 as imported and saving it back keeps it off the list even though its file is
        // complete.
        imported.setLocalimport(true);
        db.saveOrUpdate(imported);

        LocalMagazineActivity activity = Robolectric.buildActivity(LocalMagazineActivity.class).setup().get();
        assertEquals("导入本地杂志", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("导入", activity.tvTitlePlace.getText().toString());
        ListView list = activity.localMagazineListview;
        // populateItems lays out the list rows, so getChildAt returns a real row view.
        shadowOf(list).populateItems();
        // Only 101 qualifies: 201 has 40 of its 100 bytes on disk, and 301 is already imported.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("岭南文艺", ((TextView) row.findViewById(R.id.tv_magazine)).getText().toString());
        assertEquals("2017年第6期", ((TextView) row.findViewById(R.id.tv_magazine_introduce)).getText().toString());
        CheckBox check = (CheckBox) row.findViewById(R.id.cb_local_magazine);
        assertFalse(check.isChecked());

        // Confirming with nothing checked shows a toast and leaves the picker open.
        tap(activity.tvTitlePlace);
        assertEquals("请选择要导入的杂志", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tap(check);
        tap(activity.tvTitlePlace);
        assertTrue(activity.isFinishing());
        // The caller receives result code 150 and the chosen records under the extra key
        // "MagazineLocalDownload"; the cast is unchecked because the extra is read back as a plain
        // Serializable.
        assertEquals(150, shadowOf(activity).getResultCode());
        List<MagazineLocalDownload> chosen = (List<MagazineLocalDownload>) shadowOf(activity).getResultIntent().getSerializableExtra("MagazineLocalDownload");
        assertEquals(1, chosen.size());
        assertEquals("101", chosen.get(0).getMagazineId());
    }

    @Test
    public void withNothingDownloadedItSaysThereIsNothingToImport() {
        LocalMagazineActivity activity = Robolectric.buildActivity(LocalMagazineActivity.class).setup().get();
        // With no download recorded, the empty layout is shown instead of a list.
        assertEquals(View.VISIBLE, activity.layoutEmpty.getVisibility());
        tap(activity.ivBack);
        assertTrue(activity.isFinishing());
    }
}
