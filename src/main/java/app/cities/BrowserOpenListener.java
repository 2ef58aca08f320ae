/*
 * Click listener that sends the fragment to BrowserActivity with the website URL from its stored
 * configuration. On each click it builds a Bundle with key "url" set to getUrlWebsite() and passes
 * it, together with BrowserActivity.class, to the fragment's startImplicitActivity.
 */
package app.cities;

import android.os.Bundle;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

public final class BrowserOpenListener implements View.OnClickListener {
    public final HomeMenuFragment fragment;
    public final int mode;

    public BrowserOpenListener(HomeMenuFragment homeMenuFragment, int mode) {
        this.mode = mode;
        this.fragment = homeMenuFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches build the same bundle, so mode does not change the result. The URL is read
        // at click time, so configuration changes made after construction are picked up.
        switch (this.mode) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("url", this.fragment.getAppPreferenceHelper().getConfiguration().getUrlWebsite());
                this.fragment.startImplicitActivity(bundle, BrowserActivity.class);
                break;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", this.fragment.getAppPreferenceHelper().getConfiguration().getUrlWebsite());
                this.fragment.startImplicitActivity(bundle2, BrowserActivity.class);
                break;
        }
    }
}
