/*
 * Keeps one local table in step with a REST server through the app's content provider. process
 * runs the base class work and then drains the PendingWork rows queued for this table, while
 * doProcessing pulls the whole list with a GET through batchUpdate. Each queued row is marked as
 * syncing, sent with the HTTP method that matches its work type, and answered by one of the inner
 * handlers. Those handlers clear or keep the sync flag, record an error message, delete the local
 * row, or queue follow-up PendingWork rows. The handlers use the enclosing instance's table, model
 * and resolver, and GetListHandler reads the startTime that batchUpdate sets; subclasses supply
 * the table, the entity descriptor and one endpoint URI per operation.
 */
package com.garmedor.android.model.net;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.entity.PendingWork;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestProcessor extends Processor {
	public static final String PARAM_MODIFIEDAFTER = "modifiedAfter";
	private static final String TAG = "RestProcessor";
	
	/**
	 * Looked up by table name to get the entity descriptor that parses JSON responses, and by
	 * PostHandler to find the id column.
	 */
	private final ModelDescriptor model;
	public RestProcessor(Context context, WebServices webservice, ModelDescriptor model, ProcessorScheduler scheduler) {
		super(context, webservice, scheduler);
		this.model = model;
	}
	protected ModelDescriptor getModel() {
		return model;
	}
	public abstract EntityDescriptor getEntity();
	
	/**
	 * Queries the single row addressed by uid for its lastModDate and returns 0 when the cursor is
	 * null or empty. GetHandler therefore treats any positive server timestamp as newer for a row
	 * that is missing locally.
	 */
	protected long getLocalLastModDate(long uid) {
		Uri uri = ModelDescriptor.getLocalUri(getTable(), uid);
		Cursor cursor = getContext().getContentResolver().query(uri, new String[] {"lastModDate"}, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			Utils.closeQuietly(cursor);
		}
		return 0;
	}
	/**
	 * Reads the server timestamp from the row that the entity descriptor parsed out of the
	 * response.
	 */
	protected long getServerLastModDate(ContentValues row) {
		long modDate = row.getAsLong("lastModDate");
		return modDate;
	}
	protected abstract String getTable();
	protected abstract Uri uriForGet(long uid);
	protected abstract Uri uriForBatch();
	protected abstract Uri uriForDelete(long uid);
	protected abstract Uri uriForPut(long uid);
	protected abstract Uri uriForPost();
	/**
	 * Shared between batchUpdate, which sets it, and GetListHandler, which logs the milliseconds
	 * from the start of the request until the first data arrives.
	 */
	private long startTime;
	@Override
	public void process() throws RestService.UserAlert, RetryException,
			WebServices.AuthenticationException {
		// Pending work runs only after the base class processing returns, so an exception thrown
		// there skips the queue for this run.
		super.process();
		doPendingWork();
	}
	@Override
	public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
		return batchUpdate();
	}
	/**
	 * The batch request has no uid, so makeRequest never builds a body for it. The logged time
	 * spans the whole doRequest call.
	 */
	protected WebServices.ResponseType batchUpdate() throws WebServices.AuthenticationException {
		startTime = System.currentTimeMillis();
		WebServices.ResponseType returnVal = this.makeRequest(uriForBatch(), null, "GET", new GetListHandler(getContext()));
		Log.d(TAG, "Batch update time for "+getName()+": "+(System.currentTimeMillis() - startTime));
		return returnVal;
	}
	/**
	 * A JSON body is built only for PUT or POST with a uid, by serializing the entity's current
	 * local row. The request is sent to the given uri and its response goes to the supplied
	 * handler.
	 */
	protected WebServices.ResponseType makeRequest(Uri uri, Long uid, String method, WebServices.ResponseHandler responseHandler) throws WebServices.AuthenticationException {
		String content = null;
		if (uid != null && (method.equals("PUT") || method.equals("POST"))) {
			EntityDescriptor entity = getEntity();
			JSONObject obj;
			try {
				obj = entity.toJSONObject(getContext(), uid);
				if (obj != null) {
					content = obj.toString();
				} else {
					throw new IllegalStateException("Object no longer exists");
				}
			} catch (IllegalStateException e) {
				Log.e(TAG, "Unable to create json body for "+uri+" -- "+method, e);
				updateRow(uid, false, "error");
			} catch (JSONException e) {
				Log.e(TAG, "Unable to create json body for "+uri+" -- "+method, e);
				updateRow(uid, false, "error");
			}
		}
		Uri requestUri = uri.buildUpon().appendPath(String.valueOf(this.scheduler.getLastSuccessTime(getName()))).build();
		return getWebservices().doRequest(uri.toString(), method, content, responseHandler);
	}
	/**
	 * isSyncing is always written, but errorMessage only when non-null, so a null leaves any
	 * earlier message in place. For example, markSyncing calls updateRow(uid, true, null), which
	 * keeps an "error" left by a previous attempt.
	 */
	protected void updateRow(long uid, boolean syncing, String errorMsg) {
		Uri uri = ModelDescriptor.getLocalUri(getEntity().getTableName(), uid);
		ContentValues values = new ContentValues();
		values.put("isSyncing", syncing);
		if (errorMsg != null) {
			values.put("errorMessage", errorMsg);
		}
		getContext().getContentResolver().update(uri, values, null, null);
	}
	/**
	 * Selects the PendingWork rows whose table column equals getTable() and runs them one at a
	 * time. The columns are read by PendingWorkCol ordinal with a null projection, so this relies
	 * on the provider returning the columns in that enum's order.
	 */
	protected void doPendingWork() throws WebServices.AuthenticationException {
		Uri uri = ModelDescriptor.getLocalUri("PendingWork");
		Cursor cursor = getContext().getContentResolver().query(uri, null, PendingWork.PendingWorkCol.TABLE+"=?", new String[] {getTable()}, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The stored TYPE is an ordinal into PendingWorkType.values(). tryPut and
					// getAndSave write it in that form.
					PendingWork.PendingWorkType workType = PendingWork.PendingWorkType.values()[cursor.getInt(PendingWork.PendingWorkCol.TYPE.ordinal())];
					long uid = cursor.getLong(PendingWork.PendingWorkCol.ID.ordinal());
					boolean forceSave = cursor.getInt(PendingWork.PendingWorkCol.FORCESAVE.ordinal()) == 1;
					// Marked before the request goes out. Most handlers reset the flag to false,
					// but GetHandler.handleError leaves it true.
					this.markSyncing(uid);
					WebServices.ResponseType responseType = null;
					switch(workType) {
					case GET:
						responseType = makeRequest(this.uriForGet(uid), uid, "GET", new GetHandler(getContext(), uid, forceSave));
						break;
					case PUT:
						responseType = makeRequest(this.uriForPut(uid), uid, "PUT", new PutHandler(uid));
						break;
					case POST:
						responseType = makeRequest(this.uriForPost(), uid, "POST", new PostHandler(getContext(), uid));
						break;
					case DELETE:
						responseType = makeRequest(this.uriForDelete(uid), uid, "DELETE", new DeleteHandler(uid));
						break;
					}
					// SUCCESS and ERROR both remove the queue entry. Any other response type
					// leaves the entry in place for the next run.
					switch (responseType) {
					case ERROR:
					case SUCCESS:	
						this.clearWork(uid);
					}
				}
			}			
		} finally {
			Utils.closeQuietly(cursor);
		}
	}
	protected void markSyncing(long uid) {
		this.updateRow(uid, true, null);
	}
	/**
	 * Deletes the pending-work entry addressed by this table and uid.
	 */
	protected void clearWork(long uid) {
		Uri uri = PendingWork.getPendingUri(getTable(), uid);
		getContext().getContentResolver().delete(uri, null, null);
	}
	/**
	 * Deletes the local row itself, as opposed to clearWork, which removes only its queue entry.
	 */
	protected void localDelete(long uid) {
		getContext().getContentResolver().delete(ModelDescriptor.getLocalUri(getTable(), uid), null, null);
	}
	/**
	 * Handles a single-object GET and settles conflicts between the server and local copies by
	 * lastModDate, unless a forced save was requested.
	 */
	public class GetHandler implements WebServices.ResponseHandler {
		private final long uid;
		private final Context context;
		private final boolean forceSave;
		public GetHandler(Context context, long uid, boolean forceSave) {
			this.context = context;
			this.uid = uid;
			this.forceSave = forceSave;
		}
		@Override
		public void handleSuccess(int statusCode, InputStream responseStream) {
			// The flag is cleared before parsing, so even an unparseable body leaves the row not
			// syncing.
			updateRow(uid, false, null);
			ContentValues values;
			try {
				values = this.parseObject(responseStream);
				ContentResolver resolver = context.getContentResolver();
				if (values != null && values.size() > 0) {
					// A forced save, as queued by getAndSave, inserts the server copy without
					// comparing timestamps.
					if (this.forceSave) {
						Log.i(TAG, "ignoring timestamp and forcing save for "+getTable()+"/"+uid);
						Uri uri = ModelDescriptor.getLocalUri(getTable());
						resolver.insert(uri, values);
					} else {
						// downloaded version
						long serverTimeStamp = getServerLastModDate(values);
						// local version
						long localTimeStamp = getLocalLastModDate(uid);
						// For example, server 1500 against local 1200 inserts the server copy.
						// Server 1000 against local 1200 queues a PUT. A missing local row gives
						// local 0, so the server copy is inserted.
						if (serverTimeStamp > localTimeStamp) {
							Log.i(TAG, "server had newer version for "+getTable()+"/"+uid+" replacing");
							// server is newer version
							Uri uri = ModelDescriptor.getLocalUri(getTable());
							resolver.insert(uri, values);
						} else if (serverTimeStamp < localTimeStamp) {
							// server is older version
							Log.i(TAG, "server is out of date for "+getTable()+"/"+uid+" waiting for put request to succeed");
							tryPut(getContext(), getTable(), uid);
						} else {
							// if the timestamps are identical then we don't need to do anything
							Log.i(TAG, "tied timestamp, doing nothing");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Returns null for a null stream or an encoding or IO error. Otherwise the parsing is
		 * delegated to the entity descriptor registered for this table.
		 */
		private ContentValues parseObject(InputStream inStream) throws JSONException {
			ContentValues values = null;
			if (inStream != null) {
				JsonReader jsonReader = null;
				try {
					jsonReader = new JsonReader(new InputStreamReader(inStream, "UTF-8"));
					values = getModel().getEntity(getTable()).parseJson(jsonReader);
				} catch (UnsupportedEncodingException e) {
					Log.e(getName(), "Error parsing JSON", e);
				} catch (IOException e) {
					Log.e(getName(), "Error parsing JSON", e);
				} finally {
					Utils.closeQuietly(jsonReader);
				}
			}
			return values;
		}
        @Override
        public void handleError(int statusCode, InputStream responseStream) {
                // Unlike the other handlers, this leaves isSyncing true along with "error". A 404
                // removes the local row, while status 0 or a missing body leaves it as it is.
                updateRow(uid, true, "error");
                if (statusCode == 0 || responseStream == null) {
                	// do nothing
                } else if (statusCode == 404) {
                	Log.i(getName(), "server gave 404 for contact deleting locally");
                	localDelete(uid);
                }
        }
		/**
		 * Queues a PUT for this table and uid without FORCESAVE, so a later pending-work pass
		 * pushes the newer local copy to the server.
		 */
		private void tryPut(
				Context context, String table, long uid) {
			ContentValues values = new ContentValues();
			values.put(PendingWork.PendingWorkCol.ID.toString(), uid);
			values.put(PendingWork.PendingWorkCol.TABLE.toString(), table);
			values.put(PendingWork.PendingWorkCol.TYPE.toString(), PendingWork.PendingWorkType.PUT.ordinal());
			values.put(PendingWork.PendingWorkCol.SHOWRELATED.toString(), false);
			context.getContentResolver().insert(ModelDescriptor.getLocalUri("PendingWork"), values);
		}
		@Override
		public void handleFailedConnection() {
			// do nothing
		}
	}
	/**
	 * Parses the batch response, a top-level object holding a "data" array of entities and an
	 * optional "deletes" array of ids, and then applies both to the local table.
	 */
	public class GetListHandler implements WebServices.ResponseHandler {
		private final Context context;
		public GetListHandler(Context context) {
			this.context = context;
		}
		@Override
		public void handleSuccess(int statusCode, InputStream responseStream) {
				Log.d(TAG, getName()+": Started receiving data "+(System.currentTimeMillis() - startTime));
				
				if (responseStream != null) {
					ContentValues[] data = null;
					ArrayList<Long> deletes = null;
					JsonReader reader = null;
					try {
						reader = new JsonReader(new InputStreamReader(responseStream, "UTF-8"));
						// NAME tokens record the property name, and the next array is dispatched
						// by it while other values are skipped. For example,
						// {"data":[{...}],"deletes":[5,7],"count":2} parses data, yields deletes
						// [5,7] and skips count.
						reader.beginObject();
						String propName = null;
						while (reader.hasNext()) {
							switch (reader.peek()) {
							case NAME:
								propName = reader.nextName();
								break;
							case BEGIN_ARRAY:
								if ("data".equals(propName)) {
									data = parseList(reader);
								} else if ("deletes".equals(propName)) {
									deletes = parseDeletes(reader);
									// parseDeletes leaves its array open, so it is closed here,
									// whereas parseList closes its own.
									reader.endArray();
								} else {
									reader.skipValue();
								}
								break;
							default:
								reader.skipValue();
							}
						}
						reader.endObject();
					} catch (UnsupportedEncodingException e) {
						Log.e(getName(), "Error parsing JSON", e);
					} catch (IOException e) {
						Log.e(getName(), "Error parsing JSON", e);
					} catch (JSONException e) {
						Log.e(TAG, "Error parsing JSON", e);
					} finally {
						Utils.closeQuietly(reader);
					}
					// Nothing is applied unless a "data" array was parsed, so a body carrying only
					// "deletes" changes no rows.
					if (data != null) {
						processData(data, deletes);
					}
				} else {
					Log.e(getName(), "Input Stream was null: unable to process");
				}
		}
		/**
		 * String and number elements are both read as long ids.
		 */
		private ArrayList<Long> parseDeletes(JsonReader reader) throws IOException {
			ArrayList<Long> deletes = new ArrayList<Long>();
			reader.beginArray();
			while (reader.hasNext()) {
				switch (reader.peek()) {
				case STRING:
				case NUMBER:
					deletes.add(reader.nextLong());
					break;
				default:
					break;
				}
			}
			return deletes;
		}
		@Override
		public void handleError(int statusCode, InputStream responseStream) {
			// do nothing
		}
		/**
		 * Bulk inserts the parsed rows and then applies every delete in a single applyBatch
		 * against the provider authority. A failure in the batch is only logged.
		 */
		protected void processData(ContentValues[] data, ArrayList<Long> deletes) {
			final int updated = this.context.getContentResolver().bulkInsert(ModelDescriptor.getLocalUri(getTable()), data);
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			if (deletes != null) {
				for (Long uid : deletes) {
					Uri uri = ModelDescriptor.getLocalUri(getTable(), uid);
					operations.add(ContentProviderOperation.newDelete(uri).build());
				}
			}
			try {
				this.context.getContentResolver().applyBatch(GarmeDorProvider.PROVIDER_AUTHORITY, operations);
			} catch (RemoteException e) {
				Log.e(TAG, "Error deleting items in "+getTable(), e);
			} catch (OperationApplicationException e) {
				Log.e(TAG, "Error deleting items in "+getTable(), e);
			}
			// Queued GETs for this table are cleared only when the provider reports every row
			// inserted. For example, 10 parsed rows with 9 reported inserted leave the GET entries
			// queued.
			if (updated == data.length) {
				getContext().getContentResolver().delete(ModelDescriptor.getLocalUri("PendingWork"), 
						PendingWork.PendingWorkCol.TABLE+"=? AND "+PendingWork.PendingWorkCol.TYPE+"=?", 
						new String[] {getTable(),
									  String.valueOf(PendingWork.PendingWorkType.GET.ordinal())});
			} else {
				Log.i(TAG, "inserted "+updated+" new rows, but expected "+data.length+" not marking successful");
			}
			
		}
		/**
		 * Each object element is parsed by this table's entity descriptor, and elements of any
		 * other kind are skipped.
		 */
		private ContentValues[] parseList(JsonReader reader) throws IOException, JSONException {
			ArrayList<ContentValues> data = new ArrayList<ContentValues>();
			reader.beginArray();
			while (reader.hasNext()) {
				switch (reader.peek()) {
				case BEGIN_OBJECT:
					EntityDescriptor descriptor = getModel().getEntity(getTable());
					ContentValues values = descriptor.parseJson(reader);
					data.add(values);
					break;
				default:
					reader.skipValue();
				}
			}
			reader.endArray();
			return data.toArray(new ContentValues[data.size()]);
		}
		@Override
		public void handleFailedConnection() {
			// do nothing
		}
	}
	/**
	 * Queues a forced GET, so the next pending-work pass overwrites the local row with the server
	 * copy whatever the timestamps say.
	 */
	protected void getAndSave(long uid) {
		ContentValues values = new ContentValues();
		values.put(PendingWork.PendingWorkCol.ID.toString(), uid);
		values.put(PendingWork.PendingWorkCol.TABLE.toString(), getTable());
		values.put(PendingWork.PendingWorkCol.TYPE.toString(), PendingWork.PendingWorkType.GET.ordinal());
		values.put(PendingWork.PendingWorkCol.FORCESAVE.toString(), true);
		values.put(PendingWork.PendingWorkCol.SHOWRELATED.toString(), false);
		getContext().getContentResolver().insert(ModelDescriptor.getLocalUri("PendingWork"), values);
	}
	public class PutHandler implements WebServices.ResponseHandler {
		private final long uid;
		public PutHandler(long uid) {
			this.uid = uid;
		}
		@Override
		public void handleSuccess(int statusCode, InputStream responseStream) {
			// Success is false when the body is missing, unreadable or has no boolean "success"
			// value. Any of these refetches the server copy by forced save.
			boolean success = parseChanged(responseStream);
			updateRow(uid, false, null);
			if (success) {
				// do nothing
			} else {
				getAndSave(uid);
			}
		}
		
		/**
		 * Scans the top-level object, remembers the last property name, and takes the boolean
		 * value stored under "success". It returns false for a null stream or for an encoding or
		 * IO error.
		 */
		protected boolean parseChanged(InputStream responseStream) {
		boolean success = false;
		if (responseStream != null) {
			JsonReader jsonReader = null;
			try {
				jsonReader = new JsonReader(new InputStreamReader(responseStream, "UTF-8"));
				String name = null;
				jsonReader.beginObject();
				while (jsonReader.hasNext()) {
					JsonToken token = jsonReader.peek();
					switch(token) {
					case STRING:
					case NUMBER:
					case BOOLEAN:
						if (token == JsonToken.BOOLEAN && name.equals("success")) {
							success = jsonReader.nextBoolean();
						} else {
							jsonReader.skipValue();
						}
						break;
					case NAME:
						name = jsonReader.nextName();
						break;
					default:
						jsonReader.skipValue();
					}
				}
				jsonReader.endObject();
			} catch (UnsupportedEncodingException e) {
				Log.e(getName(), "Error parsing JSON", e);
				success = false;
			} catch (IOException e) {
				Log.e(getName(), "Error parsing JSON", e);
				success = false;
			} finally {
				Utils.closeQuietly(jsonReader);
			}
		}
		return success;
	}

		@Override
		public void handleError(int statusCode, InputStream responseStream) {
			// A 404 removes the local row. Any other status is only logged and leaves the row
			// flagged with "error".
			updateRow(uid, false, "error");
			if (statusCode == 404) {
				Log.i(getName(), "server gave 404 for contact deleting locally");
				localDelete(uid);
			} else {
				Log.i(getName(), "Update: server gave "+statusCode+" for "+getTable()+"/"+uid);
			}
		}
		@Override
		public void handleFailedConnection() {
			// do nothing
		}
	}
	/**
	 * Handles the creation of a row on the server and moves the local row to the id the server
	 * assigns.
	 */
	public class PostHandler implements WebServices.ResponseHandler {
		private final Context context;
		private final long uid;
		public PostHandler(Context context, long uid) {
			this.context = context;
			this.uid = uid;
		}
		@Override
		public void handleSuccess(int statusCode, InputStream responseStream) {
			updateRow(this.uid, false, null);
			// Null when the body is missing, unreadable or has no "uid" value. In that case the
			// local id stays unchanged.
			Long uid = responseStream != null ? parseUid(responseStream) : null;
			if (uid != null) {
				this.updateUid(this.context, this.uid, uid);
			}
		}
		/**
		 * A string or number value under "uid" is read as a long.
		 */
		protected Long parseUid(InputStream responseStream) {
			Long uid = null;
			JsonReader jsonReader = null;
			try {
				jsonReader = new JsonReader(new InputStreamReader(responseStream, "UTF-8"));
				String name = null;
				jsonReader.beginObject();
				while (jsonReader.hasNext()) {
					JsonToken token = jsonReader.peek();
					switch(token) {
					case STRING:
					case NUMBER:
						if (name.equals("uid")) {
							uid = jsonReader.nextLong();
						} else {
							jsonReader.skipValue();
						}
						break;
					case NAME:
						name = jsonReader.nextName();
						break;
					default:
						jsonReader.skipValue();
					}
				}
				jsonReader.endObject();
			} catch (UnsupportedEncodingException e) {
				Log.e(getName(), "Error parsing JSON", e);
				uid = null;
			} catch (IOException e) {
				Log.e(getName(), "Error parsing JSON", e);
				uid = null;
			} finally {
				Utils.closeQuietly(jsonReader);
			}
			return uid;
		}
		/**
		 * Rewrites the id column of the row at oldUid to newUid and reports true only when exactly
		 * one row was updated. handleSuccess ignores the result.
		 */
		protected boolean updateUid(Context context, long oldUid, long newUid) {
			boolean success = false;
			ContentValues values = new ContentValues();
			values.put(getModel().getEntity(getTable()).getIdColumn().getColumnName(), newUid);
			Uri uri = ModelDescriptor.getLocalUri(getTable(), oldUid);
			int count = context.getContentResolver().update(uri, values, null, null);
			if (count == 1) {
				success = true;
			}
			return success;
		}
		@Override
		public void handleError(int statusCode, InputStream responseStream) {
			Log.i(TAG, "post for "+getTable()+"/"+uid+" failed with response "+statusCode);
			updateRow(uid, false, "error");
			// Only a 409 conflict removes the local row. Other statuses leave it in place with
			// "error".
			switch (statusCode) {
			case HttpURLConnection.HTTP_CONFLICT:
				localDelete(uid);
			}
		}

		@Override
		public void handleFailedConnection() {
			// do nothing
		}
	}
	
	/**
	 * Removes the local row when the server confirms the delete or answers 404. Any other error
	 * queues a forced GET so that the server copy is restored locally.
	 */
	public class DeleteHandler implements WebServices.ResponseHandler {
		private final long uid;
		
		public DeleteHandler(long uid) {
			this.uid = uid;
		}
		
		@Override
		public void handleSuccess(int responseCode, InputStream responseBody) {
			updateRow(this.uid, false, null);
			localDelete(this.uid);
		}

		@Override
		public void handleError(int responseCode, InputStream responseBody) {
			updateRow(this.uid, false, "error");
			if (responseCode == 404) {
				localDelete(this.uid);
			} else {
				getAndSave(this.uid);
			}
		}

		@Override
		public void handleFailedConnection() {
			// do nothing
		}
	}
	/**
	 * Returns the value stored under "error", read as a string even when it is a number. It
	 * returns null when the key is absent or the stream cannot be read.
	 */
	protected String parseError(InputStream responseStream) {
		String error = null;
		JsonReader jsonReader = null;
		try {
			jsonReader = new JsonReader(new InputStreamReader(responseStream, "UTF-8"));
			String name = null;
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				JsonToken token = jsonReader.peek();
				switch(token) {
				case STRING:
				case NUMBER:
					if (name.equals("error")) {
						error = jsonReader.nextString();
					} else {
						jsonReader.skipValue();
					}
					break;
				case NAME:
					name = jsonReader.nextName();
					break;
				default:
					jsonReader.skipValue();
				}
			}
			jsonReader.endObject();
		} catch (UnsupportedEncodingException e) {
			Log.e(getName(), "Error parsing error stream", e);
			error = null;
		} catch (IOException e) {
			Log.e(getName(), "Error parsing error stream", e);
			error = null;
		} finally {
			Utils.closeQuietly(jsonReader);
		}
		return error;
	}
}
