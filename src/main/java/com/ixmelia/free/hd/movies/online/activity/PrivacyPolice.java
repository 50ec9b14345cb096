package com.ixmelia.free.hd.movies.online.activity;

import com.ixmelia.free.hd.movies.online.R;

/**
 * Shows the privacy policy under its title.
 */
public class PrivacyPolice extends AboutUs {

    @Override
    protected int title() {
        return R.string.privacy_policy;
    }

    @Override
    protected int text() {
        return R.string.privacy_policy_text;
    }
}
