/*
 * Drives the notifications screen, the transport details and the bus notifications under
 * Robolectric against the rule's school server, each flow starting from the login and a child
 * picked in the child list. tab() selects a notification tab and polls until the page of that type
 * is on screen. transport() opens the transport module from the home menu. It is shared by the
 * details test and the tracking test, which first moves the pickup and drop times on the server.
 */
package com.dalbenia.incarnationsmontessori.activity;

import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.childList;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.home;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.login;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.next;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.pick;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.tappable;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.text;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.toolbarItem;
import static com.dalbenia.incarnationsmontessori.activity.ProfilesAndHomeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.SchoolServerRule;
import com.dalbenia.incarnationsmontessori.fragment.NotificationCommonFragement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Jobs of the notifications and the transport, from the login on: the notification tabs, the
 * transport details and the bus's GPS notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndTransportTest {
    /**
     * A new school server for each test, so the tracking test's changes to TransportAssignments
     * stay within that test.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /** What the notification tab at this position shows, once its page is built. */
    static String tab(NotificationsActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
        // A one-slot array carries the text out of the lambda, because a lambda may only read
        // effectively final locals.
        String[] shown = new String[1];
        until(() -> {
            // The pager keeps neighbouring pages alive, so a page counts only when it is on screen
            // and its TYPE argument fits the position: GENERAL for 0, ATTENDANCE for 1, TRANSPORT
            // for 2.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof NotificationCommonFragement && f.getView() != null && f.getView().isShown()
                        && f.getArguments().getString("TYPE").equals(new String[] {"GENERAL", "ATTENDANCE", "TRANSPORT"}[position])) {
                    shown[0] = text(f.getView());
                }
            }
            // The condition holds once a matching page has given its text.
            return shown[0] != null;
        });
        return shown[0];
    }

    // ------------------------------------------------------------------ notifications

    @Test
    public void theNotificationTabs() {
        // Child 1 of the list is picked before the home screen opens.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 1), "Home");
        // The notifications toolbar item gives the intent the screen is built from.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class,
                toolbarItem(home, R.id.notifications)).setup().get();
        // The tabs are read only after the pager has an adapter, because its pages do not exist
        // before that.
        until(() -> screen.viewPager.getAdapter() != null);

        String general = tab(screen, 0);
        // General notifications show a type heading, the text, then the date and time.
        assertTrue(general, general.contains("Event\nScience fair on 6 December in the school hall.\n25 Nov 2024 02:30 PM"));
        String attendance = tab(screen, 1);
        assertTrue(attendance, attendance.contains("Rohan Fernandes was marked late on 3 Dec 2024."));
        // Attendance notifications carry no type heading line, unlike the general ones.
        assertTrue(attendance, !attendance.contains("Attendance\n"));
        assertTrue(tab(screen, 2).contains("The Route 2 bus is running 10 minutes late."));
        // Notifications are requested with the user id 502.
        assertEquals("502", school.server.calls("Get_StudentNotifications").get(0).get("UserID"));
    }

    // ------------------------------------------------------------------ transport details

    /** Maya's transport details, opened from the home menu. */
    static NavigationActivity transport() {
        // Picks child 0 here, while the notification tests pick child 1.
        NavigationActivity home = home(pick(childList(login("maya.f", "Maya@123")), 0), "Home");
        tappable(home.findViewById(R.id.content_navigation), "Transport").performClick();
        // The Transport entry starts a new navigation screen for the transportinfo module, which
        // is built from the started intent.
        NavigationActivity module = home(next(home), "transportinfo");
        // Waits until the details layout is on screen before its text is read.
        until(() -> module.findViewById(R.id.ll_transport_info).isShown());
        return module;
    }

    @Test
    public void theTransportDetailsFromTheHomeMenu() {
        NavigationActivity module = transport();
        View screen = module.findViewById(R.id.content_navigation);

        String shown = text(screen);
        // Labels and values are joined by two spaces; the two bare numbers appear without labels.
        for (String expected : new String[] {"Pickup Details", "Pickup Time:  07:30", "Route Name:  Route 2 - Lake View",
                "Pickup Address:  14 Lake View Road", "Bus No:  KA-01-F-2020", "Incharge Number:  9876501002",
                "9876502001", "9876502002", "Drop Details", "Drop Time:  12:45"}) {
            assertTrue(shown, shown.contains(expected));
        }
        assertEquals("Transport", module.getTitle().toString());
    }

    // ------------------------------------------------------------------ GPS notifications

    @Test
    public void aTransportNotificationOpensTheBusNotificationsAfterThePick() {
        // The login comes first. The splash screen, given Type Transport as a notification would
        // give it, then leads to the child list, and picking child 1 yields the bus notifications
        // screen instead of home.
        login("maya.f", "Maya@123");
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("Type", "Transport");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        Intent opened = pick(childList(next(splash)), 1);
        assertEquals(TransportNotificationsActivity.class.getName(), opened.getComponent().getClassName());

        TransportNotificationsActivity screen = Robolectric.buildActivity(TransportNotificationsActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.lst_notification);
        // Two notifications, the newest first, each giving its text, then its date and time.
        until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("The Route 2 bus reached the Lake View stop.\n02 Dec 2024 04:05 PM\n"
                + "The Route 2 bus has left school.\n02 Dec 2024 03:40 PM\n", text(list));
    }

    // ------------------------------------------------------------------ rules

    /** A leg's bus can be tracked from 3 hours before its time to 4 hours after it. */
    @Test
    public void theBusCanBeTrackedOnlyNearTheLegsTime() throws Exception {
        // The pickup time becomes now, which is inside the window, so it can be tracked. The drop
        // time becomes now plus 5 hours, more than the 3-hour lead, so only the untrack text shows
        // for the drop.
        DateTimeFormatter time = DateTimeFormatter.ofPattern("HH:mm");
        school.row("TransportAssignments", "AssignID", "1").addProperty("BusPickupTime", LocalTime.now().format(time));
        school.row("TransportAssignments", "AssignID", "2").addProperty("BusDropTime", LocalTime.now().plusHours(5).format(time));
        NavigationActivity module = transport();
        assertTrue(module.findViewById(R.id.txv_drop_untrack).isShown());
        assertFalse(module.findViewById(R.id.txv_drop_track).isShown());

        // The pickup track link opens the route's tracking page from the server's files.
        assertTrue(module.findViewById(R.id.txv_pickup_track).isShown());
        module.findViewById(R.id.txv_pickup_track).performClick();
        assertEquals(school.server.baseUrl() + "/files/track/route-2.html", next(module).getDataString());
    }
}
