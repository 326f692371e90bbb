/*
 * Declares lookups for the action bar view and home button, plus highlighting an action item by
 * id.
 */
package com.mivivio.nigerianews.Tutorial;

import android.view.View;
import android.view.ViewParent;

 interface Reflector {

    enum ActionBarType {
        STANDARD, APP_COMPAT, ACTIONBAR_SHERLOCK
    }

    ViewParent getActionBarView();

    View getHomeButton();

    void showcaseActionItem(int actionItemId);

}
