package com.dalvera.mobile.android.extensions.videomanager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Short-lived activity that opens the system video picker when created, reports the outcome to the
 * shared extension context as a JSON status event, then finishes.
 * Hosts the system video picker: starts it on create, reports the outcome to the shared extension
 * context as a status event, then finishes itself.
 */
public class VideoBrowserActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("video/*");
		// Request code 1 must match the check in onActivityResult; a result with any other code is
		// reported as a cancel.
		// Request code 1 is the value checked in onActivityResult; change both together.
		startActivityForResult(intent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		VideoManagerExtensionContext extensionContext = VideoManagerExtensionContext.getInstance();
		String returnString = null;
		JSONObject object = new JSONObject();
		String thumb = null;
		long id;
		String title;
		// Only a successful pick with request code 1 reaches the select path; a back press or
		// failure dispatches the cancel event.
		//select a video from gallery
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data == null) {
				//Failed to get the selected file
				// A RESULT_OK with no returned intent is reported as an error event carrying the
				// result code.
				try {
					object.put("type", "error");
					object.put("resultCode", resultCode);
					returnString = String.valueOf(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If a put throws, returnString stays null and the event is still dispatched with a
				// null payload.
				extensionContext.dispatchStatusEventAsync(VideoManagerExtension.ERROR, returnString);
			} else {
				Uri selectedImageURI = data.getData();
				
				//Getting just a few information about the video file
				// Each helper runs its own query on the same URI; id stays 0 and title stays null
				// when no row comes back.
				id = getMediaId(selectedImageURI);
				title = getMediaTitle(selectedImageURI);
				
				String resourceURI = getRealPathFromURI(selectedImageURI);

				//Dispatching to the AS3 the location string 
				//and also other useful file informations
				try {
					object.put("type", "select");
					object.put("resultCode", resultCode);
					object.put("url", resourceURI);
					// org.json drops a key whose value is null, so thumb (never assigned) is
					// absent, as are url or title when they are null.
					object.put("thumb", thumb);
					object.put("id", id);
					object.put("title", title);
					returnString = String.valueOf(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				extensionContext.dispatchStatusEventAsync(VideoManagerExtension.MEDIA_SELECTED, returnString);
			}
		} else {
			//Selection was cancelled or did not succeed
			// Any result other than RESULT_OK, or any other request code, is reported as a
			// cancel.
			try {
				object.put("type", "cancel");
				object.put("resultCode", resultCode);
				returnString = String.valueOf(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			extensionContext.dispatchStatusEventAsync(VideoManagerExtension.CANCEL, returnString);
		}
		// The activity finishes after every outcome, so each browse ends with exactly one
		// dispatched event.
		// The result is always OK; the real outcome travels only through the status event.
		this.setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Returns the DATA column of the first row, the file path that MediaStore stores for the item.
	 * It is null when the query gives no cursor or no row.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null) return null;
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
		cursor.close();
		return path;
	}
	
	/**
	 * Read the title for this media uri from the Media Store
	 * @param contenturi uri of the media
	 * @return String
	 */
	private String getMediaTitle(Uri contenturi)
	{
	    Cursor cursor = null;
	    try
	    {     
	    	String[] proj = { MediaStore.Images.Media.TITLE };
	        cursor = getContentResolver().query(
	        		contenturi,
	                proj,
	                null,
	                null,
	                null);
	        if (cursor == null) return null;
	        String title = null;
	        if (cursor.moveToFirst())
	        {
	            title = cursor.getString(0);
	        }

	        return title;
	    }
	    finally
	    {
	        // The cursor is closed on every path, including when reading the row throws.
	        if (cursor != null)
	        {
	            cursor.close();
	        }
	    }
	}

	/**
	 * Read the id for this media uri from the Media Store
	 * @param contenturi uri of the media
	 * @return long
	 */
	private long getMediaId(Uri contenturi)
	{
	    Cursor cursor = null;
	    try
	    {     
	    	String[] proj = { MediaStore.Images.Media._ID };
	        cursor = getContentResolver().query(
	        		contenturi,
	        		proj,
	                null,
	                null,
	                null);
	        if (cursor == null) return 0;
	        long id = 0;
	        if (cursor.moveToFirst())
	        {
	            id = cursor.getLong(0);
	        }

	        return id;
	    }
	    finally
	    {
	        if (cursor != null)
	        {
	            cursor.close();
	        }
	    }
	}
	
}
