/*
 * A single-test class used as a launcher. Its output is the screen's texts, each parent's before
 * its children's, for reading by eye rather than for asserting.
 */
package com.zenveNia;

import com.zenveNia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        MainActivity activity = Session.startWallet(Session.PASSWORD);
        System.out.println("---- " + activity.getClass().getSimpleName() + " shows ----");
        // The decor view is the window's root, so the action bar's texts are printed along with
        // the content's.
        Session.shownTexts(activity.getWindow().getDecorView()).forEach(System.out::println);
    }
}
