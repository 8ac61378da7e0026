/*
 * Keeps CommunicationActivity's tab row in step with swipes: page 0 checks tabs_message and page 1
 * checks tabs_contact. Any other position leaves the checked tab unchanged.
 */
package com.bm.ui.communication;

import android.support.v4.view.ViewPager;

import com.example.zenvemex.R;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final CommunicationActivity host;

    TabPageChangeListener(CommunicationActivity host)
    {
        this.host = host;
    }

    public void onPageSelected(int pagePosition)
    {
        switch (pagePosition) {
            case 0:
                this.host.tabGroup.check(R.id.tabs_message);
                break;
            case 1:
                this.host.tabGroup.check(R.id.tabs_contact);
        }
    }
}
