/*
 * Hosts either the wallet or the AePS screen in the activity's content view, chosen once from the
 * EXTRA_AEPS flag of the starting intent. On the wallet, the options menu gets an AePS item that
 * starts a fresh MainActivity with the flag set. The AePS screen therefore sits on top of the
 * wallet in the back stack, and finishing it returns there. The public page methods open
 * WebViewActivity with a Frag_Type extra that selects the portal page.
 */
package com.zenveNia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenveNia.B2C_fragment.MyWalletFragment_B2C;
import com.zenveNia.fragment.Aeps_Bankit_Fragment;

/**
 * The launcher: shows the wallet. Started again with EXTRA_AEPS it shows the AePS screen, which
 * closes back to the wallet.
 */
public class MainActivity extends AppCompatActivity {
    public static final String EXTRA_AEPS = "AePS";
    private static final int MENU_AEPS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start. After recreation the fragment manager has already restored
        // the shown fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getBooleanExtra(EXTRA_AEPS, false)
                    ? new Aeps_Bankit_Fragment() : MyWalletFragment_B2C.Companion.newInstance();
            // commitNow puts the fragment in place before onCreate returns, so onCreateOptionsMenu
            // can find it by the content id.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The AePS screen builds its own menu, so the wallet's AePS item appears only while the
        // wallet is shown.
        if (fragment instanceof Aeps_Bankit_Fragment) {
            return ((Aeps_Bankit_Fragment) fragment).onCreateOptionsMenu(menu);
        }
        menu.add(Menu.NONE, MENU_AEPS, Menu.NONE, "AePS").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_AEPS) {
            // This starts a new instance rather than swapping fragments, so Back on the AePS
            // screen returns to the wallet.
            startActivity(new Intent(this, MainActivity.class).putExtra(EXTRA_AEPS, true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void fundRequestIntent(int fragnum) {
        CallIntentWebView3(fragnum);
    }

    public void RaiseDisputeIntent(int fragnum) {
        CallIntentWebView3(fragnum);
    }

    /**
     * Every page request ends here. fragnum becomes the Frag_Type extra that WebViewActivity
     * reads; for example, 107 opens the page titled My Fund Request.
     */
    public void CallIntentWebView3(int fragnum) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Frag_Type", fragnum);
        startActivity(intent);
    }
}
