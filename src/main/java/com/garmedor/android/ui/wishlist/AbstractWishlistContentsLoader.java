/*
 * Subclasses implement requestWishlist, and the loader keeps a single provider for them to answer.
 * The nested resolver builds a WishlistInfo from two stored tables: it reads the metadata row
 * first and returns null when there is none, then collects the product uids in cursor order.
 */
package com.garmedor.android.ui.wishlist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.garmedor.android.logic.wishlist.WishlistInfo;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.entity.WishlistMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for loaders that read a stored wishlist and report it to one registered provider.
 */
public abstract class AbstractWishlistContentsLoader {
	protected Context context;
	/**
	 * Null until register is called, and null again after that same provider unregisters.
	 */
	protected AndroidWishlistContentProvider provider;

	public AbstractWishlistContentsLoader(Context context) {
		this.context = context;
	}

	public void register(AndroidWishlistContentProvider provider) {
		this.provider = provider;
	}

	public void unregister(AndroidWishlistContentProvider provider) {
		// Compared by reference, so a provider that was already replaced cannot clear the newer
		// one.
		if (this.provider == provider) {
			this.provider = null;
		}
	}

	public abstract void requestWishlist(String wishlistId);

	/**
	 * Reads a wishlist's name and type from WishlistMetaData and its product uids from
	 * WishlistContents.
	 */
	public static class WishlistContentsResolver {

		private ContentResolver resolver;

		public static WishlistContentsResolver get(ContentResolver contentResolver) {
			WishlistContentsResolver resolver = new WishlistContentsResolver();
			resolver.resolver = contentResolver;
			return resolver;
		}

		/**
		 * Null when no metadata row is stored for the id. The type column holds the WishlistType
		 * ordinal.
		 */
		public WishlistInfo getInfo(String wishlistId) {
			WishlistInfo.Builder builder = WishlistInfo.builder().setId(wishlistId);
			Cursor metaData = WishlistMetaData.Resolver.get(resolver).query(wishlistId);
			if (metaData == null) {
				return null;
			}
			try {
				if (!metaData.moveToFirst()) {
					return null;
				}
				builder.setName(metaData.getString(metaData.getColumnIndex(WishlistMetaData.Cols.Name.getColumnName())));
				// The stored int indexes WishlistType.values(): 0 gives the first constant, and a
				// value past the last ordinal throws ArrayIndexOutOfBoundsException.
				builder.setType(WishlistType.values()[metaData.getInt(metaData.getColumnIndex(WishlistMetaData.Cols.Type.getColumnName()))]);
			} finally {
				// Closed in finally, so the early null return for an empty cursor closes it too.
				metaData.close();
			}
			List<String> productUids = new ArrayList<String>();
			Cursor contents = WishlistContents.Resolver.get(resolver).query(wishlistId);
			// A null contents cursor is not treated as a failure: the info is built with an empty
			// uid list.
			if (contents != null) {
				try {
					while (contents.moveToNext()) {
						productUids.add(contents.getString(contents.getColumnIndex(WishlistContents.Cols.ProductId.getColumnName())));
					}
				} finally {
					contents.close();
				}
			}
			return builder.setProductUids(productUids).build();
		}
	}
}
