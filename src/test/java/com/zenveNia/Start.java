package com.zenveNia;

import android.widget.TextView;

import com.zenveNia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the app's host here runs it: the portal stand-in, a signed-in session, then
 * MainActivity built and shown; prints each text the screen shows. Run by the README's start
 * command; a plain test run leaves it out (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView locked = activity.findViewById(R.id.locakedBalanceTv);
        Session.await(() -> locked.length() > 0);
        System.out.println("---- " + activity.getClass().getSimpleName() + " shows ----");
        Session.shownTexts(activity.getWindow().getDecorView()).forEach(System.out::println);
    }
}
