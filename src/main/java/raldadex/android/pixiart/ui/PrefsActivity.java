package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.ViewConfiguration;

import com.ixnotro.MoreAppsListActivity;

import raldadex.android.pixiart.R;

/**
 * Hosts the preference screen by putting PrefFragment in the activity's content area, so the
 * activity has no layout of its own.
 */
public class PrefsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // replace rather than add, so a fragment restored after recreation is swapped out and only
        // one copy ever shows.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefFragment()).commit();
    }

    /**
     * Wires preferences from R.xml.prefs to their actions; where a null check exists, a preference
     * absent from the XML is simply skipped.
     */
    public static class PrefFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.prefs);

            final Activity _activity = getActivity();

            // change menu icon preference depending on if device has permenent menu key
            Preference _menuPrefs = findPreference(getString(R.string.prefs_ui_misc_menuicon_key));
            if (_menuPrefs != null) {
                // Disabled rather than removed, so the option stays listed but can't be changed on
                // devices without a hardware menu key.
                if (!ViewConfiguration.get(_activity).hasPermanentMenuKey()) {
                    _menuPrefs.setEnabled(false);
                }
            }

            Preference _rate = findPreference(getString(R.string.prefs_ui_misc_rate_key));

            String[] subactions = new String[]{
                Intent.ACTION_VIEW
            };
            // One intent per entry in subactions; only the first is handed to the chooser.
            Intent[] intents = new Intent[subactions.length];
            for (int i = 0; i < subactions.length; i++) {
                intents[i] = new Intent(subactions[i], Uri.parse(getString(R.string.market_link)));
            }
            // Wrapping in a chooser makes the system ask which app opens the link each time
            // instead of using a default.
            _rate.setIntent(Intent.createChooser(intents[0], "Market"));

            // set up help preferences to load up help activity
            Preference _helpPrefs = findPreference(getString(R.string.prefs_ui_misc_help_key));
            if (_helpPrefs != null) {
                _helpPrefs.setIntent(new Intent(_activity, HelpActivity.class));
            }
            // set up more apps preferences to load up publishers remote apps activity
            Preference _moreAppsPrefs = findPreference(getString(R.string.prefs_ui_misc_moreapps_key));

            if (_moreAppsPrefs != null) {
                _moreAppsPrefs.setIntent(new Intent(_activity, MoreAppsListActivity.class));

            }

            // set up email developer intent call
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the send targets to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            String email = getString(R.string.dev_email);
            // EXTRA_EMAIL expects a String array, even for a single recipient.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                email
            }); // given email address
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)); // default (placeholder) subject
            // set up email developer preferences to responsible call for email intent
            Preference _emailDevPrefs = findPreference(getString(R.string.prefs_ui_misc_maildev_key));
            if (_emailDevPrefs != null) {
                _emailDevPrefs.setIntent(emailIntent);
            }
            // set up email translation intent call
            final Intent emailTranslationIntent = new Intent(Intent.ACTION_SEND);
            emailTranslationIntent.setType("message/rfc822");
            emailTranslationIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                email
            }); // given email address
            // Subject is the app name, " - ", then the translation preference title.
            emailTranslationIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + getString(R.string.prefs_ui_misc_translation_title)); // default (placeholder) subject
            // set up translation submission preferences to responsible call for email intent
            Preference _translationPrefs = findPreference(getString(R.string.prefs_ui_misc_translation_key));
            if (_translationPrefs != null) {
                _translationPrefs.setIntent(emailTranslationIntent);
            }

            // take the custom version preference and set its summary to the version of the app
            Preference _version = findPreference(getString(R.string.prefs_ui_misc_version_key));
            try {
                PackageInfo pInfo;

                // Flags of 0 request no extra package data; only versionName is read.
                pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);

                if(pInfo != null) {
                    _version.setSummary(pInfo.versionName);
                }

            } catch (PackageManager.NameNotFoundException e) {
                // On NameNotFoundException the version summary is left as defined in the XML.
                e.printStackTrace();
            }

        }
    }
}
