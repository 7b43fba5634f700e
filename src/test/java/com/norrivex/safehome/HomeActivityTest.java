/*
 * Runs the home screen against an empty store and checks that the add item starts the add screen.
 * It then adds two appliances and resumes the screen so it reloads. Rows must read the name, two
 * spaces and the time, and tapping the second row must start the view screen with an intent that
 * opens Oven with its Daily repeat.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivex.safehome.add.appliance.AddApplianceActivity;
import com.norrivex.safehome.home.HomeActivity;
import com.norrivex.safehome.view.appliance.ViewApplianceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheAppliancesAndLeadsToAddingAndViewing() {
        Phone.setUp();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView list = home.findViewById(R.id.applianceList);
        // Nothing is stored yet, so the list starts with no rows.
        assertEquals(0, list.getCount());

        shadowOf(home).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddApplianceActivity.class.getName(), add.getComponent().getClassName());
        Phone.add("Kettle", 7, 0, 0, false);
        Phone.add("Oven", 18, 30, 1, false);
        // Pausing and resuming reruns onResume, which reloads the list with the two new rows.
        controller.pause().resume();

        assertEquals(2, list.getCount());
        assertEquals("Kettle  07:00", list.getItemAtPosition(0));
        assertEquals("Oven  18:30", list.getItemAtPosition(1));
        // Position 1 routes the tap to the second row, Oven, whose id goes into the started
        // intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewApplianceActivity.class.getName(), view.getComponent().getClassName());
        // Starting the view screen with that same intent shows that it finds Oven by the id extra.
        ViewApplianceActivity screen = Robolectric.buildActivity(ViewApplianceActivity.class, view).setup().get();
        assertEquals("Oven", ((TextView) screen.findViewById(R.id.nameInput)).getText().toString());
        assertEquals("Daily", ((TextView) screen.findViewById(R.id.repeat)).getText().toString());
    }
}
