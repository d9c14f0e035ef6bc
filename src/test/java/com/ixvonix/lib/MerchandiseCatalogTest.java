/*
 * Looks up hint packs in MerchandiseCatalog by product id and checks their count and type, and the
 * null result for an unknown id. It then writes one pack to a Parcel and reads it back.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import com.norsalix.art.activity.Merchandise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchandiseCatalogTest {
    @Test
    public void hintPacksGrantTheirHintsAndSurviveAParcel() {
        Merchandise pack = MerchandiseCatalog.find("5.99usd_50hints");
        assertEquals(50, pack.getCount());
        assertEquals(MerchandiseCatalog.TYPE_HINT, pack.getType());
        assertEquals(MerchandiseCatalog.TYPE_UNLIMITED_HINTS, MerchandiseCatalog.find("9.99usd_unlimitedhints").getType());
        assertNull(MerchandiseCatalog.find("unknown_product"));

        Parcel parcel = Parcel.obtain();
        pack.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end of the data.
        parcel.setDataPosition(0);
        // assertEquals compares with equals, so the pack read back has to match the original in
        // value.
        assertEquals(pack, Merchandise.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
