/*
 * Robolectric tests of the wallet screen, which MainActivity shows by default, against the portal
 * that Session starts. They check the balances shown after sign-in, the portal's refusal message
 * for a wrong password, and that each card opens WebViewActivity with its page type and title.
 */
package com.zenveNia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenveNia.activity.MainActivity;
import com.zenveNia.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void startShowsWalletBalanceAndLockedBalanceFromPortal() throws Exception {
        MainActivity activity = Session.startWallet(Session.PASSWORD);

        // The wallet balance is AppController's seeded value behind a rupee sign. The locked
        // balance is what the portal answered.
        assertEquals("₹1250.50", ((TextView) activity.findViewById(R.id.walletBalanceTv)).getText().toString());
        assertEquals("₹250.00", ((TextView) activity.findViewById(R.id.locakedBalanceTv)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsPortalMessageInSnackbar() throws Exception {
        Session.seed("wrong");
        // Built directly rather than with startWallet, because startWallet would fail waiting for
        // a locked balance that a refused sign-in never fills.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Invalid LoginID or LoginPassword", Session.awaitSnackbar(activity));
        // On refusal, the locked balance field stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.locakedBalanceTv)).getText().toString());
    }

    @Test
    public void cardsOpenTheirPortalPages() throws Exception {
        Session.seed(Session.PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays run in parallel: card i should start WebViewActivity with types[i] and
        // show titles[i].
        int[] cards = {R.id.my_fund_requestCard, R.id.Raise_dispute_card, R.id.add_fund_gateway_requestCard};
        int[] types = {107, 111, 166};
        String[] titles = {"My Fund Request", "Raise Dispute", "Add Money via Gateway"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // Each tap's intent is taken off the queue here, so the next round reads the next
            // card's intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("Frag_Type", 0));
            assertEquals(titles[i], Robolectric.buildActivity(WebViewActivity.class, started).setup().get().getTitle());
        }
    }
}
