/*
 * Holds an activity, a list view and a contact list, so that running it later passes all three to
 * ContactActivity_.showContacts.
 */
package com.obbedex.ui.main;

import com.zenvemex.ui.components.SimpleHeaderListView;

import java.util.List;

class ListUpdateRunnable implements Runnable {
  final ContactActivity_ activity;
  final List list;
  final SimpleHeaderListView view;

  ListUpdateRunnable(ContactActivity_ activity, SimpleHeaderListView view, List list) {
    this.activity = activity;
    this.view = view;
    this.list = list;
  }

  public void run() {
    ContactActivity_.showContacts(this.activity, this.view, this.list);
  }
}
