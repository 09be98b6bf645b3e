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
 * Hosts the system video picker: starts it on create, reports the outcome to the shared extension
 * context as a status event, then finishes itself.
 */
public class VideoBrowserActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle icicle) {
	      super.onCreate(icicle);
	      Intent intent=new Intent(Intent.ACTION_PICK, null);
	      intent.setType("video/*");
	      // Request code 1 is the value checked in onActivityResult; change both together.
	      startActivityForResult(intent, 1);
	   }
	
	@Override protected void onActivityResult(int requestCode,
            int resultCode,
            Intent imageReturnedIntent) {

		Uri contentURI = null;
		String videoURI = null;
		String videoThumb= null;
		long videoId = 0;
		String videoTitle = null;
		VideoManagerExtensionContext context = VideoManagerExtensionContext.getInstance();
		String jsonEvent = null;
		JSONObject o = new JSONObject();
		//select a video from gallery
		if(resultCode == RESULT_OK && requestCode == 1){

			// A RESULT_OK with no returned intent is reported as an error event carrying the
			// result code.
			if(imageReturnedIntent == null){
				try	{
					o.put("type", "error");
					o.put("resultCode", resultCode);
					jsonEvent = String.valueOf(o);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// If a put throws, jsonEvent stays null and the event is still dispatched with a
				// null payload.
				context.dispatchStatusEventAsync(VideoManagerExtension.ERROR, jsonEvent);

			}else{
				
				contentURI = imageReturnedIntent.getData();
				// Each helper runs its own query on the same URI; id stays 0 and title stays null
				// when no row comes back.
				videoId = getMediaId(contentURI);
				videoTitle = getMediaTitle(contentURI);
				videoURI = getRealPathFromURI(contentURI);
				
				try	{
						o.put("type", "select");
						o.put("resultCode", resultCode);
						o.put("url", videoURI);
						// org.json drops a key whose value is null, so thumb (never assigned) is
						// absent, as are url or title when they are null.
						o.put("thumb", videoThumb);
						o.put("id", videoId);
						o.put("title", videoTitle);
						
						jsonEvent = String.valueOf(o);

					} catch (JSONException e) {
					e.printStackTrace();
				}
				context.dispatchStatusEventAsync(VideoManagerExtension.MEDIA_SELECTED, jsonEvent);
			}

		}else{
			
				// Any result other than RESULT_OK, or any other request code, is reported as a
				// cancel.
				try	{
					o.put("type", "cancel");
					o.put("resultCode", resultCode);
					jsonEvent = String.valueOf(o);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				context.dispatchStatusEventAsync(VideoManagerExtension.CANCEL, jsonEvent);
		}

		// The result is always OK; the real outcome travels only through the status event.
		setResult(RESULT_OK);
		finish();
    }	                                 
	                                      
	public String getRealPathFromURI(Uri contentUri) { 
	    String[] proj = { MediaStore.Video.Media.DATA };
	    Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
	
	private String getMediaTitle(Uri contenturi) {
	    String title = null;
	    Cursor cursor = null;
	    try {
	        String[] projection = {MediaStore.Video.Media.TITLE};
	        cursor = this.getContentResolver().query(contenturi, projection, null, null, null);
	        if (cursor.moveToFirst()) {
	            title = cursor.getString(0);
	        }
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return title;
	}
	private long getMediaId(Uri contenturi) {
	    long id = 0;

	    Cursor cursor = null;
	    try {
	        String[] projection = {MediaStore.Video.Media._ID};
	        cursor = this.getContentResolver().query(contenturi, projection, null, null, null);
	        if (cursor.moveToFirst()) {
	            id = cursor.getLong(0);
	        }
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	    return id;
	}
	
}
