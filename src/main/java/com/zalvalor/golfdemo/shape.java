/*
 * Represents one shape record attached to a video path and window type, and moves it to and from
 * the database through DBAdapter. The code addresses a row by the triple of video_path, shape_id
 * and window_type, which the loading constructor, deleteShape and save_shape_to_db all pass to
 * DBAdapter. Every database method creates a new DBAdapter, stores it in the static dh, opens it,
 * makes one call and closes it, so no connection stays open between calls. save_shape_to_db
 * inserts when no row with that triple exists and updates otherwise.
 */
package com.zalvalor.golfdemo;

import android.content.Context;

import java.util.ArrayList;

public class shape {
	String video_path;
	int shape_id;
	String shape_type;
	int startX;
	int startY;
	int endX;
	int endY;
	int radio;
	int selected;
	int window_type;
	public static final String no_charged ="NOT CHARGED";
	private static final int int_no_charged = 0;
	/**
	 * Shared by all instances and the static methods, and replaced on every database call, so it
	 * only refers to the adapter of the latest call.
	 */
	public static DBAdapter dh;
  
	public shape() { 
		this.video_path=no_charged; 
		this.shape_id = int_no_charged; 
		this.shape_type = "N";
		this.startX = int_no_charged;
		this.startY = int_no_charged;
		this.endX = int_no_charged;
		this.endY = int_no_charged;
		this.radio = int_no_charged;
		this.selected = int_no_charged;
		this.window_type = int_no_charged;
	}
	
	public shape(String video_path, int shape_id, String shape_type, int startX, int startY, int endX, int endY, int radio, int selected, int window_type)
	{
		this.video_path = video_path;
		this.shape_id= shape_id;
		this.shape_type= shape_type;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.radio = radio;
		this.selected = selected;
		this.window_type = window_type;
	}
	
	public shape(Context context, String video_path, String shape_type, int startX, int startY, int endX, int endY, int radio, int selected, int window_type)
	{
		this.video_path = video_path;
		// The id comes from getNewShapeID; for instance, if the current id for this path and
		// window type is 4, the shape gets 5. Nothing is written to the database until
		// save_shape_to_db is called.
		this.shape_id= getNewShapeID(context, video_path, window_type);
		this.shape_type= shape_type;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.radio = radio;
		this.selected = selected;
		this.window_type = window_type;
	}
	
	/**
	 * When no row matches, the shape keeps the given path, id and window type, and the type and
	 * geometry are reset.
	 */
	public shape(Context context, String video_path, int shape_id, int window_type)
	{
		dh = new DBAdapter(context);
		dh.open();
		shape myShape = dh.getShape(video_path, shape_id, window_type);
		if(myShape!=null){
			this.video_path= myShape.video_path;
			this.shape_id= myShape.shape_id;
			this.shape_type= myShape.shape_type;
			this.startX= myShape.startX;
			this.startY= myShape.startY;
			this.endX= myShape.endX;
			this.endY= myShape.endY;
			this.radio= myShape.radio;
			this.selected = myShape.selected;
			this.window_type = myShape.window_type;
		}else{
			this.video_path = video_path;
			this.shape_id = shape_id;
			this.window_type = window_type;
			this.shape_type = "N";
			this.startX = int_no_charged;
			this.startY = int_no_charged;
			this.endX = int_no_charged;
			this.endY = int_no_charged;
			this.radio = int_no_charged;
			this.selected = int_no_charged;
		}
		dh.close();
	}
	
	public void updateShape(Context context) {
		dh = new DBAdapter(context);
		dh.open();
		dh.updateShape(this);
		dh.close();
	}

	public void deleteShape(Context context) {
		dh = new DBAdapter(context);
		dh.open();
		dh.deleteShape(this.video_path, this.shape_id, this.window_type);
		dh.close();
	}
	
	public static void updateAllToZeros(Context context) {
		dh = new DBAdapter(context);
		dh.open();
		dh.updateShapesToZero();
		dh.close();
	}
	
	public static ArrayList<shape> videoShapes(Context context, String videoPath, int window_type) {
		dh = new DBAdapter(context);
		dh.open();
		ArrayList<shape> list = dh.getVideoShapes(videoPath, window_type);
		dh.close();
		return list;
	}
	
	/**
	 * Adds one to the value DBAdapter reports, so a result of 0 yields 1.
	 */
	public int getNewShapeID(Context context, String videoPath, int window_type) {
		dh = new DBAdapter(context);
		dh.open();
		int auxInt = dh.getCurrentShapeID(videoPath, window_type);
		dh.close();
		return auxInt+1;
	}
	
	public void save_shape_to_db(Context context)
	{
		try
			{	
				dh = new DBAdapter(context);
				//open the database
				dh.open();
				shape search_shape = dh.getShape(video_path, shape_id, window_type);
			
				// Whether a row with the same three keys exists decides between insert and update,
				// so saving twice updates rather than duplicating.
				if (search_shape==null)
				{
					//insert the values
					dh.insertShape(this);
				}
				else
				{	//update the values
					dh.updateShape(this);
				}
			}
			catch (Exception e) 
			{
				// Failures are only printed, so the caller cannot tell whether the save happened.
				System.out.println("DBException"+e);
			}
			finally
			{
				// The adapter is closed whether the save succeeded or threw.
				dh.close();
			}
		
	}
	
	public String toString() {
		return "video_path->"+ video_path + "\nshape_id->" + shape_id + "\nshape_type->" + shape_type + "\nstartX->" + startX + "\nstartY->" + startY + "\nendX->"
				+ endX + "\nendY->" + endY + "\nradio->" + radio + "\nselected->" + selected + "\nwindow_type->" + window_type + "\n"
		;
	}
}
