/*
 * Delivers ProductCategory entries as a ProductProvider.ProductEvent, optionally tagged with a
 * wishlist id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.model.ProductCategory;

public class ProductCategoryEvent implements ProductProvider.ProductEvent {
   public ProductCategoryEvent(ProductCategory[] pCategories)
   {
      this.categories = pCategories;
   }
   public ProductCategoryEvent(ProductCategory[] pCategories, String wishlistId)
   {
      this.categories = pCategories;
      this.wishlistId = wishlistId;
   }

   public ProductCategory[] categories;

   /**
    * Stays null when the one-argument constructor is used.
    */
   public String wishlistId = null;
}
