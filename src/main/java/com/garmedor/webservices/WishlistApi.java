/*
 * Wish list calls: find list ids by email, read one list's contents, and associate a list with a
 * show or remove a show's link. The associate call sends its first argument under the wishlistId
 * query name and its second as showId.
 */
package com.garmedor.webservices;

import com.garmedor.webservices.model.WishListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WishlistApi {
    @POST("mobile/wishlist/associate")
    Call<Void> associate(
            @Query("wishlistId") String associatedEmail,
            @Query("showId") String showUUID
    );

    @GET("/mobile/wishlist/find")
    Call<List<String>> fetchLists(@Query("email") String email);

    @GET("/mobile/wishlist/contents")
    Call<WishListData> fetchContents(@Query("wishlistId") String wishListId);

    @POST("mobile/wishlist/remove")
    Call<Void> remove(@Query("showId") String showId);
}
