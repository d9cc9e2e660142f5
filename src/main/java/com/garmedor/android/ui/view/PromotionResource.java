/*
 * Maps a promotion star state and the online flag to a drawable resource id. Unmatched states fall
 * back to the info icon online and the offline cart icon offline.
 */
package com.garmedor.android.ui.view;

import com.garmedor.android.R;
import com.garmedor.android.view.PromotionStar;

public class PromotionResource {
  public static int getResource(PromotionStar star, boolean online) {
    int icon = R.drawable.ico_promo_star_info;
    switch (star) {
      case AllClaimed:
        icon = R.drawable.ico_promo_star_claimed;
        break;

      case NoPromotions:
        // Online keeps the initial info icon; offline, for example NoPromotions with online false,
        // yields the offline cart icon.
        icon = online ? icon : R.drawable.ico_promo_star_offline_cart;

        break;

      case PromotionsOutStanding:
        icon = online ? R.drawable.ico_promo_star_eligible : R.drawable.ico_promo_star_offline_eligible;
        break;

      case NotEligible:
        icon = online ? R.drawable.ico_promo_star_off : R.drawable.ico_promo_star_offline;
        break;

      default:
        icon = online ? R.drawable.ico_promo_star_info : R.drawable.ico_promo_star_offline_cart;
        break;
    }

    return icon;
  }
}
