/*
 * Checks AreaActivity's unit conversion, its back handling and its list rows. Tests pick a unit in
 * spin_d, change edt_txt or press submit, and then read the rendered rows back as "name value"
 * strings.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {

    /**
     * Reads only the rows currently attached to the list after Ui.layout, joining each row's
     * unit_name and unit_value text, so rows scrolled out of view are left out.
     */
    static List<String> rows(RecyclerView list) {
        Ui.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.unit_name)).getText() + "" + ((TextView) row.findViewById(R.id.unit_value)).getText());
        }
        return rows;
    }

    @Test
    public void convertsOneHectareIntoEveryUnitAndClosesWithoutAnAd() {
        AreaActivity activity = Robolectric.buildActivity(AreaActivity.class).setup().get();
        activity.spin_d.setSelection(2);
        Ui.idle();

        // With the amount field untouched, picking index 2 (Hectare) converts one hectare into all
        // seven units, in this order.
        assertEquals(Arrays.asList("Acre : 2.47105", "Guntha : 98.84215", "Hectare : 1.00000",
                "Sq. Meter : 10000.00000", "Sq. Feet : 107639.15051", "Sq. Yard : 11959.90561",
                "Sq. Inch : 15500031.00006"), rows(activity.recyclerList));

        activity.edt_txt.setText("2");
        activity.spin_d.setSelection(0);
        Ui.click(activity.btn_submit);
        // 2 acres is 80 guntha, and 2 × 98.84215 / 2.47105 = 80.0000728, so the five-decimal
        // result shows 80.00007.
        assertEquals("Guntha : 80.00007", rows(activity.recyclerList).get(1));

        // The ads never fill, so back closes the screen at once.
        activity.onBackPressed();
        Ui.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoneDecimalPointConvertsAsZeroOnAUnitChangeAndOnSubmit() {
        AreaActivity activity = Robolectric.buildActivity(AreaActivity.class).setup().get();
        activity.edt_txt.setText(".");
        activity.spin_d.setSelection(2);
        Ui.idle();
        // A lone "." in edt_txt converts as zero instead of failing to parse, whether a unit is
        // picked or submit is pressed.
        assertEquals("Acre : 0.00000", rows(activity.recyclerList).get(0));
        Ui.click(activity.btn_submit);
        assertEquals("Guntha : 0.00000", rows(activity.recyclerList).get(1));
    }

    @Test
    public void onlyTheLastRowLacksADividerAfterScrolling() {
        AreaActivity activity = Robolectric.buildActivity(AreaActivity.class).setup().get();
        RecyclerView list = activity.recyclerList;
        // A short screen: rows leave at the bottom while scrolling up and are reused above.
        Ui.layout(list, 150);
        // Scrolling 1000 down and then 20 × 50 back up moves rows through the recycler, so rows
        // that earlier showed the last unit get rebound to other positions.
        list.scrollBy(0, 1000);
        for (int step = 0; step < 20; step++) list.scrollBy(0, -50);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Position 6 is the seventh and last unit; a reused row must get its divider back
            // whenever it shows any earlier position.
            boolean last = list.getChildAdapterPosition(row) == 6;
            assertEquals(last ? View.GONE : View.VISIBLE, row.findViewById(R.id.divider).getVisibility());
        }
    }
}
