/*
 * Opens the rules page in the in-app web view by navigating along action_to_url_web_view with a
 * Bundle holding TITLE and URL.
 */
package pl.ixderia.app.ui.other;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import pl.ixderia.app.R;

final class AboutRulesClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutRulesClickListener(AboutFragment aboutFragment) {
        fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle streams = new Bundle();
        // Both strings come from resources through requireContext, which throws
        // IllegalStateException if the fragment is not attached when the click arrives.
        streams.putString("TITLE", fragment.requireContext().getString(R.string.about_rules));
        streams.putString("URL", fragment.requireContext().getString(R.string.app_rules_address));
        NavHostFragment.findNavController(fragment).navigate(R.id.action_to_url_web_view, streams);
    }
}
