/*
 * Delivers a product list as a ProductProvider.ProductEvent and nests the Request that asks for
 * products by search text, category, show and guest.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;

import java.util.List;

public class ProductUpdate implements ProductProvider.ProductEvent {
   public ProductUpdate(List<Product> pProducts)
   {
      mProducts = pProducts;
   }

   public List<Product> mProducts;

   public static class Request implements ProductProvider.ProductRequest {
      /**
       * Leaves search and categoryID null and both ids 0.
       */
      public Request()
      {
      }

      public Request(String pSearch, ProductCategory.ID pID, long pShowID, long pGuestId)
      {
         categoryID = pID;
         search = pSearch;
         showID = pShowID;
         guestID = pGuestId;
      }
      public String search = null;

      public ProductCategory.ID categoryID = null;

      public long showID;

      public long guestID;
   }
}
