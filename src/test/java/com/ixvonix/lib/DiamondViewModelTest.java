/*
 * Checks that spending diamonds succeeds and takes the price only when the balance covers it. It
 * also checks that the remaining balance carries over to a new DiamondViewModel.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiamondViewModelTest {
    @Test
    public void unlockSpendsThePriceOnlyWhenThereAreEnoughDiamonds() {
        Application app = ApplicationProvider.getApplicationContext();
        DiamondViewModel model = new DiamondViewModelFactory(app, 0).create(DiamondViewModel.class);
        int price = AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE;
        // This makes the balance price + 5 if the fresh app starts with none. One spend leaves 5,
        // and the second try fails only if the price is more than 5.
        model.addDiamonds(price + 5);
        // Enough: the unlock goes through and the price is taken.
        assertTrue(model.canAfford(price));
        assertTrue(model.spendDiamonds(price));
        assertEquals(5, (int) model.getDiamondCount().getValue());
        // Too few: nothing is spent (the dialog tells the user).
        assertFalse(model.canAfford(price));
        assertFalse(model.spendDiamonds(price));
        // A second model reads the same 5, so the count is kept outside the first instance.
        assertEquals(5, (int) new DiamondViewModel(app).getDiamondCount().getValue());
    }
}
