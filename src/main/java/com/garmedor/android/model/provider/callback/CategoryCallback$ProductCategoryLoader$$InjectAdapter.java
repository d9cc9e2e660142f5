/*
 * Lets Dagger's linker build CategoryCallback.ProductCategoryLoader. Constructor arguments come
 * from the Context, ContentResolver, Long and WishlistContentProvider bindings, and
 * UriTargetLoader's members are then injected through a separate members binding. attach resolves
 * every binding by key and must run before get. getDependencies lists the four constructor
 * bindings as dependencies of get and the supertype binding as a members-injection dependency. get
 * constructs the loader and then calls injectMembers, which hands the new object to the supertype
 * binding.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.model.provider.UriTargetLoader;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unused")
public final class CategoryCallback$ProductCategoryLoader$$InjectAdapter extends Binding<CategoryCallback.ProductCategoryLoader> {
    private Binding<Context> pContext;
    private Binding<ContentResolver> pResolver;
    private Binding<Long> showId;
    private Binding<WishlistContentProvider> wishlistContent;
    private Binding<UriTargetLoader> supertype;

    public CategoryCallback$ProductCategoryLoader$$InjectAdapter() {
        super("com.garmedor.android.model.provider.callback.CategoryCallback$ProductCategoryLoader", "members/com.garmedor.android.model.provider.callback.CategoryCallback$ProductCategoryLoader", false, CategoryCallback.ProductCategoryLoader.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", CategoryCallback.ProductCategoryLoader.class, getClass().getClassLoader());
        pResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", CategoryCallback.ProductCategoryLoader.class, getClass().getClassLoader());
        // Bound by the plain java.lang.Long key, so whatever Long the graph provides becomes the
        // show id; get unboxes it for a long parameter, so a null Long throws
        // NullPointerException.
        showId = (Binding<Long>) linker.requestBinding("java.lang.Long", CategoryCallback.ProductCategoryLoader.class, getClass().getClassLoader());
        wishlistContent = (Binding<WishlistContentProvider>) linker.requestBinding("com.garmedor.android.data.WishlistContentProvider", CategoryCallback.ProductCategoryLoader.class, getClass().getClassLoader());
        // The members/ key asks only for field and method injection of UriTargetLoader, not for a
        // way to construct it.
        supertype = (Binding<UriTargetLoader>) linker.requestBinding("members/com.garmedor.android.model.provider.UriTargetLoader", CategoryCallback.ProductCategoryLoader.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
        getBindings.add(pResolver);
        getBindings.add(showId);
        getBindings.add(wishlistContent);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CategoryCallback.ProductCategoryLoader get() {
        CategoryCallback.ProductCategoryLoader result = new CategoryCallback.ProductCategoryLoader(pContext.get(), pResolver.get(), showId.get(), wishlistContent.get());
        // Members are injected after construction, so UriTargetLoader's injected fields are still
        // unset while the constructor runs.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CategoryCallback.ProductCategoryLoader object) {
        supertype.injectMembers(object);
    }
}
