/*
 * Binds an already-inflated search-results section to typed fields for its title, result list,
 * header, show-more control and request message. bind looks up each child by ID in a fixed order
 * inside a labeled block, and any miss breaks out of that block. After a miss, the last assigned
 * ID is turned into its resource name for the exception. Only when all five children are found
 * does bind cast the root to LinearLayout and build the binding.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.sg.R;

public final class CrFragmentSearchResultsShortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final RelativeLayout sectionHeader;

  @NonNull
  public final TextView showMoreButton;

  @NonNull
  public final TextView requestMessage;

  public CrFragmentSearchResultsShortBinding(@NonNull LinearLayout root, @NonNull TextView listTitle,
      @NonNull RecyclerView resultsList, @NonNull RelativeLayout sectionHeader,
      @NonNull TextView showMoreButton, @NonNull TextView requestMessage) {
    this.root = root;
    this.listTitle = listTitle;
    this.resultsList = resultsList;
    this.sectionHeader = sectionHeader;
    this.showMoreButton = showMoreButton;
    this.requestMessage = requestMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The view passed in must be the section's LinearLayout root itself, not a parent, because it is
   * cast directly while its children are searched beneath it.
   */
  @NonNull
  public static CrFragmentSearchResultsShortBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and lands at the throw with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // The field resultsList is found under R.id.resultsShortList, and showMoreButton below under
      // R.id.showMoreResults.
      id = R.id.resultsShortList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.showMoreResults;
      TextView showMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }

      id = R.id.tvRequestMessage;
      TextView requestMessage = ViewBindings.findChildViewById(rootView, id);
      if (requestMessage == null) {
        break missingId;
      }

      return new CrFragmentSearchResultsShortBinding((LinearLayout) rootView, listTitle, resultsList,
          sectionHeader, showMoreButton, requestMessage);
    }
    // For example, if sectionHeader is absent, id equals R.id.sectionHeader here and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
