/*
 * Checks FlowLayout's wrapping with three 100×40 children in a layout 250 px wide.
 */
package com.dorverel.app.lib_common_ui.customView;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.dorverel.app.lib_base.util.DimensionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void wrapsChildrenThatDoNotFitOntoANewRow() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            View chip = new View(RuntimeEnvironment.getApplication());
            chip.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
            flow.addView(chip);
        }
        int gap = DimensionUtil.dp2px(10);
        flow.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        // With gap g, the first row fits child 0 at 0 and child 1 at 100 + g. Child 2 would end at
        // 300 + 2g, past 250, so it wraps.
        assertEquals(100 + gap, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(40 + gap, flow.getChildAt(2).getTop());
        // Two rows plus one gap: 40 + g + 40.
        assertEquals(80 + gap, flow.getMeasuredHeight());
    }
}
