/*
 * Callbacks for the details, share and refer actions on a single offer.
 */
package com.tordetor.android.adapter;

import com.tordetor.android.model.Offer;

public interface OfferActionListener {
  void onOfferDetailsClicked(Offer offer);
  void onOfferShareClicked(Offer offer);
  void onOfferReferClicked(Offer offer);
}
