/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.garmedor.android.data.event.request;

public class SyncRequest
{
}
