/*
 * Same video record as video, but current_video uses "S" or "N" to mark a single current video
 * across all rows rather than one per side. Rows are read and written through DBAdapter's *1
 * methods, keyed by video_path. Each database method puts a fresh adapter in the shared static dh,
 * opens it and closes it. save_video_to_db clears the earlier current video before inserting or
 * updating this one. getNumberVideos reports the stored row count.
 */
package com.zalvalor.golfdemo;

import android.content.Context;

public class video1 {
	
	String video_path;
	String video_name;
	String video_type;
	String photo_path;
	int video_seekTo;
	int video_frameNum;
	String current_video;	
	private static final int int_no_charged = 0;
	public static final String no_charged = "NOT CHARGED";
	
	/**
	 * Shared static adapter, overwritten by every database call and closed before that call
	 * returns.
	 */
	public static DBAdapter dh;
	
	
	
	public video1(){
		video_path = no_charged;
		video_name = no_charged;
		video_type = no_charged;
		photo_path = no_charged;
		video_seekTo = int_no_charged;
		video_frameNum = int_no_charged;	
		current_video = "N";
	}
	
	public video1(String video_path,String video_name,String video_type,String photo_path,int video_seekTo,int video_frameNum,String current_video){
		this.video_path = video_path;
		this.video_name = video_name;
		this.video_type = video_type;
		this.photo_path = photo_path;
		this.video_seekTo = video_seekTo;
		this.video_frameNum = video_frameNum;
		this.current_video = current_video;
	}
	
	/**
	 * Loads the row for video_path; when none exists it keeps the path and sets NOT CHARGED, 0 and
	 * "N" elsewhere.
	 */
	public video1(Context context, String video_path){
		dh = new DBAdapter(context);
		dh.open();
		video1 myVideo;
		myVideo = dh.getVideo1(video_path);
		if(myVideo!=null){			
			this.video_path = myVideo.video_path;
			this.video_name = myVideo.video_name;
			this.video_type = myVideo.video_type;
			this.photo_path = myVideo.photo_path;
			this.video_seekTo = myVideo.video_seekTo;
			this.video_frameNum = myVideo.video_frameNum;
			this.current_video = myVideo.current_video;			
		}else{
			this.video_path = video_path;
			this.video_name = no_charged;
			this.video_type = no_charged;
			this.photo_path = no_charged;
			this.video_seekTo = int_no_charged;
			this.video_frameNum = int_no_charged;
			this.current_video = "N";
		}
		dh.close();	
	}
	
	/**
	 * Takes no side, since at most one row carries the "S" flag in the code shown; the result may
	 * be null.
	 */
	public static video1 getCurrentVideo(Context context) {
		dh = new DBAdapter(context);
		dh.open();
		video1 myVideo = dh.getCurrentVideo1();
		dh.close();		
		return myVideo;
	}
	
	public void updateVideo(Context context){
		dh = new DBAdapter(context);
		dh.open();
		dh.updateVideo1(this);
		dh.close();
	}
	
	/**
	 * Returns the row count; any exception yields 0, so a database failure looks the same as an
	 * empty table.
	 */
	public static int getNumberVideos(Context context) {
		int cont = 0;
		try {
			dh = new DBAdapter(context);
			dh.open();
			cont = dh.getNumberVideos();
			dh.close();
		} catch (Exception e) {
			cont = 0;
			System.out.println("DBException" + e);
		}
		return cont;
	}
	
	public void save_video_to_db(Context context){
		try {
			dh = new DBAdapter(context);
			dh.open();
			// Only a video flagged "S" resets the previous current video to "N" before this one is
			// stored.
			if(current_video.equals("S")){
				video1 auxCurrentVideo = dh.getCurrentVideo1();
				if(auxCurrentVideo != null){
					auxCurrentVideo.current_video = "N";
					dh.updateVideo1(auxCurrentVideo);
				}
			}
			video1 search_video = dh.getVideo1(video_path);
			if(search_video == null){
				dh.insertVideo1(this);
			}else{
				// A seekTo of 0 keeps the stored seek position and a frameNum of 100 keeps the
				// stored frame number, e.g. saving 0 and 100 over 800 and 7 writes 800 and 7.
				if(video_seekTo == 0){
					video_seekTo = search_video.video_seekTo;
				}
				if(video_frameNum == 100){
					video_frameNum = search_video.video_frameNum;
				}
				dh.updateVideo1(this);
			}
		} catch (Exception e) {
			System.out.println("DBException" + e);
		} finally {
			dh.close();
		}
	}
	
	
	@Override
	public String toString(){		
		String toReturn;
		
		toReturn = "video_pathe->"+video_path+"\n";
		toReturn = toReturn + "video_name->"+video_name+"\n";
		toReturn = toReturn + "video_type->"+video_type+"\n";
		toReturn = toReturn + "photo_path->"+photo_path+"\n";
		toReturn = toReturn + "video_seekTo->"+video_seekTo+"\n";
		toReturn = toReturn + "video_frameNum->"+video_frameNum+"\n";
		toReturn = toReturn + "current_video->"+current_video+"\n";
		
		return toReturn;
	}
	
	
}
